/*
 * Keeps the main frame's status bar in step with the Tools menu. A localized hint is shown while
 * the menu is open, and a single space is shown once it closes.
 */
package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;

//----------------------------------------------------------------------
// MenuAdapter for Tools Menu Objects
//----------------------------------------------------------------------
class MainFrameToolsMenuListener extends MenuAdapter
{
    private final MainFrame mainFrame;

    MainFrameToolsMenuListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Menu Shown Listener
    //----------------------------------------------------------------------
    public void menuShown(MenuEvent event)
    {
        try
        {
            // The hint is looked up under ToolsMenuStatusBarInfo. If the lookup throws, a warning
            // is logged and the status bar keeps its previous text.
            mainFrame.setStatusBarText(
            mainFrame.m_objLocalize.getString("ToolsMenuStatusBarInfo"));
        }
        catch(SetupPOSException e)
        {
            Log.warn(e);
        }
    }
    //----------------------------------------------------------------------
    // Menu Hiden Listener
    //----------------------------------------------------------------------
    public void menuHidden(MenuEvent event)
    {
        // Runs on every hide, whether or not the hint was set when the menu was shown.
        mainFrame.setStatusBarText(" ");
    }
}
