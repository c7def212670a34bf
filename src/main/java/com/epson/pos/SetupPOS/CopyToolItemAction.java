package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to copy to clipboard a selected entry
 **/
class CopyToolItemAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  CopyToolItemAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Copy the selected Entry to the clipboard
     * 
     * @param SelectionEvent
     *            se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Same frame call as the Ctrl+C shortcut and the menu copy actions, so all copy paths behave
    // alike.
    frame.copyJposEntry();
  }
}
