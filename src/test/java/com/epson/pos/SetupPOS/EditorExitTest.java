/*
 * Checks that leaving through the File menu's sixth item stores the window's place, size and
 * maximized state in SetupPOS.properties, where the next start reads them.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Properties;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/** J6 exit and J15: the window's place and size come back from the saved settings. */
public class EditorExitTest extends EditorTestBase
{
    @Test
    public void exitSavesTheWindowForTheNextStart() throws Exception
    {
        final MainFrame frame = startEditor();
        frame.m_objShell.setBounds(210, 160, 700, 500);
        // The exit click is queued so it runs inside the event loop that open starts; open returns
        // once the shell is disposed.
        Display.getDefault().asyncExec(() -> click(frame.m_objShell.getMenuBar().getItem(0).getMenu().getItem(5)));
        frame.open();

        assertTrue(frame.m_objShell.isDisposed());
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("SetupPOS.properties"))
        {
            settings.load(in);
        }
        assertEquals("210", settings.getProperty("Position.x"));
        assertEquals("160", settings.getProperty("Position.y"));
        assertEquals("700", settings.getProperty("Size.Width"));
        assertEquals("500", settings.getProperty("Size.Height"));
        // Only the bounds were set, so the window counts as not maximized.
        assertEquals("false", settings.getProperty("WindowState.Maximized"));
    }
}
