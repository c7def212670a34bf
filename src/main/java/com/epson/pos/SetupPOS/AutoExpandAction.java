package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to set autoexpand tree
 **/
class AutoExpandAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Gets the parent object
     * @param frame the main frame
     **/
  AutoExpandAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Auto expand the tree
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // The check mark is passed directly, so unchecking calls expandTree(false) rather than doing
    // nothing.
    frame.expandTree(frame.m_objMenuItemAutoExp.getSelection());
  }
}
