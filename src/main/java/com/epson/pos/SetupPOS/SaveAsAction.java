package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to save a JPOS configuration in other path
 **/
class SaveAsAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  SaveAsAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Calls the save as method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Delegates to saveAs(), kept apart from save(), which SaveAction and FileMenuSaveAction call.
    frame.saveAs();
  }
}
