package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to open the service settings
 **/
class ServiceSettingsAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets parent
     * @param frame the main frame
     **/
  ServiceSettingsAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Calls the service settings method of main application
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Only delegates; the settings window and its handling live in the frame method.
    frame.serviceSettings();
  }
}
