package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to create a new JPOS configuration
 **/
class FileMenuNewAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  FileMenuNewAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the new file method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Same frame call as the toolbar NewFileAction, so menu and toolbar behave the same.
    frame.newFile();
  }
}
