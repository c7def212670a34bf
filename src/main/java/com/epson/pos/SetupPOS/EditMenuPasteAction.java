package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to paste from the clipboard to a new entry from the edit menu
 **/
class EditMenuPasteAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  EditMenuPasteAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Calls the respective method 
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the toolbar paste, Ctrl+V and PasteEntryAction.
    frame.pasteJposEntry();
  }
}
