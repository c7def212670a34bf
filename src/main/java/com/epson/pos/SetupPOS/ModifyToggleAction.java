package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action listener class for Modify toggle button
 **/
class ModifyToggleAction extends SelectionAdapter {

  private final MainFrame frame;

  /**
     * Gets the parent object
     * @param frame the main frame
     **/
  ModifyToggleAction (MainFrame frame) {
    this.frame = frame;
  }

  /**
     * Sets or unsets the modifiable flag of a selected entry
     *
   * @param SelectionEvent se - associated SelectionEvent object, registered by system
     */
  @Override
  public void widgetSelected(SelectionEvent se) {
    // Flips the tool item first, so the toolbar button shows the new state.
    frame.m_objToolItemModify.setSelection(!frame.m_objToolItemModify.getSelection());
    // The flipped selection is the state passed on; the menu item itself is not changed here.
    frame.modifyJposEntry(frame.m_objToolItemModify.getSelection());
  }
}
