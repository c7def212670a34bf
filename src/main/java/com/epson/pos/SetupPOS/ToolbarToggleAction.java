package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to set visible or hidden the tool bar
 **/
class ToolbarToggleAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets parent
     * @param frame the main frame
     **/
  ToolbarToggleAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Show or hide the tool bar
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // The menu item's check mark alone decides whether the toolbar is shown.
    if (frame.m_objMenuItemToolbar.getSelection()) {
      frame.setToolbar(true);
    }
    else {
      frame.setToolbar(false);
    }
    // Relayout so the rest of the window reflects the toolbar's new visibility.
    frame.m_objShell.layout();
  }
}
