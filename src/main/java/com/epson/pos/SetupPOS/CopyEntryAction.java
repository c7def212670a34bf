package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for copying entry to the clipboard
 **/
class CopyEntryAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  CopyEntryAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the respective method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
      
      // Same frame call as the toolbar copy, Ctrl+C and the edit menu copy.
      frame.copyJposEntry();
  }
}
