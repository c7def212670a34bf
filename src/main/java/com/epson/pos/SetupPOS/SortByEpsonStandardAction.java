package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree by the name of standard
 **/
class SortByEpsonStandardAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByEpsonStandardAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the Epson standard in case it is selected by the user
     *
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same guard as the other sort actions: an event while this item is unchecked leaves the tree
    // order unchanged.
    if (frame.m_objMenuItemEpsonStandard.getSelection()) {
      frame.sortByEpsonStandard();
    }
  }
}
