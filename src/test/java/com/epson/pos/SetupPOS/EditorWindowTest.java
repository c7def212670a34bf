/*
 * Checks the editor's main window through its SWT widgets. A one-time setup saves an XML registry
 * holding a single entry named LastEdited1, points the editor's settings at that file and starts
 * the editor, so every test shares one MainFrame. Tests drive the window by clicking menu items or
 * by firing Show, Hide and Resize events directly. They then read the result back from labels, the
 * shell's children and the sash weights. For the About dialog, the work to do inside it is given
 * to inDialog before the click that opens it.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import jpos.config.JposEntry;
import jpos.config.simple.xml.SimpleXmlRegPopulator;
import jpos.util.JposEntryUtility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

/** J1 start, J10 view, J14 about and the sash of J15. */
public class EditorWindowTest extends EditorTestBase
{
    /**
     * One editor for the whole class, set in the setup, so each test sees the bar and sash changes
     * the others leave behind.
     */
    static MainFrame frame;

    @BeforeClass
    public static void startOnTheFileLastEdited() throws Exception
    {
        // The prototype gets only a logical name, and the file written next holds it as its sole
        // entry.
        JposEntry entry = JposEntryUtility.getEntryPrototype();
        entry.modifyPropertyValue(JposEntry.LOGICAL_NAME_PROP_NAME, "LastEdited1");
        new SimpleXmlRegPopulator().save(new Vector<JposEntry>(Arrays.asList(entry)).elements(), "last.xml");
        // getInstance is used here only to reach the settings, so that the populator file is set
        // before startEditor runs; the field then holds the frame that startEditor returns.
        frame = MainFrame.getInstance();
        frame.m_objSetupPOSProps.setString("jpos.config.populatorFile", "last.xml");
        frame = startEditor();
    }

    @Test
    public void startShowsTheEntriesOfTheFileLastEdited()
    {
        // A one-element list, so any extra or renamed top item fails the check.
        assertEquals(Arrays.asList("LastEdited1"), topItems(frame));
    }

    @Test
    public void startNeedsTheSettingsFile()
    {
        File settings = new File("SetupPOS.properties");
        File moved = new File("SetupPOS.properties.moved");
        assertTrue(frame.getAccessPermission());
        // renameTo reports failure with false, so the test stops here rather than run the check
        // with the file still in place.
        assertTrue(settings.renameTo(moved));
        try
        {
            assertFalse(frame.getAccessPermission());
        }
        finally
        {
            // Restored in finally so that a failed check does not leave later tests without the
            // settings file; the result of this rename is not checked.
            moved.renameTo(settings);
        }
    }

    /** The status bar, the shell's last label. */
    static Label statusBar()
    {
        // Relies on the status bar being created after every other label under the shell; an empty
        // list would make get(-1) throw.
        List<Label> labels = controls(frame.m_objShell, Label.class);
        return labels.get(labels.size() - 1);
    }

    @Test
    public void viewMenuHidesAndShowsTheBars()
    {
        Label statusBar = statusBar();
        click(frame.m_objMenuItemToolbar, false);
        click(frame.m_objMenuItemStatusbar, false);
        // The toolbar is taken to be the shell's first child.
        assertFalse(frame.m_objShell.getChildren()[0].getVisible());
        assertFalse(statusBar.getVisible());
        click(frame.m_objMenuItemToolbar, true);
        click(frame.m_objMenuItemStatusbar, true);
        assertTrue(frame.m_objShell.getChildren()[0].getVisible());
        assertTrue(statusBar.getVisible());
    }

    @Test
    public void eachMenuShowsItsHintWhileItIsOpen() throws Exception
    {
        Label statusBar = statusBar();
        String[] hints = {"FileMenuStatusBarInfo", "EditMenuStatusBarInfo", "ViewMenuStatusBarInfo",
                          "ToolsMenuStatusBarInfo", "HelpMenuStatusBarInfo"};
        for (int i = 0; i < hints.length; i++)
        {
            // Menu order must match the hints array, from index 0 for File through 4 for Help.
            Menu menu = frame.m_objShell.getMenuBar().getItem(i).getMenu();
            menu.notifyListeners(SWT.Show, new Event());
            assertEquals(frame.m_objLocalize.getString(hints[i]), statusBar.getText());
            menu.notifyListeners(SWT.Hide, new Event());
            // Hiding a menu leaves a single space in the status bar, not an empty text.
            assertEquals(" ", statusBar.getText());
        }
    }

    @Test
    public void aboutShowsTheVersionOfSetupPOSJar()
    {
        final List<String> labels = new ArrayList<String>();
        inDialog(() -> {
            Shell about = shell("About SetupPOS");
            for (Label label : controls(about, Label.class))
            {
                labels.add(label.getText());
            }
            click(button(about, "OK"));
        });
        // The first item of the fifth menu, Help, opens the dialog that the handler above works
        // on.
        click(frame.m_objShell.getMenuBar().getItem(4).getMenu().getItem(0));
        assertTrue(labels.toString(), labels.contains("SetupPOS version 1.0.0"));
        // List.contains needs an exact match, so this label must read exactly this text, with
        // nothing after the trailing space; the label list is the failure message, so it shows
        // what the dialog held.
        assertTrue(labels.toString(), labels.contains("SetupXML version "));
    }

    @Test
    public void sashKeepsTheMinimumWidthOfTheEditPart()
    {
        // Weights of 950 and 50 squeeze the edit part, and the resize listener must widen it
        // again.
        frame.m_objSashForm.setWeights(new int[] {950, 50});
        frame.m_objSashForm.notifyListeners(SWT.Resize, new Event());
        // Assumes the weights sum to 1000, and integer division truncates; for example, a
        // 1000-pixel shell with a second weight of 300 gives 300, which passes.
        int editWidth = frame.m_objShell.getSize().x * frame.m_objSashForm.getWeights()[1] / 1000;
        assertTrue("edit part " + editWidth, editWidth >= 299);
    }
}
