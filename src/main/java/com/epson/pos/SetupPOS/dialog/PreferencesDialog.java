/*
 * Builds a modal two-column form from the shared settings and strings, lets the user edit the
 * JavaPOS location and the two register flags, and on OK writes them back through SetupPOSProps
 * and saves the file. open takes a reference to Localize and to SetupPOSProps before building
 * anything and gives both back in its finally block. addCheck supplies the full-width check boxes,
 * and in the shown code the two button listeners are the only places the shell is disposed.
 */
package com.epson.pos.SetupPOS.dialog;

import com.epson.pos.SetupPOS.MainFrame;
import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.prop.SetupPOSProps;
import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

//----------------------------------------------------------------------
//----------------------------------------------------------------------
//  @CLASS:PreferencesDialog
//  Shows the settings of the runtime environment of SetupPOS.properties:
//  the JavaPOS location and the two answers about registering a saved
//  file with JavaPOS. OK stores and saves them, Cancel leaves them.
//----------------------------------------------------------------------
//----------------------------------------------------------------------
public class PreferencesDialog
    extends Dialog
{
    //----------------------------------------------------------------------
    //  @METHOD: PreferencesDialog
    //----------------------------------------------------------------------
    public PreferencesDialog(Shell parent)
    {
        super(parent);
    }
    //----------------------------------------------------------------------
    //  @METHOD: open
    //  Shows the dialog until OK or Cancel closes it
    //----------------------------------------------------------------------
    public void open()
        throws SetupPOSException
    {
        // Both references are taken before the try, so the finally block releases exactly the two
        // that were obtained; each getInstance must be matched by one release.
        final Localize objLocalize = Localize.getInstance();
        final SetupPOSProps objProps = SetupPOSProps.getInstance();
        try
        {
            // APPLICATION_MODAL blocks input to the program's other windows while the dialog is
            // up, and DIALOG_TRIM gives it a title bar and close box.
            final Shell objShell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
            objShell.setText(objLocalize.getString("PreferencesTitle"));
            // Two columns of independent width: labels go in the first, the text field in the
            // second, and check boxes span both.
            objShell.setLayout(new GridLayout(2, false));
            //------------------------------------------------------------------
            new Label(objShell, SWT.NONE).setText(objLocalize.getString("JposLocation"));
            final Text objLocation = new Text(objShell, SWT.BORDER);
            // SetupPOSProps.getString throws when Location.Jpos is absent, so open fails with
            // SetupPOSException unless the settings file holds this key; the value is shown
            // trimmed.
            objLocation.setText(objProps.getString("Location.Jpos"));
            GridData objLocationData = new GridData(GridData.FILL_HORIZONTAL);
            // Preferred width of the field in pixels; FILL_HORIZONTAL still lets it grow with the
            // shell.
            objLocationData.widthHint = 250;
            objLocation.setLayoutData(objLocationData);
            //------------------------------------------------------------------
            final Button objConfirmation = addCheck(objShell,
                objLocalize.getString("RegisterConfirmation"),
                objProps.getBoolean("Config.JavaPOSRegister.Confirmation"));
            // Both flags are read with getBoolean, which accepts only true or false in any letter
            // case, so a stored value such as yes makes open throw.
            final Button objOption = addCheck(objShell,
                objLocalize.getString("RegisterOption"),
                objProps.getBoolean("Config.JavaPOSRegister.Option"));
            //------------------------------------------------------------------
            Button objOkButton = new Button(objShell, SWT.PUSH);
            objOkButton.setText(objLocalize.getString("OK"));
            // HORIZONTAL_ALIGN_END pushes OK to the right edge of the first column, so it sits
            // next to Cancel in the second.
            objOkButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
            Button objCancelButton = new Button(objShell, SWT.PUSH);
            objCancelButton.setText(objLocalize.getString("Cancel"));
            objOkButton.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // The shell is disposed even if storing the settings fails.
                    try
                    {
                        // The three values are stored in this order; if a setter throws, the later
                        // setters and save are skipped, and the exception is only logged, so the
                        // user sees no message.
                        objProps.setString("Location.Jpos", objLocation.getText());
                        objProps.setBoolean("Config.JavaPOSRegister.Confirmation",
                                            objConfirmation.getSelection());
                        objProps.setBoolean("Config.JavaPOSRegister.Option",
                                            objOption.getSelection());
                        // save writes every setting held in memory to SetupPOS.properties, not
                        // only the three changed here.
                        objProps.save();
                    }
                    catch (SetupPOSException objException)
                    {
                        Log.error(objException);
                    }
                    objShell.dispose();
                }
            });
            objCancelButton.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    objShell.dispose();
                }
            });
            //------------------------------------------------------------------
            MainFrame.openCentered(objShell);
        }
        finally
        {
            objProps.release();
            objLocalize.release();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: addCheck
    //  A check box over both columns
    //----------------------------------------------------------------------
    private Button addCheck(Shell objShell, String strLabel, boolean bSelected)
    {
        Button objCheck = new Button(objShell, SWT.CHECK);
        objCheck.setText(strLabel);
        objCheck.setSelection(bSelected);
        GridData objCheckData = new GridData();
        // horizontalSpan 2 makes the box take a whole row of the two-column grid, so each check
        // box starts a new row.
        objCheckData.horizontalSpan = 2;
        objCheck.setLayoutData(objCheckData);
        return objCheck;
    }
}
