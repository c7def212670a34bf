/*
 * Forwards an SWT selection event to the main frame it was built with, which then shows the About
 * dialog. The listener keeps no state apart from that frame reference.
 */
package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//----------------------------------------------------------------------
// SelectionAdapter for About
//----------------------------------------------------------------------
class MainFrameAboutListener extends SelectionAdapter
{
    /**
     * Set once by the constructor and used on every selection.
     */
    private final MainFrame mainFrame;

    MainFrameAboutListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Show About Dialog
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        mainFrame.showAboutDialog();
    }
}
