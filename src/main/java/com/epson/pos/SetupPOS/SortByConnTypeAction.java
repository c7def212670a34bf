package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree by the Connection Type
 **/
class SortByConnTypeAction extends SelectionAdapter {

  private final MainFrame frame;


  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByConnTypeAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the connection type in case it is selected by the user
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    if (frame.m_objMenuItemConnType.getSelection()) {
      // Same sort as SortByConnectionAction, guarded by this menu item's own check mark.
      frame.sortByConnection();
    }
  }
}
