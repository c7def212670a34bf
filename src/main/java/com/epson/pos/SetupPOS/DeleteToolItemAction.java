package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to delete a selected entry
 **/
class DeleteToolItemAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  DeleteToolItemAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Delete the selected entry
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the Delete key and the menu delete actions; the event is not read.
    frame.deleteJposEntry();
  }
}
