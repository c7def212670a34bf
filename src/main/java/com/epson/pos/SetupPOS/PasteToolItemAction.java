package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to paste from clipboard entry
 **/
class PasteToolItemAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  PasteToolItemAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Pastes the contents of the clipboard
     * 
     * @param SelectionEvent
     *            se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as Ctrl+V and the menu paste actions; the event is not inspected.
    frame.pasteJposEntry();
  }
}
