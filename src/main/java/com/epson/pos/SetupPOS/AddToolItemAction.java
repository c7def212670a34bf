package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to add manually an entry
 **/
class AddToolItemAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  AddToolItemAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Adds a new entry
     *
     * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Shares frame.addJposEntry() with the menu add actions; the event is not read.
    frame.addJposEntry();
  }
}
