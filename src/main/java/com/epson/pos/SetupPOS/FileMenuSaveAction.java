package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to save a JPOS configuration
 **/
class FileMenuSaveAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  FileMenuSaveAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the save method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the toolbar SaveAction, so both save paths behave the same.
    frame.save();
  }
}
