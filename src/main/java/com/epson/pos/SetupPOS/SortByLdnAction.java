package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree alphabetically
 **/
class SortByLdnAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByLdnAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the logical device names in case it is selected by the user
     *
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Sorting happens only while the item is checked, so an event from unchecking it leaves the
    // tree as is.
    if (frame.m_objMenuItemAlphabetic.getSelection()) {
      frame.sortByLDN();
    }
  }
}
