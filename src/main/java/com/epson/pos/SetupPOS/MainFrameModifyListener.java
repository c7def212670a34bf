/*
 * Toggles the main frame's modify mode and keeps the menu item and tool item selections in step
 * with each other.
 */
package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//----------------------------------------------------------------------
// SelectionAdapter for Modify
//----------------------------------------------------------------------
class MainFrameModifyListener extends SelectionAdapter
{
    private final MainFrame mainFrame;

    MainFrameModifyListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Modify
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        // The menu item's selection decides the direction. If it is selected,
        // modifyJposEntry(false) is called and both items are cleared; otherwise
        // modifyJposEntry(true) is called and both are set. A click on either item therefore
        // toggles from the menu item's state.
        if (mainFrame.m_objMenuItemModify.getSelection())
        {
            mainFrame.modifyJposEntry(false);
            mainFrame.m_objToolItemModify.setSelection(false);
            mainFrame.m_objMenuItemModify.setSelection(false);
        }
        else
        {
            mainFrame.modifyJposEntry(true);
            mainFrame.m_objToolItemModify.setSelection(true);
            mainFrame.m_objMenuItemModify.setSelection(true);
        }
    }
}
