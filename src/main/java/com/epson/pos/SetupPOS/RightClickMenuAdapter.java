package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;

/**
 * Action listener class for right click menu adapter
 **/
class RightClickMenuAdapter extends MouseAdapter {

  /** right-click popup menu */
  private final Menu[] rightMenu;
  private final MainFrame frame;

  /**
     * Sets the parent and gets the object
     * @param frame the main frame
   * @param rightMenu the right menu
     **/
  RightClickMenuAdapter (MainFrame frame, Menu[] rightMenu) {
    this.frame = frame;
    // Kept as an array, not a Menu, so a menu stored later into rightMenu[0] is still the one
    // shown.
    this.rightMenu = rightMenu;
  }

  /**
     * Displays the popup menu on a right click
     * 
     * @param MouseEvent
     *            ev - associated MouseEvent object, registered by system
     */
  @Override
  public void mouseDown(MouseEvent ev) {
    // Button 3 is the right mouse button in SWT; other buttons are ignored.
    if (ev.button == 3) {
      rightMenu[0].setVisible(true);
    }
  }
}
