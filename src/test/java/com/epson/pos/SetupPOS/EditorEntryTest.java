/*
 * Tests adding, copying, pasting, deleting and modifying entries and the Service Settings dialog.
 * The tests share one editor window that start opens once. The sample jpos.xml is read again
 * before each test, so each test starts from the same four saved entries. The helpers drive SWT as
 * a user would: toolItem finds a tool bar button by its label, key sends a key press to the tree,
 * and eventFor builds the selection event of a table row.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jpos.config.JposEntry;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J7 add, copy, paste, delete; J8 modify; J9 service settings. */
public class EditorEntryTest extends EditorTestBase
{
    /**
     * Shared by all tests of the class; each test's changes are undone by the reload in
     * openTheSample.
     */
    static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception
    {
        frame = startEditor();
    }

    @Before
    public void openTheSample() throws Exception
    {
        // After the reload the tree holds four entries and counts as saved, which
        // editActionsWithoutSelectionDoNothing relies on.
        frame.readFile("jpos.xml");
    }

    static ToolItem toolItem(String text)
    {
        // Only the first tool bar of the shell is searched; an unknown label fails the test.
        for (ToolItem item : controls(frame.m_objShell, org.eclipse.swt.widgets.ToolBar.class).get(0).getItems())
        {
            if (text.equals(item.getText()))
            {
                return item;
            }
        }
        throw new AssertionError("no tool item " + text);
    }

    static void key(int stateMask, int keyCode)
    {
        Event event = new Event();
        event.stateMask = stateMask;
        event.keyCode = keyCode;
        // The key press goes straight to the tree's listeners, as a shortcut typed in the tree
        // would; for letters the SWT key code is the lowercase character.
        frame.m_objUposEntryTree.getTree().notifyListeners(SWT.KeyDown, event);
    }

    @Test
    public void addCopyPasteAndDeleteKeepLogicalNamesUnique()
    {
        click(toolItem("Add"));
        // The Edit menu's first item adds a second entry; its name gets the suffix _1 because
        // UnknownDevice is already taken.
        click(frame.m_objShell.getMenuBar().getItem(1).getMenu().getItem(0));
        assertEquals("UnknownDevice_1", frame.getSelectedEntry().getLogicalName());
        // Any change to the entries marks the file unsaved.
        assertFalse(frame.m_bIsSaved);

        select(frame, "Printer1");
        key(SWT.CONTROL, 'c');
        key(SWT.CONTROL, 'v');
        // The paste selects its copy, named with the first free suffix, and keeps the device
        // category of Printer1.
        assertEquals("Printer1_1", frame.getSelectedEntry().getLogicalName());
        assertEquals("POSPrinter", frame.getSelectedEntry().getPropertyValue("deviceCategory"));
        // The Delete key removes the selected copy only; the two added entries remain.
        key(SWT.NONE, SWT.DEL);
        assertNull(frame.getEntry("Printer1_1"));
        assertEquals(Arrays.asList("Drawer1", "Keylock1", "Printer1", "Scanner1", "UnknownDevice", "UnknownDevice_1"),
                     topItems(frame));
    }

    @Test
    public void editActionsWithoutSelectionDoNothing() throws Exception
    {
        // With nothing selected, the Edit menu's fourth item, Copy, Paste and Service Settings
        // must leave the four entries and the saved state alone.
        frame.m_objUposEntryTree.setSelection(StructuredSelection.EMPTY);
        Menu editMenu = frame.m_objShell.getMenuBar().getItem(1).getMenu();
        click(editMenu.getItem(3));
        click(toolItem("Copy"));
        click(toolItem("Paste"));
        frame.serviceSettings();
        assertEquals(4, frame.m_objUposEntryTree.getTree().getItemCount());
        assertTrue(frame.m_bIsSaved);
    }

    @Test
    public void modifyMakesTheEditPartEditableAndEditsGoIntoTheEntry()
    {
        select(frame, "Printer1");
        // The second Text control of the shell is the logical name field; it stays read-only until
        // Modify is on.
        Text logicalName = controls(frame.m_objShell, Text.class).get(1);
        assertFalse(logicalName.getEditable());

        // The tool item is checked before its event, as a toggle click does, and the Modify menu
        // item follows it.
        click(toolItem("Modify"), true);
        assertTrue(frame.m_objMenuItemModify.getSelection());
        assertTrue(logicalName.getEditable());
        // Typing renames the entry at once and the tree label follows.
        logicalName.setText("Printer9");
        assertEquals("Printer9", frame.getSelectedEntry().getLogicalName());
        assertTrue(topItems(frame).contains("Printer9"));
        assertFalse(frame.m_bIsSaved);

        // Unchecking the menu item turns off the tool item and makes the field read-only again.
        click(frame.m_objMenuItemModify, false);
        assertFalse(frame.m_objToolItemModify.getSelection());
        assertFalse(logicalName.getEditable());
    }

    @Test
    public void serviceSettingsChangeAddAndRemoveVendorProperties()
    {
        select(frame, "Drawer1");
        final JposEntry drawer = frame.getSelectedEntry();
        // The action is queued before the dialog opens and runs in the dialog's own event loop
        // once the Tools menu item opens it.
        inDialog(() -> {
            Shell dialog = shell("Service Settings");
            Table table = controls(dialog, Table.class).get(0);
            table.select(0);
            // select fires no event, so the row's selection is sent by hand to fill the value
            // field.
            table.notifyListeners(SWT.Selection, eventFor(table));
            controls(dialog, Text.class).get(1).setText("250");
            click(button(dialog, "Set"));
            // A name that is not yet in the table makes Set add a new vendor property.
            controls(dialog, Text.class).get(0).setText("paperWidth");
            controls(dialog, Text.class).get(1).setText("58");
            click(button(dialog, "Set"));
            click(button(dialog, "OK"));
        });
        click(frame.m_objShell.getMenuBar().getItem(3).getMenu().getItem(1));
        // The changed pulseTime stays an Integer while the added paperWidth is stored as the
        // String "58".
        assertEquals(Integer.valueOf(250), drawer.getPropertyValue("pulseTime"));
        assertEquals("58", drawer.getPropertyValue("paperWidth"));
        assertFalse(frame.m_bIsSaved);

        inDialog(() -> {
            Shell dialog = shell("Service Settings");
            Table table = controls(dialog, Table.class).get(0);
            table.select(0);
            click(button(dialog, "Remove"));
            // Cancel throws the removal away, so paperWidth is still present afterwards.
            click(button(dialog, "Cancel"));
        });
        frame.serviceSettings();
        assertEquals("58", drawer.getPropertyValue("paperWidth"));

        // Now the first row is paperWidth; Remove with OK deletes it from the entry.
        inDialog(() -> {
            Shell dialog = shell("Service Settings");
            controls(dialog, Table.class).get(0).select(0);
            click(button(dialog, "Remove"));
            click(button(dialog, "OK"));
        });
        frame.serviceSettings();
        assertNull(drawer.getPropertyValue("paperWidth"));
    }

    static Event eventFor(Table table)
    {
        Event event = new Event();
        // Works only with a selected row; with none, the index is -1 and getItem throws.
        event.item = table.getItem(table.getSelectionIndex());
        return event;
    }
}
