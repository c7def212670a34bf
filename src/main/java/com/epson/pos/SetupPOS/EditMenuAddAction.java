package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to add a new entry from the edit menu
 **/
class EditMenuAddAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  EditMenuAddAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the respective method
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent e) {
    // Same frame call as the toolbar add and AddEntryAction.
    frame.addJposEntry();
  }
}
