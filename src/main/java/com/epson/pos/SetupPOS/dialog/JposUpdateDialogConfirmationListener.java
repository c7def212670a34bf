/*
 * Writes Config.JavaPOSRegister.Confirmation whenever the JposUpdateDialog checkbox changes,
 * through the dialog's shared SetupPOSProps instance.
 */
package com.epson.pos.SetupPOS.dialog;

import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

//----------------------------------------------------------------------
// SelectionAdapter for Confirmation checkbox
//----------------------------------------------------------------------
class JposUpdateDialogConfirmationListener extends SelectionAdapter
{
    private final JposUpdateDialog dialog;

    JposUpdateDialogConfirmationListener(JposUpdateDialog dialog)
    {
        this.dialog = dialog;
    }
    //----------------------------------------------------------------------
    //  Store the confirmation option (checked means do not ask again)
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        try
        {
            // The stored value is the inverse of the checkbox. Checked stores false, so show skips
            // the question next time, and unchecked stores true. The value is only set here;
            // JposUpdateDialog.open saves the props after its window closes.
            dialog.m_objSetupPOSProps.setBoolean(
                        "Config.JavaPOSRegister.Confirmation",
                         ((Button) event.getSource()).getSelection() != true);
        }
        catch (SetupPOSException objException)
        {
            Log.error(objException);
        }
    }
}
