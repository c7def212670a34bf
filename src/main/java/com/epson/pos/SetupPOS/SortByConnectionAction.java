package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree by the the connection type
 **/
class SortByConnectionAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByConnectionAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the connection type in case it is selected by the user
     *
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Shares sortByConnection with SortByConnTypeAction, but checks this menu item's own
    // selection.
    if (frame.m_objMenuItemConnection.getSelection()) {
      frame.sortByConnection();
    }
  }
}
