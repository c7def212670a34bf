/*
 * Closes the About dialog. A selection on its OK button disposes the given shell, which ends the
 * event loop in AboutDialog.show.
 */
package com.epson.pos.SetupPOS.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

//----------------------------------------------------------------------
// SelectionAdapter for "OK" button (SWT)
//----------------------------------------------------------------------
class AboutDialogOkListener extends SelectionAdapter
{
    private final AboutDialog dialog;
    /**
     * The About shell that holds the button; disposing it also disposes the button.
     */
    private final Shell shell;

    AboutDialogOkListener(AboutDialog dialog,Shell shell)
    {
        this.dialog = dialog;
        this.shell = shell;
    }
    //----------------------------------------------------------------------
    //  Close Window
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        shell.dispose();
    }
}
