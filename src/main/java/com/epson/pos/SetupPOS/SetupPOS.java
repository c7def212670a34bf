/*
 * Program entry point: starts logging and gets the main frame singleton. When the configuration
 * file cannot be accessed it shows a localized error box and returns; otherwise it builds and
 * opens the window. A StackOverflowError is only logged. Any other Throwable is logged with its
 * stack trace and reported in a shutdown message box. Logging is stopped in the finally block on
 * every path, including the early return.
 */
package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

//----------------------------------------------------------------------
//  Standalone Application Entrance to SetupPOS
//----------------------------------------------------------------------
public class SetupPOS
{
    //----------------------------------------------------------------------
    //  @METHOD:main
    //----------------------------------------------------------------------
    public static void main(String[] args)
    {
        try
        {
            Log.start();

            Log.trace("Welcome to SetupPOS");
            Log.printJavaProperties();

            MainFrame objMainFrame = MainFrame.getInstance();
            //-----------------------------------------------------------------
            // Show an error and quit when the configuration file
            // cannot be accessed.
            //-----------------------------------------------------------------
            if (!objMainFrame.getAccessPermission())
            {
                // Localize is taken for this one message and released in finally even if a lookup
                // throws.
                Localize objLocalize = Localize.getInstance();
                try
                {
                    // A parentless shell hosts the message box; open blocks until the user closes
                    // it, and the shell is disposed afterwards.
                    Shell objShell = new Shell();
                    MessageBox objErrorMessage = new MessageBox(objShell, SWT.ICON_ERROR);
                    objErrorMessage.setText(objLocalize.getString("CriticalError"));
                    objErrorMessage.setMessage(objLocalize.getString("ConfigurationFileAccessError"));
                    objErrorMessage.open();
                    objShell.dispose();
                }
                catch (SetupPOSException e)
                {
                    Log.warn(e);
                }
                finally
                {
                    objLocalize.release();
                }
                return;
            }
            objMainFrame.createComponents();
            objMainFrame.open();

        }
        catch (StackOverflowError e)
        {
            // A stack overflow is caught separately, so it is only logged, without walking the
            // trace or opening a dialog.
            Log.fatal(e);
        }
        catch (Throwable e)
        {
            Log.fatal(e);
            // Each stack frame is logged as its own fatal line after the throwable itself.
            StackTraceElement[] stackTree = e.getStackTrace();
            for (int i = 0;i < stackTree.length; i++)
            {
                Log.fatal(stackTree[i].toString());
            }
            Localize objLocalize = Localize.getInstance();
            try
            {
                Shell objShell = new Shell();
                MessageBox objInformMessage = new MessageBox(objShell, SWT.ICON_ERROR);
                objInformMessage.setText(
                objLocalize.getString("CriticalError"));
                objInformMessage.setMessage(
                objLocalize.getString("ShutDown_Message"));
                objInformMessage.open();
                objShell.dispose();
            }
            catch (SetupPOSException objException)
            {
                Log.warn(objException);
            }
            finally
            {
                objLocalize.release();
            }
        }
        finally
        {
            // Runs after a normal close, the early return and both error paths.
            Log.trace("SetupPOS session ended.");
            Log.stop();
        }
    }
}
