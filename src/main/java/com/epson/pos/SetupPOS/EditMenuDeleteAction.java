package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to delete a selected entry from the edit menu
 **/
class EditMenuDeleteAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  EditMenuDeleteAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Calls the respective method 
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the toolbar delete, the Delete key and DeleteEntryAction.
    frame.deleteJposEntry();
  }
}
