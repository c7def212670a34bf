/*
 * Runs the main window of a JavaPOS configuration editor. One MainFrame comes from getInstance,
 * builds its shell, menus, tree and value fields in createComponents, and then runs the event loop
 * in open; those calls must come in that order. The entries of one XML configuration live in
 * m_vecEntries: readFile fills it, writeFile saves it, and add, paste, delete and typing into the
 * value fields change it and clear m_bIsSaved. Most of these changes end in refreshTree, which
 * rebuilds the tree from m_vecEntries through the content provider, restores a selection, copies
 * that entry's properties into the value fields and updates the title. Menu, toolbar and popup
 * items each get a listener object built with this frame.
 */
package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.dialog.AboutDialog;
import com.epson.pos.SetupPOS.dialog.JposUpdateDialog;
import com.epson.pos.SetupPOS.dialog.PreferencesDialog;
import com.epson.pos.SetupPOS.dialog.ServiceSettingsDialog;
import com.epson.pos.SetupPOS.prop.ImageHelper;
import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.prop.SetupPOSProps;
import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.PopulatorFileHandler;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.JposEntryConst;
import jpos.config.simple.SimpleEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;
import jpos.util.JposEntryUtility;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

//----------------------------------------------------------------------
//----------------------------------------------------------------------
//  @CLASS:MainFrame
//  The main window of SetupPOS: the tree of the JavaPOS entries of one
//  configuration file beside the edit part of the selected entry, with
//  the menus, the toolbar and the status bar.
//----------------------------------------------------------------------
//----------------------------------------------------------------------
public class MainFrame
{
    //----------------------------------------------------------------------
    // Constant Properties
    //----------------------------------------------------------------------
    /** Setting naming the configuration file last edited **/
    private static final String m_strPopulatorFile = "jpos.config.populatorFile";
    /** Minimum width of the edit part in pixels **/
    private static final int m_iEditMinWidth = 300;
    /** Minimum width of the tree in pixels **/
    private static final int m_iTreeMinWidth = 150;

    /**
     * The single frame handed out by getInstance; it stays null until the first call.
     */
    private static MainFrame m_objInstance = null;

    //----------------------------------------------------------------------
    // Window parts, read by the listeners
    //----------------------------------------------------------------------
    Shell m_objShell;
    /**
     * Holds the tree on the left and the scrolled edit part on the right; the minimum widths above
     * are passed to the resize adapter added to it.
     */
    SashForm m_objSashForm;
    /**
     * Shows m_vecEntries, either flat or grouped by a property. Its selection decides which entry
     * the edit part shows and which entry copy, delete, service settings and CheckHealth act on.
     */
    TreeViewer m_objUposEntryTree;
    /**
     * Gives the text of every menu, tool item, title and error box; its getString can throw
     * SetupPOSException.
     */
    final Localize m_objLocalize;
    /**
     * Holds the window geometry and the last edited file, and is saved in open and in writeFile.
     */
    final SetupPOSProps m_objSetupPOSProps;
    /** false while the entries have changes that are not written **/
    boolean m_bIsSaved = true;
    /**
     * Menu items whose check or radio state is read or set after creation. Modify, Toolbar,
     * Statusbar and AutoExp are check items. Alphabetic, Connection and EpsonStandard are the View
     * menu's sort radios, and LDN, ConnType and DevCat the right-click menu's; setOrder keeps the
     * two sets in step.
     */
    MenuItem m_objMenuItemModify;
    MenuItem m_objMenuItemToolbar;
    MenuItem m_objMenuItemStatusbar;
    MenuItem m_objMenuItemAutoExp;
    MenuItem m_objMenuItemAlphabetic;
    MenuItem m_objMenuItemConnection;
    MenuItem m_objMenuItemEpsonStandard;
    MenuItem m_objMenuItemLDN;
    MenuItem m_objMenuItemConnType;
    MenuItem m_objMenuItemDevCat;
    /**
     * The Modify tool item is kept as a field, as is the Modify menu item, so the listeners can
     * read its check state.
     */
    ToolItem m_objToolItemModify;
    private ToolBar m_objToolBar;
    private Label m_objStatusBar;
    /**
     * Taken in createComponents and released in open once the event loop has ended.
     */
    private ImageHelper m_objImageHelper;
    /** Asks after each write whether to register the file with JavaPOS **/
    private JposUpdateDialog m_objJposUpdateDialog;
    /** The value fields of the edit part, by standard property name **/
    private final Map<String, Text> m_mapPropTexts = new LinkedHashMap<String, Text>();

    //----------------------------------------------------------------------
    // The configuration
    //----------------------------------------------------------------------
    private final Vector<JposEntry> m_vecEntries = new Vector<JposEntry>();
    /** The configuration file, null while it is untitled **/
    private String m_strFileName = null;
    /** The property the tree groups by, null for the flat order **/
    private String m_strGroupProp = null;
    /** The entry kept by copy for paste **/
    private JposEntry m_objCopiedEntry = null;

