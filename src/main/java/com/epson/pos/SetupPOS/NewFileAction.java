package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for creating a new file
 **/
class NewFileAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  NewFileAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the new file method of main application
     *
     * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Same frame call as FileMenuNewAction, so toolbar and menu both create a new file the same
    // way.
    frame.newFile();
  }
}
