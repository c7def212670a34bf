package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree by LDN
 **/
class SortByLdnMenuAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByLdnMenuAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the logical device names in case it is selected by the user
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    if (frame.m_objMenuItemLDN.getSelection()) {
      // Same sort as SortByLdnAction, guarded by this menu item's own check mark.
      frame.sortByLDN();
    }
  }
}
