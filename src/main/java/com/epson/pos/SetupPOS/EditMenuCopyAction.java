package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to copy to clipboard a selected entry from the edit menu
 **/
class EditMenuCopyAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  EditMenuCopyAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Copies the selected entry 
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the toolbar copy, Ctrl+C and CopyEntryAction.
    frame.copyJposEntry();
  }
}
