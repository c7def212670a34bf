package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for opening an existing file
 **/
class OpenFileAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  OpenFileAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the open file method of main application
     *
     * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Same frame call as FileMenuOpenAction, so toolbar and menu share one open path.
    frame.openFile();
  }
}
