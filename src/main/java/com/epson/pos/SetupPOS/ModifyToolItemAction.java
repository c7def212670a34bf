package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for Modify
 **/
class ModifyToolItemAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Gets the parent object
     * @param frame the main frame
     **/
  ModifyToolItemAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sets or unsets the modifiable flag of a selected entry
     *
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // The tool item's current selection is passed as the new modifiable state.
    frame.modifyJposEntry(frame.m_objToolItemModify.getSelection());
    // Mirror the state onto the menu item so toolbar and menu show the same check mark.
    frame.m_objMenuItemModify.setSelection(frame.m_objToolItemModify.getSelection());
  }
}
