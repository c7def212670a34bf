package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for saving the configuration
 **/
class SaveAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  SaveAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the save method of main application
     *
     * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Shares frame.save() with FileMenuSaveAction; the event itself carries nothing used here.
    frame.save();
  }
}
