/*
 * Copies the vendor properties of one JposEntry into a sorted map when constructed, lets the user
 * edit that map through a table and two text fields, and writes it back to the entry only when OK
 * runs store. fillTable rebuilds the table from the map after each change, so the map alone
 * decides what is shown. Selecting a row copies its name and value into the fields, Set parses the
 * value field into the map, and Remove deletes the selected name. open returns m_bStored, which
 * only store sets.
 */
package com.epson.pos.SetupPOS.dialog;

import com.epson.pos.SetupPOS.MainFrame;
import com.epson.pos.SetupPOS.prop.Localize;
import com.epson.pos.SetupPOS.util.Log;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import jpos.config.JposConfigException;
import jpos.config.JposEntry;
import jpos.util.JposEntryUtility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

//----------------------------------------------------------------------
//----------------------------------------------------------------------
//  @CLASS:ServiceSettingsDialog
//  Edits the vendor properties of one JavaPOS entry: Set changes the
//  value of the named property or adds it, Remove removes the selected
//  one. OK stores the changes in the entry, Cancel drops them.
//----------------------------------------------------------------------
//----------------------------------------------------------------------
public class ServiceSettingsDialog
    extends Dialog
{
    /**
     * Obtained when the dialog is constructed and released in the finally block of open, so each
     * instance pairs its one getInstance with one release by calling open once.
     */
    private final Localize m_objLocalize = Localize.getInstance();
    private final JposEntry m_objEntry;
    /** The vendor properties as edited, by name **/
    private final Map<String, Object> m_mapProps = new TreeMap<String, Object>();
    /**
     * Set only by store, so it stays false when the dialog is closed by Cancel or the close box.
     */
    private boolean m_bStored = false;
    private Table m_objTable;
    private Text m_objName;
    private Text m_objValue;

    //----------------------------------------------------------------------
    //  @METHOD: ServiceSettingsDialog
    //----------------------------------------------------------------------
    public ServiceSettingsDialog(Shell parent, JposEntry objEntry)
    {
        super(parent);
        m_objEntry = objEntry;
        // Only the names listed by JposEntryUtility as vendor properties are copied; values keep
        // their objects and types, which setProperty later uses to parse new text.
        for (Object objName : Collections.list(JposEntryUtility.getVendorPropNames(objEntry)))
        {
            m_mapProps.put((String) objName, objEntry.getPropertyValue((String) objName));
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: open
    //  Shows the dialog until OK or Cancel closes it; true when OK stored
    //  the changes
    //----------------------------------------------------------------------
    public boolean open()
        throws SetupPOSException
    {
        try
        {
            final Shell objShell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
            objShell.setText(m_objLocalize.getString("ServiceSettingsTitle"));
            // Two equal-width columns: the table spans both, each field row is a label plus a text
            // field, and the four buttons fill two rows, Set and Remove, then OK and Cancel.
            objShell.setLayout(new GridLayout(2, true));
            //------------------------------------------------------------------
            m_objTable = new Table(objShell, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
            m_objTable.setHeaderVisible(true);
            GridData objTableData = new GridData(GridData.FILL_BOTH);
            objTableData.horizontalSpan = 2;
            objTableData.heightHint = 150;
            m_objTable.setLayoutData(objTableData);
            // addColumn returns the localized header text, so the label beside each field is the
            // same string as its column header; both columns must exist before fillTable writes
            // two texts per row.
            m_objName = addText(objShell, addColumn("PropertyName"));
            m_objValue = addText(objShell, addColumn("PropertyValue"));
            fillTable();
            //------------------------------------------------------------------
            Button objSetButton = addButton(objShell, "Set");
            Button objRemoveButton = addButton(objShell, "Remove");
            Button objOkButton = addButton(objShell, "OK");
            Button objCancelButton = addButton(objShell, "Cancel");
            //------------------------------------------------------------------
            m_objTable.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // The selected property is shown for changing.
                    TableItem objItem = (TableItem) event.item;
                    // Column 0 holds the name and column 1 the String.valueOf text of the value,
                    // so pressing Set next re-parses that text with the type of the stored value.
                    m_objName.setText(objItem.getText(0));
                    m_objValue.setText(objItem.getText(1));
                }
            });
            objSetButton.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    setProperty(objShell);
                }
            });
            objRemoveButton.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // With SWT.SINGLE at most one row is selected, and with none selected nothing
                    // happens; the row's name is the map key, and the name and value fields keep
                    // their text after the rebuild.
                    if (m_objTable.getSelectionCount() == 1)
                    {
                        m_mapProps.remove(m_objTable.getSelection()[0].getText(0));
                        fillTable();
                    }
                }
            });
            objOkButton.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // store runs before dispose and sets m_bStored, the value open returns after
                    // openCentered returns.
                    store();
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
            return m_bStored;
        }
        finally
        {
            m_objLocalize.release();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: setProperty
    //  Changes or adds the named property. A property keeps the type of
    //  its value; a new one is a String.
    //----------------------------------------------------------------------
    private void setProperty(Shell objShell)
    {
        // Only the name is trimmed; the value text is passed as typed, and a blank name is ignored
        // without any message.
        String strName = m_objName.getText().trim();
        if (strName.length() == 0)
        {
            return;
        }
        Object objOld = m_mapProps.get(strName);
        try
        {
            // The parse type comes from the current value: with Integer 5 stored under a name, the
            // text 10 is parsed as an Integer, while an unknown name, or one whose value is null,
            // gets a String. put replaces the old value, so Set on an existing name changes its
            // row instead of adding one; if the text is rejected, the map keeps the old value.
            m_mapProps.put(strName, JposEntryUtility.parsePropValue(m_objValue.getText(),
                (objOld == null) ? String.class : objOld.getClass()));
            fillTable();
        }
        catch (JposConfigException objException)
        {
            Log.warn(objException);
            MessageBox objErrorMessage = new MessageBox(objShell, SWT.ICON_ERROR);
            // A missing InvalidValue string is only logged; the error box still opens, without
            // that text.
            try
            {
                objErrorMessage.setMessage(m_objLocalize.getString("InvalidValue"));
            }
            catch (SetupPOSException objLocalizeException)
            {
                Log.warn(objLocalizeException);
            }
            objErrorMessage.open();
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: store
    //  Writes the edited vendor properties into the entry
    //----------------------------------------------------------------------
    private void store()
    {
        // Removal is driven by the entry's own vendor names, so every vendor property deleted in
        // the dialog is removed from the entry; names outside that list are not removed here.
        for (Object objName : Collections.list(JposEntryUtility.getVendorPropNames(m_objEntry)))
        {
            if (!m_mapProps.containsKey(objName))
            {
                m_objEntry.removeProperty((String) objName);
            }
        }
        for (Map.Entry<String, Object> objProp : m_mapProps.entrySet())
        {
            // Names the entry already has are modified and the others added, so each name ends up
            // once in the entry.
            if (m_objEntry.hasPropertyWithName(objProp.getKey()))
            {
                m_objEntry.modifyPropertyValue(objProp.getKey(), objProp.getValue());
            }
            else
            {
                m_objEntry.addProperty(objProp.getKey(), objProp.getValue());
            }
        }
        m_bStored = true;
    }
    //----------------------------------------------------------------------
    //  @METHOD: fillTable
    //----------------------------------------------------------------------
    private void fillTable()
    {
        // Rows are rebuilt from scratch in the TreeMap's name order, which clears any selection; a
        // null value is shown as the text null.
        m_objTable.removeAll();
        for (Map.Entry<String, Object> objProp : m_mapProps.entrySet())
        {
            TableItem objItem = new TableItem(m_objTable, SWT.NONE);
            objItem.setText(new String[] {objProp.getKey(), String.valueOf(objProp.getValue())});
        }
    }
    //----------------------------------------------------------------------
    //  @METHOD: addColumn
    //  Adds a table column and returns its label
    //----------------------------------------------------------------------
    private String addColumn(String strKey)
        throws SetupPOSException
    {
        TableColumn objColumn = new TableColumn(m_objTable, SWT.LEFT);
        objColumn.setText(m_objLocalize.getString(strKey));
        objColumn.setWidth(180);
        return objColumn.getText();
    }
    private Text addText(Shell objShell, String strLabel)
    {
        // The label takes the first grid column and the field the second, so each call fills one
        // row.
        new Label(objShell, SWT.NONE).setText(strLabel);
        Text objText = new Text(objShell, SWT.BORDER);
        objText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return objText;
    }
    private Button addButton(Shell objShell, String strKey)
        throws SetupPOSException
    {
        // Each button fills its column, so consecutive calls pair up into rows of two.
        Button objButton = new Button(objShell, SWT.PUSH);
        objButton.setText(m_objLocalize.getString(strKey));
        objButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return objButton;
    }
}
