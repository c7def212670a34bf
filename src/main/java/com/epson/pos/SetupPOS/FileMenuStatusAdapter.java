package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;

/**
 * FileMenuStatus Class writes information messages to the status bar in case the files
 * menu is accessed by the user
 * 
 */
class FileMenuStatusAdapter extends MenuAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  FileMenuStatusAdapter (MainFrame frame) {
    this.frame = frame;
  }

  /**
   * Writes a status message in the status bar
     * 
   * @param MenuEvent me - associated MenuEvent object, registered by system
     */
  @Override
  public void menuShown(MenuEvent me) {
    try {
      // If the localized lookup throws, the bar keeps its previous text and only a warning is
      // logged.
      frame.setStatusBarText(frame.m_objLocalize.getString("FileMenuStatusBarInfo"));
    } catch (SetupPOSException se) {
      Log.warn(se);
      // Can't set the Status bar, Wouldn't notify user.
    }

  }

  /**
   * Clears the status message when the menu is hidden
     * 
   * @param MenuEvent me - associated MenuEvent object, registered by system
     */
  @Override
  public void menuHidden(MenuEvent me) {
    // Clearing writes a single space; no lookup is made, so this path needs no exception handling.
    frame.setStatusBarText(" ");
  }
}
