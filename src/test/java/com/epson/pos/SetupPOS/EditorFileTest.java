/*
 * Tests the New, Open, Save and sort commands. The tests share one editor window that start opens
 * once. Before each test the sample jpos.xml is read again and the alphabetic sort is chosen, so
 * the tree starts with the four logical names in order. Save is checked by reading the written
 * file back with the JavaPOS XML populator and by reading the SetupPOS settings.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epson.pos.SetupPOS.util.JarHelper;
import com.epson.pos.SetupPOS.util.SetupPOSException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** J1 (the registered file), J2 new, J3 open, J4 save and J11 sort. */
public class EditorFileTest extends EditorTestBase
{
    static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception
    {
        frame = startEditor();
    }

    @Before
    public void openTheSample() throws Exception
    {
        frame.readFile("jpos.xml");
        // This undoes any sort that the previous test left selected.
        click(frame.m_objMenuItemAlphabetic);
    }

    @Test
    public void startShowsTheRegisteredFileWhenNoneWasEdited()
    {
        assertEquals(Arrays.asList("Drawer1", "Keylock1", "Printer1", "Scanner1"), topItems(frame));
    }

    @Test
    public void newEmptiesTheTree()
    {
        // The File menu's first item, New, empties the tree and titles the window Untitled.
        click(frame.m_objShell.getMenuBar().getItem(0).getMenu().getItem(0));
        assertEquals(0, frame.m_objUposEntryTree.getTree().getItemCount());
        assertTrue(frame.m_objShell.getText().contains("Untitled"));
    }

    @Test
    public void openRefusesAFileThatIsNoJavaPOSXml() throws Exception
    {
        // A plain text file in the working directory that the XML reader must refuse.
        Files.write(new File("notes.txt").toPath(), "not XML".getBytes());
        try
        {
            frame.readFile("notes.txt");
            fail("a text file was read");
        }
        catch (SetupPOSException expected)
        {
            // A failed open keeps the previous four entries and the title of jpos.xml.
            assertEquals(4, frame.m_objUposEntryTree.getTree().getItemCount());
            assertTrue(frame.m_objShell.getText().contains("jpos.xml"));
        }
    }

    @Test
    public void saveWritesTheEntriesAndRemembersTheFile() throws Exception
    {
        String saved = new File("saved.xml").getAbsolutePath();
        // No is answered in the Register dialog that writeFile opens, so the file is saved but not
        // registered.
        inDialog(() -> click(button(shell("Register with JavaPOS"), "No")));
        frame.writeFile(saved);

        // Reading with the JavaPOS populator checks the saved XML apart from the editor; the names
        // are sorted because their order is not tested.
        SimpleXmlRegPopulator reader = new SimpleXmlRegPopulator();
        reader.load(saved);
        List<String> names = new ArrayList<String>();
        for (Object entry : Collections.list(reader.getEntries()))
        {
            names.add(((JposEntry) entry).getLogicalName());
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Drawer1", "Keylock1", "Printer1", "Scanner1"), names);
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("SetupPOS.properties"))
        {
            settings.load(in);
        }
        // The settings remember the saved path, and with No there is no temporary jar, so its name
        // is "".
        assertEquals(saved, settings.getProperty("jpos.config.populatorFile"));
        assertTrue(frame.m_bIsSaved);
        assertEquals("", JarHelper.getTmpFileName());
    }

    @Test
    public void sortGroupsAndKeepsBothMenusInStep()
    {
        // Choosing Connection also checks the connection type item and clears the logical name
        // item, so both menus show the same sort.
        click(frame.m_objMenuItemConnection);
        assertTrue(frame.m_objMenuItemConnType.getSelection());
        assertFalse(frame.m_objMenuItemLDN.getSelection());
        assertEquals(Arrays.asList("RS232", "USB"), topItems(frame));

        click(frame.m_objMenuItemDevCat);
        assertTrue(frame.m_objMenuItemEpsonStandard.getSelection());
        assertFalse(frame.m_objMenuItemConnection.getSelection());
        assertEquals(Arrays.asList("CashDrawer", "Keylock", "POSPrinter", "Scanner"), topItems(frame));

        // With auto-expand on, the third group, POSPrinter, opens and shows Printer1; turning it
        // off closes the group.
        click(frame.m_objMenuItemAutoExp, true);
        TreeItem printers = frame.m_objUposEntryTree.getTree().getItem(2);
        assertTrue(printers.getExpanded());
        assertEquals("Printer1", printers.getItem(0).getText());
        click(frame.m_objMenuItemAutoExp, false);
        assertFalse(printers.getExpanded());

        // Going back to logical names also selects the alphabetic item.
        click(frame.m_objMenuItemLDN);
        assertTrue(frame.m_objMenuItemAlphabetic.getSelection());
        assertEquals(Arrays.asList("Drawer1", "Keylock1", "Printer1", "Scanner1"), topItems(frame));
    }
}
