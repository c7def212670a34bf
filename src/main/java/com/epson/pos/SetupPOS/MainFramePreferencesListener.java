/*
 * Forwards an SWT selection event to the main frame's preferences method. The only state is the
 * frame reference given at construction.
 */
package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//----------------------------------------------------------------------
// SelectionAdapter for Preferences
//----------------------------------------------------------------------
class MainFramePreferencesListener extends SelectionAdapter
{
    /**
     * Set once by the constructor and used on every selection.
     */
    private final MainFrame mainFrame;

    MainFramePreferencesListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Preferences
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        mainFrame.preferences();
    }
}