    //----------------------------------------------------------------------
    //  @METHOD: MainFrame
    //----------------------------------------------------------------------
    private MainFrame()
    {
        // Only the localization and settings singletons are fetched here. No widget exists until
        // createComponents runs, so every method that touches the shell, tree, menus or fields
        // needs that call first.
        m_objLocalize = Localize.getInstance();
        m_objSetupPOSProps = SetupPOSProps.getInstance();
    }
    //----------------------------------------------------------------------
    //  @METHOD: getInstance
    //----------------------------------------------------------------------
    public static synchronized MainFrame getInstance()
    {
        // The method is synchronized, so two threads cannot both see null and create two frames.
        if (m_objInstance == null)
        {
            // The frame is created on the first call only, and every later call gets the same
            // object.
            m_objInstance = new MainFrame();
        }
        return m_objInstance;
    }
    //----------------------------------------------------------------------
    //  @METHOD: getAccessPermission
    //  true when SetupPOS.properties can be read and written
    //----------------------------------------------------------------------
    public boolean getAccessPermission()
    {
        // A relative FILE_NAME is resolved against the working directory. isFile gives false both
        // for a missing path and for a directory, so both cases report no permission.
        File objFile = new File(SetupPOSProps.FILE_NAME);
        return objFile.isFile() && objFile.canRead() && objFile.canWrite();
    }
    //----------------------------------------------------------------------
    //  @METHOD: createComponents
    //  Builds the window where it was left and loads the configuration
    //  file last edited, else the one registered with JavaPOS
    //----------------------------------------------------------------------
    public void createComponents()
        throws SetupPOSException
    {
        // Display.getDefault creates the display on its first use and so binds the UI to the
        // calling thread; every later widget call must run on that thread.
        m_objShell = new Shell(Display.getDefault());
        m_objImageHelper = ImageHelper.getInstance();
        m_objShell.setImage(m_objImageHelper.getImage("pos.png"));
        // The layout is one column with no margins or spacing, and its children stack in creation
        // order. Toolbar, sash form and status bar must therefore be created in that order to
        // appear top to bottom.
        GridLayout objLayout = new GridLayout();
        objLayout.marginWidth = 0;
        objLayout.marginHeight = 0;
        objLayout.verticalSpacing = 0;
        m_objShell.setLayout(objLayout);

        // The menus must exist before the first refreshTree, which reads m_objMenuItemAutoExp. A
        // Localize failure thrown while building them ends createComponents.
        createMenuBar();
        createToolBar();
        //------------------ the tree beside the edit part ------------------
        m_objSashForm = new SashForm(m_objShell, SWT.HORIZONTAL);
        // FILL_BOTH lets the sash take all the height left between the toolbar and the status bar.
        m_objSashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The tree is created before the edit part so it becomes the left pane. It must also exist
        // before createRightClickMenu, which adds its mouse listener to the tree.
        createTree();
        createEditPart();
        // The weights are relative. 300 to 700 gives the tree 30 percent of the width, for example
        // 300 of 1000 pixels.
        m_objSashForm.setWeights(new int[] {300, 700});
        m_objSashForm.addControlListener(
            new SashResizeAdapter(this, m_iEditMinWidth, m_iTreeMinWidth));
        //------------------ status bar -------------------------------------
        m_objStatusBar = new Label(m_objShell, SWT.BORDER);
        // FILL_HORIZONTAL stretches the label across the window. setVisible later sets exclude on
        // this same GridData.
        m_objStatusBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        setStatusBarText(" ");
        // Runs after createTree because it attaches the popup to the tree widget, and after
        // createMenuBar because setOrder reads the radio items of both menus together.
        createRightClickMenu();
        //------------------ window position and size -----------------------
        m_objShell.setLocation(m_objSetupPOSProps.getInt("Position.x"),
                               m_objSetupPOSProps.getInt("Position.y"));
        // Location, size and the maximized state come from the settings and are applied before
        // open, so the window first appears where the settings place it.
        m_objShell.setSize(m_objSetupPOSProps.getInt("Size.Width"),
                           m_objSetupPOSProps.getInt("Size.Height"));
        m_objShell.setMaximized(m_objSetupPOSProps.getBoolean("WindowState.Maximized"));
        m_objShell.addControlListener(new ShellControlAdapter(this));

        // The dialog is created before any file is loaded, because writeFile shows it after each
        // write and open saves it at the end.
        m_objJposUpdateDialog = new JposUpdateDialog(m_objShell);
        // An empty setting falls back to PopulatorFileHandler.get. writeFile stores the setting
        // after each successful write, so after the first save the file last written is reopened.
        String strFileName = m_objSetupPOSProps.getString(m_strPopulatorFile);
        if (strFileName.length() == 0)
        {
            strFileName = PopulatorFileHandler.get();
        }
        try
        {
            // The load runs last because refreshTree needs the tree, the AutoExpand item and the
            // shell title to exist.
            readFile(strFileName);
        }
        catch (SetupPOSException objException)
        {
            // The editor starts with an empty, untitled configuration.
            Log.warn(objException);
            // A file that cannot be read is only logged, not shown to the user.
            newFile();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: open
    //  Shows the window and runs the event loop until it is closed; then
    //  completes the registration with JavaPOS and saves the settings
    //----------------------------------------------------------------------
    public void open()
    {
        // The loop below returns only when the shell is disposed, for example through the Exit
        // item or the window's close button.
        m_objShell.open();
        while (!m_objShell.isDisposed())
        {
            readAndDispatch();
        }
        // These steps run only after the window is gone. The update dialog saves first, then the
        // settings. A settings failure is only logged, so the three releases still run.
        m_objJposUpdateDialog.save();
        try
        {
            m_objSetupPOSProps.save();
        }
        catch (SetupPOSException objException)
        {
            Log.error(objException);
        }
        m_objImageHelper.release();
        m_objSetupPOSProps.release();
        m_objLocalize.release();
    }
    //----------------------------------------------------------------------
    //  @METHOD: readAndDispatch
    //  One turn of the event loop; sleeps when there is nothing to do
    //----------------------------------------------------------------------
    public static void readAndDispatch()
    {
        Display objDisplay = Display.getDefault();
        // readAndDispatch returns false when no event is waiting. sleep then blocks until the next
        // event, so the loop does not spin. The method is static so that openCentered and other
        // dialogs can share it.
        if (!objDisplay.readAndDispatch())
        {
            objDisplay.sleep();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: openCentered
    //  Packs a dialog, shows it centered over its parent and runs the
    //  event loop until it is closed
    //----------------------------------------------------------------------
    public static void openCentered(Shell objDialog)
    {
        // pack runs first so that getSize returns the dialog's preferred size, which the centering
        // below uses.
        objDialog.pack();
        Rectangle objParent = objDialog.getParent().getBounds();
        // Example: parent at x 100 and width 800 with a dialog width of 400 gives x = 100 + (800 -
        // 400) / 2 = 300. A dialog wider than its parent gets a negative offset and sticks out on
        // both sides.
        objDialog.setLocation(objParent.x + (objParent.width - objDialog.getSize().x) / 2,
                              objParent.y + (objParent.height - objDialog.getSize().y) / 2);
        objDialog.open();
        // This nested loop makes the call block like a modal dialog; the caller continues only
        // after the dialog is disposed.
        while (!objDialog.isDisposed())
        {
            readAndDispatch();
        }
    }
    public Shell getWindow()
    {
        return m_objShell;
    }
    public Point getWindowSize()
    {
        return m_objShell.getSize();
    }
    /**
     * Needs createComponents first, since the label is created there.
     */
    public void setStatusBarText(String strText)
    {
        m_objStatusBar.setText(strText);
    }
    public void setToolbar(boolean bVisible)
    {
        // The same GridData exclude flag is used for the toolbar and the status bar; see
        // setVisible.
        setVisible(m_objToolBar, bVisible);
    }
    public void setStatusbar(boolean bVisible)
    {
        setVisible(m_objStatusBar, bVisible);
    }
    public void showAboutDialog()
    {
        try
        {
            // A failure while building or showing the box is logged only and nothing is shown.
            new AboutDialog().show();
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: preferences
    //----------------------------------------------------------------------
    public void preferences()
    {
        try
        {
            // As with About, a SetupPOSException is logged and the user gets no message.
            new PreferencesDialog(m_objShell).open();
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
        }
    }

    //----------------------------------------------------------------------
    // Files
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    //  @METHOD: newFile
    //  An empty, untitled configuration
    //----------------------------------------------------------------------
    public void newFile()
    {
        // The entries are dropped without a prompt, even when m_bIsSaved is false. An empty list
        // counts as saved, and refreshTree(null) clears the fields and shows the untitled title.
        m_vecEntries.clear();
        m_strFileName = null;
        m_bIsSaved = true;
        refreshTree(null);
    }
    //----------------------------------------------------------------------
    //  @METHOD: openFile
    //  Loads the file chosen in a file dialog
    //----------------------------------------------------------------------
    public void openFile()
    {
        // A cancelled dialog returns null, which leaves the current configuration untouched.
        String strFileName = askFileName(SWT.OPEN);
        if (strFileName != null)
        {
            try
            {
                // On failure readFile has not yet cleared m_vecEntries, so the old entries and
                // file name stay while the error box shows.
                readFile(strFileName);
            }
            catch (SetupPOSException objException)
            {
                Log.warn(objException);
                showError("OpenFileError");
            }
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: save
    //  Writes the current file; an untitled configuration asks for a name
    //----------------------------------------------------------------------
    public void save()
    {
        // A null name means the configuration has never been read or written, so saving goes
        // through the dialog.
        if (m_strFileName == null)
        {
            saveAs();
        }
        else
        {
            writeFile(m_strFileName);
        }
    }
    public void saveAs()
    {
        // On cancel nothing is written and m_bIsSaved keeps its value.
        String strFileName = askFileName(SWT.SAVE);
        if (strFileName != null)
        {
            writeFile(strFileName);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: readFile
    //  Shows the entries of a JavaPOS XML file; any other file throws
    //  and leaves the tree as it was
    //----------------------------------------------------------------------
    void readFile(String strFileName)
        throws SetupPOSException
    {
        // load reports problems through getLastLoadException instead of throwing, so the check
        // below is the only failure path.
        SimpleXmlRegPopulator objPopulator = new SimpleXmlRegPopulator();
        objPopulator.load(strFileName);
        if (objPopulator.getLastLoadException() != null)
        {
            throw new SetupPOSException(strFileName + ": " + objPopulator.getLastLoadException());
        }
        // The old entries are cleared only after a clean load, which is why a failed read leaves
        // the tree as it was.
        m_vecEntries.clear();
        // Collections.list copies the populator's Enumeration into a list before each element is
        // cast to JposEntry.
        for (Object objEntry : Collections.list(objPopulator.getEntries()))
        {
            m_vecEntries.add((JposEntry) objEntry);
        }
        // The name is set only on success. refreshTree then shows no selection and puts the file
        // name in the title.
        m_strFileName = strFileName;
        m_bIsSaved = true;
        refreshTree(null);
    }
    //----------------------------------------------------------------------
    //  @METHOD: writeFile
    //  Writes the entries, stores the file as the one last edited, then
    //  asks whether to register it with JavaPOS
    //----------------------------------------------------------------------
    void writeFile(String strFileName)
    {
        try
        {
            // All entries are written in the vector's order. The name and the saved flag change
            // only if this call does not throw.
            new SimpleXmlRegPopulator().save(m_vecEntries.elements(), strFileName);
            m_strFileName = strFileName;
            m_bIsSaved = true;
            // The written file becomes the one createComponents opens next time. An exception
            // while saving the settings also lands in the catch below, after the name and flag
            // were already updated.
            m_objSetupPOSProps.setString(m_strPopulatorFile, strFileName);
            m_objSetupPOSProps.save();
        }
        catch (Exception objException)
        {
            // Any exception shows SaveFileError and returns early, so the title is not refreshed
            // and the update dialog is not shown.
            Log.error(objException);
            showError("SaveFileError");
            return;
        }
        // The title now shows the new name and loses the unsaved mark.
        setTitle();
        // The update dialog is shown and then saveTmp is called on it, after every successful
        // write.
        m_objJposUpdateDialog.show();
        m_objJposUpdateDialog.saveTmp();
    }
    //----------------------------------------------------------------------
    //  @METHOD: askFileName
    //  A file dialog for XML files; null when it is cancelled
    //----------------------------------------------------------------------
    private String askFileName(int iStyle)
    {
        FileDialog objDialog = new FileDialog(m_objShell, iStyle);
        // The XML filter is listed first, so it is the one selected when the dialog opens; the
        // second filter shows all files.
        objDialog.setFilterExtensions(new String[] {"*.xml", "*.*"});
        // With a SAVE style this makes the dialog ask before an existing file is replaced.
        objDialog.setOverwrite(true);
        return objDialog.open();
    }

    //----------------------------------------------------------------------
    // Entries
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    //  @METHOD: addJposEntry
    //  A new entry with the required properties under a new logical name
    //----------------------------------------------------------------------
    public void addJposEntry()
    {
        // The prototype's own logical name is the base for the unique name that addEntry picks.
        addEntry(JposEntryUtility.getEntryPrototype());
    }
    //----------------------------------------------------------------------
    //  @METHOD: copyJposEntry
    //  Keeps a copy of the selected entry for paste
    //----------------------------------------------------------------------
    public void copyJposEntry()
    {
        JposEntry objEntry = getSelectedEntry();
        if (objEntry != null)
        {
            // The cast relies on every listed entry being a SimpleEntry. The copy is kept apart
            // from the tree, so later edits to the selected entry do not reach it.
            m_objCopiedEntry = ((SimpleEntry) objEntry).copy();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: pasteJposEntry
    //  Adds a further copy of the copied entry under a new logical name
    //----------------------------------------------------------------------
    public void pasteJposEntry()
    {
        if (m_objCopiedEntry != null)
        {
            // The kept entry is copied again on each paste, so several pastes add separate objects
            // and never the kept one itself.
            addEntry(((SimpleEntry) m_objCopiedEntry).copy());
        }
    }
    public void deleteJposEntry()
    {
        JposEntry objEntry = getSelectedEntry();
        if (objEntry != null)
        {
            // Vector.remove(Object) removes the first element that equals the selected one, then
            // the selection is cleared.
            m_vecEntries.remove(objEntry);
            m_bIsSaved = false;
            refreshTree(null);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: modifyJposEntry
    //  Makes the values of the edit part editable or read-only
    //----------------------------------------------------------------------
    public void modifyJposEntry(boolean bModify)
    {
        // Editability also guards writes: the Modify listener in createEditPart writes a value
        // back only while its field is editable.
        for (Text objText : m_mapPropTexts.values())
        {
            objText.setEditable(bModify);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: serviceSettings
    //  The vendor properties of the selected entry
    //----------------------------------------------------------------------
    public void serviceSettings()
    {
        JposEntry objEntry = getSelectedEntry();
        if (objEntry == null)
        {
            return;
        }
        try
        {
            // Only a true result from open marks the configuration changed. The tree is not
            // refreshed, only the title gains the unsaved mark.
            if (new ServiceSettingsDialog(m_objShell, objEntry).open())
            {
                m_bIsSaved = false;
                setTitle();
            }
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: getCheckHealthInformation
    //  Device category, logical name and locale (language_COUNTRY) of the
    //  selected entry, the arguments of CheckHealth
    //----------------------------------------------------------------------
    String[] getCheckHealthInformation()
        throws SetupPOSException
    {
        // With no entry selected, or a group selected, there is nothing to check and the caller
        // gets the exception.
        JposEntry objEntry = getSelectedEntry();
        if (objEntry == null)
        {
            throw new SetupPOSException("CheckHealth: no entry selected");
        }
        // Example: a default locale of English in the United States gives "en_US". A locale
        // without a country gives a trailing underscore, for example "en_".
        Locale objLocale = Locale.getDefault();
        // String.valueOf turns a missing category into the text "null". The array order is
        // category, logical name, locale.
        return new String[] {
            String.valueOf(objEntry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME)),
            objEntry.getLogicalName(),
            objLocale.getLanguage() + "_" + objLocale.getCountry()};
    }
    //----------------------------------------------------------------------
    //  @METHOD: addEntry
    //  Adds the entry under a logical name that no entry has yet and
    //  selects it
    //----------------------------------------------------------------------
    private void addEntry(JposEntry objEntry)
    {
        // The suffix always goes on the base name. Example: with "Printer" and "Printer_1" taken,
        // the loop tries "Printer", then "Printer_1", then stops at "Printer_2". Pasting a copy of
        // "Printer_1" gives "Printer_1_1".
        String strBaseName = objEntry.getLogicalName();
        String strName = strBaseName;
        for (int i = 1; getEntry(strName) != null; i++)
        {
            strName = strBaseName + "_" + i;
        }
        // The entry's logical name is overwritten before it joins the list, so getEntry finds it
        // on the next add.
        objEntry.modifyPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME, strName);
        m_vecEntries.add(objEntry);
        m_bIsSaved = false;
        // Passing the new entry selects it in the tree and shows it in the edit part.
        refreshTree(objEntry);
    }
    //----------------------------------------------------------------------
    //  @METHOD: getEntry
    //  The entry of the logical name, null when there is none
    //----------------------------------------------------------------------
    JposEntry getEntry(String strLogicalName)
    {
        // A linear search that returns the first match. A loaded file with repeated logical names
        // yields only the earliest one.
        for (JposEntry objEntry : m_vecEntries)
        {
            // equals is called on the argument, so strLogicalName must not be null.
            if (strLogicalName.equals(objEntry.getLogicalName()))
            {
                return objEntry;
            }
        }
        return null;
    }
    //----------------------------------------------------------------------
    //  @METHOD: getSelectedEntry
    //  The entry selected in the tree, null for none or a group
    //----------------------------------------------------------------------
    JposEntry getSelectedEntry()
    {
        // An empty selection gives null from getFirstElement. Group nodes are Strings, so both
        // cases return null.
        Object objSelected = m_objUposEntryTree.getStructuredSelection().getFirstElement();
        return (objSelected instanceof JposEntry) ? (JposEntry) objSelected : null;
    }

    //----------------------------------------------------------------------
    // Order of the tree
    //----------------------------------------------------------------------
    public void sortByLDN()
    {
        // null turns grouping off and gives the flat list sorted by logical name.
        setOrder(null, m_objMenuItemAlphabetic, m_objMenuItemLDN);
    }
    public void sortByConnection()
    {
        // Groups entries by their device bus property.
        setOrder(JposEntryConst.DEVICE_BUS_PROP_NAME,
                 m_objMenuItemConnection, m_objMenuItemConnType);
    }
    public void sortByEpsonStandard()
    {
        // Groups entries by their device category property.
        setOrder(JposEntry.DEVICE_CATEGORY_PROP_NAME,
                 m_objMenuItemEpsonStandard, m_objMenuItemDevCat);
    }
    //----------------------------------------------------------------------
    //  @METHOD: expandTree
    //  Expands or collapses every group
    //----------------------------------------------------------------------
    public void expandTree(boolean bExpand)
    {
        if (bExpand)
        {
            // Only grouped orders have children, so in the flat order this changes nothing
            // visible.
            m_objUposEntryTree.expandAll();
        }
        else
        {
            m_objUposEntryTree.collapseAll();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: setOrder
    //  Groups the tree by the property (null: flat) and checks the two
    //  matching radio items of the View menu and the right-click menu
    //----------------------------------------------------------------------
    private void setOrder(String strGroupProp, MenuItem objViewItem, MenuItem objPopupItem)
    {
        // The field is set before the refresh because the content provider reads it on every call.
        m_strGroupProp = strGroupProp;
        // SWT clears sibling radio items only within the menu that was clicked, so all six items
        // are set here. Exactly the two passed in end up checked, one per menu.
        for (MenuItem objItem : new MenuItem[] {
                 m_objMenuItemAlphabetic, m_objMenuItemConnection, m_objMenuItemEpsonStandard,
                 m_objMenuItemLDN, m_objMenuItemConnType, m_objMenuItemDevCat})
        {
            objItem.setSelection(objItem == objViewItem || objItem == objPopupItem);
        }
        // The selection is read before refresh, while the tree still shows the old order, and is
        // then restored in the new one.
        refreshTree(getSelectedEntry());
    }
    //----------------------------------------------------------------------
    //  @METHOD: getGroup
    //  The group of the entry in the grouped orders
    //----------------------------------------------------------------------
    private String getGroup(JposEntry objEntry)
    {
        // Entries lacking the grouping property all fall into one group named by
        // UNKNOWN_DEVICE_BUS. Example: with grouping by bus, entries with "USB", "USB" and none
        // give the groups "USB" and that constant.
        Object objValue = objEntry.getPropertyValue(m_strGroupProp);
        return (objValue == null) ? JposEntryConst.UNKNOWN_DEVICE_BUS : objValue.toString();
    }
    //----------------------------------------------------------------------
    //  @METHOD: refreshTree
    //  Shows the entries in the current order, expands the groups under
    //  Auto expand, selects the entry (none for null) and sets the title
    //----------------------------------------------------------------------
    private void refreshTree(JposEntry objSelect)
    {
        // refresh asks the content provider again, which reads m_vecEntries and m_strGroupProp
        // directly.
        m_objUposEntryTree.refresh();
        // Under AutoExpand every group is opened again after each refresh.
        if (m_objMenuItemAutoExp.getSelection())
        {
            expandTree(true);
        }
        // reveal true scrolls to the entry and opens its group through getParent.
        m_objUposEntryTree.setSelection(
            (objSelect == null) ? StructuredSelection.EMPTY : new StructuredSelection(objSelect), true);
        // showEntry is called directly so the fields always match objSelect. A repeat call from
        // the selection listener changes nothing, since showEntry only rewrites fields whose text
        // differs.
        showEntry(objSelect);
        setTitle();
    }
    //----------------------------------------------------------------------
    //  @METHOD: setTitle
    //  The file name, or untitled, and a mark for unsaved changes
    //----------------------------------------------------------------------
    private void setTitle()
    {
        try
        {
            // Example: a saved file gives the localized title, " - ", then the file name, and an
            // unsaved one adds " *". Without a name the localized Untitled text stands in its
            // place.
            m_objShell.setText(m_objLocalize.getString("Title") + " - "
                + ((m_strFileName == null) ? m_objLocalize.getString("Untitled") : m_strFileName)
                + (m_bIsSaved ? "" : " *"));
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
        }
    }

    //----------------------------------------------------------------------
    // Tree and edit part
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    //  @METHOD: createTree
    //  The tree of the entries, flat or in groups, in the order of their
    //  labels
    //----------------------------------------------------------------------
    private void createTree()
    {
        // SINGLE allows one selected item, which getSelectedEntry's first-element read relies on.
        m_objUposEntryTree = new TreeViewer(m_objSashForm, SWT.SINGLE | SWT.BORDER);
        m_objUposEntryTree.setContentProvider(new ITreeContentProvider()
        {
            public Object[] getElements(Object objInput)
            {
                // In the flat order the top level holds the entries themselves and nothing has
                // children.
                if (m_strGroupProp == null)
                {
                    return m_vecEntries.toArray();
                }
                // The TreeSet drops repeated group names, so each group appears once, and the
                // groups come from the entries. Every group therefore has at least one child.
                TreeSet<String> setGroups = new TreeSet<String>();
                for (JposEntry objEntry : m_vecEntries)
                {
                    setGroups.add(getGroup(objEntry));
                }
                return setGroups.toArray();
            }
            // Entries are matched by comparing their group string to the parent node. Only group
            // Strings reach this method, because hasChildren is false for entries.
            public Object[] getChildren(Object objParent)
            {
                Vector<JposEntry> vecChildren = new Vector<JposEntry>();
                for (JposEntry objEntry : m_vecEntries)
                {
                    if (getGroup(objEntry).equals(objParent))
                    {
                        vecChildren.add(objEntry);
                    }
                }
                return vecChildren.toArray();
            }
            // Used by reveal to find the group that must be opened; top-level items return null.
            public Object getParent(Object objElement)
            {
                return (m_strGroupProp != null && objElement instanceof JposEntry)
                    ? getGroup((JposEntry) objElement) : null;
            }
            public boolean hasChildren(Object objElement)
            {
                // Only group nodes are Strings, so entries are always leaves.
                return objElement instanceof String;
            }
        });
        m_objUposEntryTree.setLabelProvider(new LabelProvider()
        {
            public String getText(Object objElement)
            {
                // Entries show their logical name and groups their own text, which is also what
                // the comparator sorts on.
                return (objElement instanceof JposEntry)
                    ? ((JposEntry) objElement).getLogicalName() : objElement.toString();
            }
        });
        // The default comparator orders items by their label text, so entries sort by logical name
        // both in the flat list and inside each group.
        m_objUposEntryTree.setComparator(new ViewerComparator());
        // The input is never read by the content provider, which uses m_vecEntries directly. It
        // only has to be non-null for the viewer to ask for elements.
        m_objUposEntryTree.setInput(m_vecEntries);
        // A group or empty selection gives null, which clears all fields.
        m_objUposEntryTree.addSelectionChangedListener(objEvent -> showEntry(getSelectedEntry()));
        m_objUposEntryTree.getTree().addKeyListener(new KeyboardShortcutAdapter(this));
    }
    //----------------------------------------------------------------------
    //  @METHOD: createEditPart
    //  Name and value of each standard JavaPOS property; an edited value
    //  goes into the selected entry
    //----------------------------------------------------------------------
    private void createEditPart()
    {
        // The fields sit in a vertically scrolling pane so that a short window can still reach
        // every property.
        ScrolledComposite objScrolled = new ScrolledComposite(m_objSashForm, SWT.BORDER | SWT.V_SCROLL);
        Composite objEditPart = new Composite(objScrolled, SWT.NONE);
        objEditPart.setLayout(new GridLayout(2, false));
        // One label and one value field are made per standard property name, in the iterator's
        // order, filling the two grid columns row by row.
        for (Iterator<?> objNames = JposEntryUtility.getStandardPropNames(); objNames.hasNext();)
        {
            final String strName = (String) objNames.next();
            new Label(objEditPart, SWT.NONE).setText(strName);
            final Text objText = new Text(objEditPart, SWT.BORDER | SWT.SINGLE);
            objText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            // Fields start read-only, matching the unchecked Modify items.
            objText.setEditable(false);
            // Modify also fires when showEntry calls setText. The comparison below makes such a
            // call a no-op, because the field then already equals the entry's value.
            objText.addListener(SWT.Modify, new Listener()
            {
                public void handleEvent(Event event)
                {
                    JposEntry objEntry = getSelectedEntry();
                    // A value is written only when an entry is selected, the field is editable and
                    // the text differs from the entry's value. This stops echoes from showEntry
                    // and writes while read-only.
                    if (objEntry != null && objText.getEditable()
                        && !objText.getText().equals(getValue(objEntry, strName)))
                    {
                        // A property the entry lacks is added on the first change, so even typing
                        // and then erasing a value leaves the property present with empty text.
                        if (objEntry.hasPropertyWithName(strName))
                        {
                            objEntry.modifyPropertyValue(strName, objText.getText());
                        }
                        else
                        {
                            objEntry.addProperty(strName, objText.getText());
                        }
                        m_bIsSaved = false;
                        // The refresh re-sorts or regroups the tree when the edited property is
                        // the logical name or the grouping property, and keeps this entry
                        // selected.
                        refreshTree(objEntry);
                    }
                }
            });
            // The LinkedHashMap keeps the fields in creation order, and showEntry and
            // modifyJposEntry walk them in that order.
            m_mapPropTexts.put(strName, objText);
        }
        // Expanding in both directions with the content's natural size as minimum makes the scroll
        // bar appear only when the pane is shorter than the fields.
        objScrolled.setContent(objEditPart);
        objScrolled.setExpandHorizontal(true);
        objScrolled.setExpandVertical(true);
        objScrolled.setMinSize(objEditPart.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }
    //----------------------------------------------------------------------
    //  @METHOD: showEntry
    //  Shows the entry's properties in the edit part (null clears it)
    //----------------------------------------------------------------------
    private void showEntry(JposEntry objEntry)
    {
        // A null entry puts empty text in every field.
        for (Map.Entry<String, Text> objField : m_mapPropTexts.entrySet())
        {
            String strValue = (objEntry == null) ? "" : getValue(objEntry, objField.getKey());
            // Unchanged fields are left alone, so the caret stays where the user types.
            if (!objField.getValue().getText().equals(strValue))
            {
                objField.getValue().setText(strValue);
            }
        }
    }
    private static String getValue(JposEntry objEntry, String strName)
    {
        // A missing property reads as empty text, so an empty field and an absent property count
        // as equal and no write happens.
        Object objValue = objEntry.getPropertyValue(strName);
        return (objValue == null) ? "" : objValue.toString();
    }

    //----------------------------------------------------------------------
    // Menus, toolbar and status bar
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    //  @METHOD: createMenuBar
    //----------------------------------------------------------------------
    private void createMenuBar()
        throws SetupPOSException
    {
        // Creating the bar is not enough; setMenuBar attaches it to the shell.
        Menu objMenuBar = new Menu(m_objShell, SWT.BAR);
        m_objShell.setMenuBar(objMenuBar);
        //------------------ File -------------------------------------------
        Menu objMenu = addMenu(objMenuBar, "File", new FileMenuStatusAdapter(this));
        // Each item's text is looked up by its key; one missing key throws and stops the rest of
        // the menu bar.
        addMenuItem(objMenu, SWT.PUSH, "New", new FileMenuNewAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Open", new FileMenuOpenAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Save", new FileMenuSaveAction(this));
        addMenuItem(objMenu, SWT.PUSH, "SaveAs", new SaveAsAction(this));
        new MenuItem(objMenu, SWT.SEPARATOR);
        addMenuItem(objMenu, SWT.PUSH, "Exit", new CloseShellAction(this));
        //------------------ Edit -------------------------------------------
        objMenu = addMenu(objMenuBar, "Edit", new EditMenuStatusAdapter(this));
        addMenuItem(objMenu, SWT.PUSH, "Add", new EditMenuAddAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Copy", new EditMenuCopyAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Paste", new EditMenuPasteAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Delete", new EditMenuDeleteAction(this));
        new MenuItem(objMenu, SWT.SEPARATOR);
        // The Modify item is kept so its check state can be read later; it starts unchecked, which
        // matches the read-only fields.
        m_objMenuItemModify =
            addMenuItem(objMenu, SWT.CHECK, "Modify", new ModifyToggleAction(this));
        //------------------ View -------------------------------------------
        objMenu = addMenu(objMenuBar, "View", new ViewMenuStatusAdapter(this));
        m_objMenuItemToolbar =
            addMenuItem(objMenu, SWT.CHECK, "Toolbar", new ToolbarToggleAction(this));
        // Both bars start visible, so their items start checked.
        m_objMenuItemToolbar.setSelection(true);
        m_objMenuItemStatusbar =
            addMenuItem(objMenu, SWT.CHECK, "Statusbar", new StatusbarToggleAction(this));
        m_objMenuItemStatusbar.setSelection(true);
        new MenuItem(objMenu, SWT.SEPARATOR);
        m_objMenuItemAlphabetic =
            addMenuItem(objMenu, SWT.RADIO, "SortByLDN", new SortByLdnAction(this));
        // The flat order is the starting state, because m_strGroupProp starts null.
        m_objMenuItemAlphabetic.setSelection(true);
        m_objMenuItemConnection =
            addMenuItem(objMenu, SWT.RADIO, "SortByConnection", new SortByConnectionAction(this));
        m_objMenuItemEpsonStandard =
            addMenuItem(objMenu, SWT.RADIO, "SortByDeviceCategory", new SortByEpsonStandardAction(this));
        new MenuItem(objMenu, SWT.SEPARATOR);
        // AutoExpand starts unchecked, so refreshTree leaves groups closed until the user turns it
        // on.
        m_objMenuItemAutoExp =
            addMenuItem(objMenu, SWT.CHECK, "AutoExpand", new AutoExpandAction(this));
        //------------------ Tools ------------------------------------------
        objMenu = addMenu(objMenuBar, "Tools", new MainFrameToolsMenuListener(this));
        // The Tools items are wired to the preferences, service settings and CheckHealth actions.
        addMenuItem(objMenu, SWT.PUSH, "Preferences", new MainFramePreferencesListener(this));
        addMenuItem(objMenu, SWT.PUSH, "ServiceSettings", new MainFrameServiceSettingsListener(this));
        addMenuItem(objMenu, SWT.PUSH, "CheckHealth", new MainFrameCheckHealthListener(this));
        //------------------ Help -------------------------------------------
        objMenu = addMenu(objMenuBar, "Help", new MainFrameHelpMenuListener(this));
        addMenuItem(objMenu, SWT.PUSH, "About", new MainFrameAboutListener(this));
    }
    //----------------------------------------------------------------------
    //  @METHOD: createRightClickMenu
    //  The tree's right-click menu
    //----------------------------------------------------------------------
    private void createRightClickMenu()
        throws SetupPOSException
    {
        // The popup menu belongs to the shell and is handed to RightClickMenuAdapter, which is
        // added below as the tree's mouse listener.
        Menu[] objRightMenu = {new Menu(m_objShell, SWT.POP_UP)};
        Menu objMenu = objRightMenu[0];
        addMenuItem(objMenu, SWT.PUSH, "Add", new AddEntryAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Copy", new CopyEntryAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Paste", new PasteEntryAction(this));
        addMenuItem(objMenu, SWT.PUSH, "Delete", new DeleteEntryAction(this));
        new MenuItem(objMenu, SWT.SEPARATOR);
        addMenuItem(objMenu, SWT.PUSH, "Modify", new MainFrameModifyListener(this));
        new MenuItem(objMenu, SWT.SEPARATOR);
        // The popup's sort radios mirror the View menu's, and setOrder checks one item in each.
        m_objMenuItemLDN =
            addMenuItem(objMenu, SWT.RADIO, "SortByLDN", new SortByLdnMenuAction(this));
        // Starts checked, matching the flat order like m_objMenuItemAlphabetic.
        m_objMenuItemLDN.setSelection(true);
        m_objMenuItemConnType =
            addMenuItem(objMenu, SWT.RADIO, "SortByConnection", new SortByConnTypeAction(this));
        m_objMenuItemDevCat =
            addMenuItem(objMenu, SWT.RADIO, "SortByDeviceCategory", new SortByDevCatAction(this));
        // Needs the tree from createTree, which is why createComponents builds this menu after the
        // sash form.
        m_objUposEntryTree.getTree().addMouseListener(new RightClickMenuAdapter(this, objRightMenu));
    }
    //----------------------------------------------------------------------
    //  @METHOD: createToolBar
    //----------------------------------------------------------------------
    private void createToolBar()
        throws SetupPOSException
    {
        // WRAP lets tool items move to a second row on a narrow window. The GridData set next is
        // the one that setVisible's cast depends on.
        m_objToolBar = new ToolBar(m_objShell, SWT.FLAT | SWT.WRAP);
        m_objToolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addToolItem(SWT.PUSH, "New", new NewFileAction(this));
        addToolItem(SWT.PUSH, "Open", new OpenFileAction(this));
        addToolItem(SWT.PUSH, "Save", new SaveAction(this));
        new ToolItem(m_objToolBar, SWT.SEPARATOR);
        addToolItem(SWT.PUSH, "Add", new AddToolItemAction(this));
        addToolItem(SWT.PUSH, "Copy", new CopyToolItemAction(this));
        addToolItem(SWT.PUSH, "Paste", new PasteToolItemAction(this));
        addToolItem(SWT.PUSH, "Delete", new DeleteToolItemAction(this));
        // Like the menu item, the Modify tool item is a check item and is kept for later state
        // reads.
        m_objToolItemModify = addToolItem(SWT.CHECK, "Modify", new ModifyToolItemAction(this));
        new ToolItem(m_objToolBar, SWT.SEPARATOR);
        addToolItem(SWT.PUSH, "Preferences", new PreferencesAction(this));
        addToolItem(SWT.PUSH, "ServiceSettings", new ServiceSettingsAction(this));
    }
    private Menu addMenu(Menu objMenuBar, String strKey, MenuListener objListener)
        throws SetupPOSException
    {
        // Each menu is a cascade header on the bar holding a drop-down menu. The listener receives
        // the menu's show and hide events.
        MenuItem objHeader = new MenuItem(objMenuBar, SWT.CASCADE);
        objHeader.setText(m_objLocalize.getString(strKey));
        Menu objMenu = new Menu(m_objShell, SWT.DROP_DOWN);
        objHeader.setMenu(objMenu);
        objMenu.addMenuListener(objListener);
        return objMenu;
    }
    private MenuItem addMenuItem(Menu objMenu, int iStyle, String strKey,
                                 SelectionListener objListener)
        throws SetupPOSException
    {
        MenuItem objItem = new MenuItem(objMenu, iStyle);
        // All three helpers take localized text by key and let a lookup failure propagate to
        // createComponents.
        objItem.setText(m_objLocalize.getString(strKey));
        objItem.addSelectionListener(objListener);
        return objItem;
    }
    private ToolItem addToolItem(int iStyle, String strKey, SelectionListener objListener)
        throws SetupPOSException
    {
        // Tool items get text only, no image.
        ToolItem objItem = new ToolItem(m_objToolBar, iStyle);
        objItem.setText(m_objLocalize.getString(strKey));
        objItem.addSelectionListener(objListener);
        return objItem;
    }
    //----------------------------------------------------------------------
    //  @METHOD: setVisible
    //  Shows or hides a bar; a hidden bar takes no room
    //----------------------------------------------------------------------
    private void setVisible(Control objBar, boolean bVisible)
    {
        // Setting exclude as well keeps a hidden bar from taking room when GridLayout next lays
        // out. The cast holds for both callers, whose bars were given GridData when created.
        objBar.setVisible(bVisible);
        ((GridData) objBar.getLayoutData()).exclude = !bVisible;
    }
    //----------------------------------------------------------------------
    //  @METHOD: showError
    //  An error box with the string of the key
    //----------------------------------------------------------------------
    private void showError(String strKey)
    {
        try
        {
            // A failed lookup of either text is logged, and then no box is shown at all.
            MessageBox objErrorMessage = new MessageBox(m_objShell, SWT.ICON_ERROR);
            objErrorMessage.setText(m_objLocalize.getString("Error"));
            objErrorMessage.setMessage(m_objLocalize.getString(strKey));
            objErrorMessage.open();
        }
        catch (SetupPOSException objException)
        {
            Log.warn(objException);
        }
    }
}
