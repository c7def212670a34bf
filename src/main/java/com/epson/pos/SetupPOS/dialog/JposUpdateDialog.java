/*
 * Decides whether the configuration XML being edited becomes the JavaPOS populator file, and
 * carries out that choice. The static m_strXMLFilePath, first filled from
 * PopulatorFileHandler.get(), holds the current target. show compares it with the
 * jpos.config.populatorFile property. When the two differ, show may ask the user through a modal
 * Yes/No window whose answers are written to SetupPOSProps. saveTmp and save then pass the
 * property's file to PopulatorFileHandler.set, with true or false as the second argument. When the
 * target already is the populator file, save instead closes the JarHelper temporary file. save
 * releases both singletons held in the fields.
 */
package com.epson.pos.SetupPOS.dialog;

import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.prop.SetupPOSProps;
import com.epson.pos.SetupPOS.util.JarHelper;
import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.PopulatorFileHandler;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

//----------------------------------------------------------------------
//----------------------------------------------------------------------
//  @CLASS:JposUpdateDialog
//  As name implies this class will display a window to let customer make
//  choice whether to save file into jpos or not. This class will also set
//  the chosen file as the jpos populator file.
//----------------------------------------------------------------------
//----------------------------------------------------------------------
public class JposUpdateDialog
    extends Dialog
{
    /**
     * Acquired when the instance is created; save is the only method that releases it.
     */
    private final Localize m_objLocalize = Localize.getInstance();
    /**
     * Package-private so JposUpdateDialogConfirmationListener can write the confirmation flag
     * through it; like m_objLocalize, it is released only in save.
     */
    final SetupPOSProps m_objSetupPOSProps = SetupPOSProps.getInstance();
    /** Width for the dialog window **/
    private static final int m_iWidth  = 400;
    /** Height for the dialog window **/
    private static final int m_iHeight = 200;

    /**
     * Static, so the target survives across dialog instances. The constructor fills it only while
     * it is still null, and show replaces it with the property value when the register option is
     * true.
     */
    static String m_strXMLFilePath = null;

    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    //  @METHOD: JposUpdateDialog
    //  Constructor for JposUpdateDialog class
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    public JposUpdateDialog(Shell parent)
    {
        super(parent);
        if(m_strXMLFilePath == null)
        {
            m_strXMLFilePath = PopulatorFileHandler.get();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: show
    //  To show up a dialog window
    //----------------------------------------------------------------------
    public void show()
    {
        try
        {
            // Nothing is asked or changed when the property already names the current target.
            if (m_objSetupPOSProps.getString("jpos.config.populatorFile")
                 .equals(m_strXMLFilePath) != true)
            {
                // The window is shown only while the confirmation flag is true. open blocks until
                // the user answers and then saves the props, so the option read next already holds
                // that answer.
                if (m_objSetupPOSProps.getBoolean("Config.JavaPOSRegister.Confirmation") == true)
                {
                    open();
                }
                // When the option is true, whether answered now or stored earlier, the property's
                // file becomes the target; when it is false, the target is left unchanged.
                if (m_objSetupPOSProps.getBoolean("Config.JavaPOSRegister.Option") == true)
                {
                    m_strXMLFilePath = 
                    m_objSetupPOSProps.getString("jpos.config.populatorFile");
                }
            }
        }
        catch (SetupPOSException objException)
        {
            // A SetupPOSException is logged by its message only and is not passed on.
            Log.error(objException.getMessage());
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: save
    //  To save the file
    //----------------------------------------------------------------------
    public void save()
    {
        try
        {
            // The target is compared with the value PopulatorFileHandler returns now, not with the
            // one cached at construction.
            if(m_strXMLFilePath.equals(PopulatorFileHandler.get()) == true)
            {
                //----------------------------------------------------------------------
                // If your destination is the jpos populator file,
                // no need to copy (overwrite); only the temporary file
                // is closed.
                //----------------------------------------------------------------------
                JarHelper.closeTmpFile();
            }
            else
            {
                // The file named by the property is registered with false as the second argument,
                // while saveTmp passes true for the same file.
                PopulatorFileHandler.set(
                    m_objSetupPOSProps.getString("jpos.config.populatorFile"),
                    false);
                Log.trace("file location:" + m_strXMLFilePath);
            }
        }
        catch (SetupPOSException objException)
        {
            Log.error(objException.getMessage());
        }
        finally
        {
            // Both singletons are released on every path through save, so neither field may be
            // used after it returns.
            m_objLocalize.release();
            m_objSetupPOSProps.release();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: saveTmp
    //  To save the file
    //----------------------------------------------------------------------
    public void saveTmp()
    {
        try
        {
            // Uses the same test as save, but acts only when the target differs. Nothing is
            // released here, so saveTmp can run before save.
            if(m_strXMLFilePath.equals(PopulatorFileHandler.get()) != true)
            {
                //----------------------------------------------------------------------
                // If your destination is NOT the jpos populator file
                // Copy the file to temporary XML
                //----------------------------------------------------------------------
                PopulatorFileHandler.set(
                    m_objSetupPOSProps.getString("jpos.config.populatorFile"),
                    true);
                Log.trace("file location:" + m_strXMLFilePath);
            }
        }
        catch (SetupPOSException objException)
        {
            Log.error(objException.getMessage());
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: open
    //  Asks whether to register the file with JavaPOS and stores the answer
    //----------------------------------------------------------------------
    private void open()
        throws SetupPOSException
    {
        Shell objParent   = getParent();
        // SWT.CLOSE is not among the styles, so the title bar is not given a close box; both push
        // buttons dispose the shell.
        final Shell objShell    = new Shell(objParent,SWT.APPLICATION_MODAL|SWT.BORDER|SWT.TITLE);
        objShell.setText(m_objLocalize.getString("RegisterWithJavaPOSTitle"));
        GridLayout topLayout = new GridLayout();
        topLayout.numColumns = 2;
        // Two equal columns hold the Yes and No buttons side by side; the message and the checkbox
        // each span both columns.
        topLayout.makeColumnsEqualWidth = true;
        objShell.setLayout(topLayout);
        //--------------------------------------------------------------------------
        //------- Place one or more widgets on the shell for the user to select options
        //---------------------------------------------------------
        Label objParagraph = new Label(objShell, SWT.WRAP|SWT.CENTER);
        objParagraph.setText(m_objLocalize.getString("SaveAsLocationMessage"));
        GridData objParagraphData = new GridData();
        objParagraphData.horizontalAlignment = GridData.CENTER;
        objParagraphData.verticalAlignment = GridData.CENTER;
        objParagraphData.horizontalSpan = 2;
        objParagraphData.grabExcessHorizontalSpace = true;
        objParagraphData.grabExcessVerticalSpace = true;
        objParagraph.setLayoutData(objParagraphData);
        //-------------------------------------------------------------
        Button objConfirmation = new Button(objShell,SWT.CHECK);
        objConfirmation.
        setText(m_objLocalize.getString("SaveAsAskOptionMessage"));
        GridData objConfirmationData = new GridData();
        objConfirmationData.horizontalAlignment = GridData.CENTER;
        objConfirmationData.verticalAlignment = GridData.CENTER;
        objConfirmationData.horizontalSpan = 2;
        objConfirmation.setLayoutData(objConfirmationData);
        // Each toggle of the checkbox writes the confirmation flag at once, as the inverse of the
        // checked state.
        objConfirmation.addSelectionListener
            (new JposUpdateDialogConfirmationListener(this));
        //-------------------------------------------------------------
        Button objYesButton = new Button(objShell, SWT.PUSH);
        objYesButton.setText(m_objLocalize.getString("RegisterWithJavaPOSOptionYes"));
        GridData objGridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
        objGridData.grabExcessVerticalSpace = true;
        objYesButton.setLayoutData(objGridData);
        //-------------------------------------------------------------
        Button objNoButton = new Button(objShell, SWT.PUSH);
        objNoButton.setText(m_objLocalize.getString("RegisterWithJavaPOSOptionNo"));
        objNoButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
        //-------------------------------------------------------------
        objYesButton.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event event)
            {
                try
                {
                    // Yes stores true for the register option before the shell is disposed; a
                    // failed write is logged and the window still closes.
                    m_objSetupPOSProps.setBoolean(
                            "Config.JavaPOSRegister.Option",true);
                }
                catch (SetupPOSException objException)
                {
                    Log.error(objException);
                }
                objShell.dispose();
            }
        });
        //---------------------------------------------------------
        objNoButton.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event event)
            {
                try
                {
                    // No stores false the same way, which leaves show's target unchanged.
                    m_objSetupPOSProps.setBoolean(
                    "Config.JavaPOSRegister.Option",false);
                }
                catch (SetupPOSException objException)
                {
                    Log.error(objException);
                }
                objShell.dispose();
            }
        });
        //
        //------------- Set Default focus --------------------
        if (m_objSetupPOSProps.getBoolean(
                "Config.JavaPOSRegister.Option") == true)
        {
            // Initial focus follows the stored option, so the button matching the previous answer
            // has focus when the window opens.
            objYesButton.setFocus();
        }
        else
        {
            objNoButton.setFocus();
        }
        //------------ calculate location for dialog window ----
        objShell.setSize(new Point(m_iWidth, m_iHeight));
        // The size is fixed before layout, and the centring below reads it back through getSize.
        objShell.layout();
        //-------------------------------------------------------
        int  windowStartingX;
        int  windowStartingY;
        int  windowWidth;
        int  windowHeight;
        int  windowLocationX;
        int  windowLocationY;
        //------------------------------------------------------
        windowStartingX =
            m_objSetupPOSProps.getInt(
                        "Position.x");
        windowStartingY =
            m_objSetupPOSProps.getInt(
                        "Position.y");
        windowWidth     =
            m_objSetupPOSProps.getInt(
                        "Size.Width") ;
        windowHeight    =
            m_objSetupPOSProps.getInt(
                        "Size.Height");
        //
        windowLocationX =
        windowStartingX + (windowWidth  / 2 - objShell.getSize().x / 2);
        //
        windowLocationY =
        windowStartingY + (windowHeight / 2 - objShell.getSize().y / 2);
        // Centres the window over the saved main window geometry, e.g. Position.x 100, Size.Width
        // 800 and the 400-pixel width give 100 + (400 - 200) = 300.
        objShell.setLocation( windowLocationX, windowLocationY);
        //--------------------------------------------------------------
        objShell.open();
        Display display = objParent.getDisplay();
        while (!objShell.isDisposed())
        {
            // Dispatches pending events and sleeps when none are queued, until a button disposes
            // the shell.
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
        // Runs only after the window has closed and persists whatever the buttons and the checkbox
        // wrote.
        m_objSetupPOSProps.save();
    }
}
