package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to show a dialogue window for setting the preferences on the
 * runtime environment
 **/
class PreferencesAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
     **/
  PreferencesAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Calls the preferences method of main application
  */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Only delegates to the frame; the selection event is not read.
    frame.preferences();
  }
}
