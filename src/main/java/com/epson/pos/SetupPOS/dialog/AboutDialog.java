package com.epson.pos.SetupPOS.dialog;

import com.epson.pos.SetupPOS.MainFrame;
import com.epson.pos.SetupPOS.prop.ImageHelper;
import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.prop.SetupPOSProps;
import com.epson.pos.SetupPOS.util.JarHelper;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

//----------------------------------------------------------------------
/**
 *  AboutDialog Class
 *
 * One method <i>AboutDialog.show()</i> shows
 * the dialog window about the SetupPOS.
 */
public class AboutDialog
{
    //----------------------------------------------------------------------
    // Constant Properties
    //----------------------------------------------------------------------
    /** Width for the dialog */
    private static final int m_iWidth  = 425;
    /** Height for the dialog */
    private static final int m_iHeight = 200;
    //----------------------------------------------------------------------
    /**
     *  To show information in window the user interface.
     *  <pre>
     *  The layout of the dialog window is like this
     *  |-----------------------------------------------------|
     *  |Title                                                |
     *  | ___________________________________________________ |
     *  || SetupXML version                                  ||
     *  || SetupPOS version                                  ||
     *  || SetupRES version                                  ||
     *  ||___________________________________________________||
     *  |Copyright                                            |
     *  |                                          OK         |
     *  |-----------------------------------------------------|
     *  </pre>
     *
     * @return Nothing.
     * @exception SetupPOSException if an exception occurs inside this method.
     */
    public void show() throws SetupPOSException
    {
        // Declared before the try so the finally block can see them. objLocalize is acquired
        // outside the try, so its release only runs once acquisition has succeeded.
        Localize      objLocalize = null;
        ImageHelper   imagePool = null;
        Image         POSImage = null;
        Shell         objShell = null;

        objLocalize = Localize.getInstance();
        try
        {
            //------------------------------------------------------------------
            // To show the dialog window.
            //------------------------------------------------------------------
            imagePool = ImageHelper.getInstance();
            // The image pool is released right after its single lookup; the returned Image is then
            // used as the shell icon.
            try
            {
                POSImage = imagePool.getImage("pos.png");
            }
            finally
            {
                imagePool.release();
            }
            //------------------ Create a shell ---------------------
            int iDialogButtonStyle =
                SWT.APPLICATION_MODAL | SWT.CLOSE;
            // Parented to the main frame window with APPLICATION_MODAL, so other windows of the
            // application take no input while the dialog is open; CLOSE adds a title-bar close
            // box.
            objShell = new Shell(
                MainFrame.getInstance().getWindow(), iDialogButtonStyle);

            //----------------------- Set a layout ----------------------
            GridLayout topGrid = new GridLayout();
            topGrid.numColumns = 1;
            objShell.setLayout(topGrid);
            //----------------------- Set a title -----------------------
            objShell.setText(objLocalize.getString("AboutSetupPOS"));
            //----------------- Set a image -----------------------------
            objShell.setImage(POSImage);
            //----------------- Add group label -------------------------
            Group labelGroup = createGroup(objShell);
            // Each version line is the localized caption, a space and the version JarHelper
            // reports for that jar file name.
            addLabel(labelGroup,
                objLocalize.getString("SetupXMLVersion") +
                " " + JarHelper.getJarVersion("SetupXML.jar"));
            //
            addLabel(labelGroup,
                objLocalize.getString("AboutVersion")  +
                " " + JarHelper.getJarVersion("SetupPOS.jar"));
            //
            addLabel(labelGroup,
                objLocalize.getString("SetupRESVersion") +
                " " + JarHelper.getJarVersion("SetupRES.jar"));
            //
            addLabel(labelGroup, "");
            addLabel(objShell,
                objLocalize.getString("Copyright"));
            //------------ Add a OK buttons -----------------------------
            objShell.setSize(m_iWidth, m_iHeight);
            // The shell size uses the same constants that centerShell subtracts, so the computed
            // location centres a window of exactly this size.
            Button okButton = new Button(objShell, SWT.NONE);
            okButton.setText(objLocalize.getString("OK"));
            // HORIZONTAL_ALIGN_END moves the button to the right edge of its cell.
            okButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
            // The listener disposes objShell, which ends the event loop below.
            okButton.addSelectionListener(new AboutDialogOkListener(this,objShell));
            //------------ Show the window ------------------------------
            centerShell(objShell);
            objShell.layout();
            objShell.open();
            // show returns only after the shell is disposed; until then events are pumped through
            // MainFrame.readAndDispatch.
            while (objShell.isDisposed() != true)
            {
                MainFrame.readAndDispatch();
            }
        }
        finally
        {
            // Runs whether or not building the dialog threw; a SetupPOSException from a lookup
            // still reaches the caller after the release.
            objLocalize.release();
        }
    }

    /**
     * Center the dialog window.
     *
     * @return Nothing.
     * @param objWindow  a Window instance
     */
    private void centerShell(Shell objWindow)
        throws SetupPOSException
    {
        // The saved main window position and size drive the placement; the props instance is
        // released in finally even if a key lookup throws.
        SetupPOSProps objProps = SetupPOSProps.getInstance();
        try
        {
            // For example, Position.x 100 and Size.Width 800 give 100 + (400 - 212) = 288.
            int  windowStartingX = 
            objProps.getInt("Position.x");
            int  windowStartingY = 
            objProps.getInt("Position.y");
            int  windowWidth     =
            objProps.getInt("Size.Width") ;
            int  windowHeight    =
            objProps.getInt("Size.Height");
            // Y is computed the same way, and integer division truncates, e.g. Position.y 50 and
            // Size.Height 601 give 50 + (300 - 100) = 250.
            objWindow.setLocation(windowStartingX + (windowWidth / 2 - m_iWidth / 2),
                                  windowStartingY + (windowHeight / 2 - m_iHeight / 2));
        }
        finally
        {
            objProps.release();
        }
    }
    /**
     * Add a label control to a shell
     * @return Nothing
     * @param objParent a composite instance
     * @param sLabel a label String
     */
    private void addLabel(Composite objParent, String sLabel)
        throws SetupPOSException
    {
        // A null parent or null text throws SetupPOSException before any widget is created; an
        // empty string is allowed and gives a blank label.
        if(objParent != null)
        {
            if(sLabel != null)
            {
                Label objText = new Label(objParent,SWT.NONE);
                objText.setText(sLabel);
            }
            else
            {
                throw new SetupPOSException(
                    "The  String Text is null");
            }
        }
        else
        {
            throw new SetupPOSException(
                "The Shell is null");
        }
    }
    /**
     * Create a Group control
     * @return the created group
     * @param objShell a shell instance
     */
    private Group createGroup(Shell objShell)
        throws SetupPOSException
    {
        // A null shell throws SetupPOSException; otherwise the group gets a GridLayout, which has
        // one column by default.
        if (objShell != null)
        {
            Group objGroup  = new Group(objShell, SWT.NONE);
            GridLayout gLayout = new GridLayout();
            gLayout.makeColumnsEqualWidth = true;
            objGroup.setLayout(gLayout);
            //-----------------------------
            GridData objGridData = new GridData();
            objGridData.grabExcessHorizontalSpace = true;
            objGridData.grabExcessVerticalSpace = true;
            objGridData.horizontalAlignment = GridData.FILL;
            objGridData.verticalAlignment = GridData.FILL;
            objGroup.setLayoutData(objGridData);
            return objGroup;
        }
        else
        {
            throw new SetupPOSException("objShell == null");
        }
    }
}
