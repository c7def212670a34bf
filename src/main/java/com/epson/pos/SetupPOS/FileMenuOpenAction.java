package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to open an existing JPOS configuration
 **/
class FileMenuOpenAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  FileMenuOpenAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the open file method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Same frame call as the toolbar OpenFileAction, so menu and toolbar open files alike.
    frame.openFile();
  }
}
