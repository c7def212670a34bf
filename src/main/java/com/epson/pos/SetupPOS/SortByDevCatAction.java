package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class to sort the tree by the Device Category names
 **/
class SortByDevCatAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Sets the parent
     * @param frame the main frame
     **/
  SortByDevCatAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sorts the tree by the Device Category names in case it is selected by the user
     * 
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    if (frame.m_objMenuItemDevCat.getSelection()) {
      // Guarded by the device category item's check mark; an event while it is unchecked sorts
      // nothing.
      frame.sortByEpsonStandard();
    }
  }
}
