/*
 * Forwards an SWT selection event to the main frame's serviceSettings method. The only state is
 * the frame reference given at construction.
 */
package com.epson.pos.SetupPOS;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//----------------------------------------------------------------------
// SelectionAdapter for Service Settings
//----------------------------------------------------------------------
class MainFrameServiceSettingsListener extends SelectionAdapter
{
    /**
     * Set once by the constructor and used on every selection.
     */
    private final MainFrame mainFrame;

    MainFrameServiceSettingsListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Service Settings
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        mainFrame.serviceSettings();
    }
}
