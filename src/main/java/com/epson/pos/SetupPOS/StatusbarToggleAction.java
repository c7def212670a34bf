package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to set visible or hidden the status bar
 **/
class StatusbarToggleAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  StatusbarToggleAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Show or hide the status bar
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // The menu item's check mark alone decides whether the status bar is shown.
    if (frame.m_objMenuItemStatusbar.getSelection()) {
      frame.setStatusbar(true);
    }
    else {
      frame.setStatusbar(false);
    }
    // Relayout so the rest of the window reflects the status bar's new visibility.
    frame.m_objShell.layout();
  }
}
