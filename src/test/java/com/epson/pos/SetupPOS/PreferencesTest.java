/*
 * Runs the Preferences dialog twice on one started editor and rereads SetupPOS.properties from
 * disk after each run. A cancelled change to the Jpos location must leave the stored value at
 * ./jpos. Ticking the first two check buttons and pressing OK must store both registration flags
 * as true. Saving a file then has to bring up the Register with JavaPOS question.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** J12: the preferences are shown from and stored to SetupPOS.properties. */
public class PreferencesTest extends EditorTestBase
{
    @Test
    public void okStoresThePreferencesAndCancelLeavesThem() throws Exception
    {
        final MainFrame frame = startEditor();
        // Starting with confirmation off means the question during the final save can only come
        // from the dialog turning it on.
        frame.m_objSetupPOSProps.setBoolean("Config.JavaPOSRegister.Confirmation", false);
        // A one-element array so that the lambda can hand back the text it read.
        final String[] shown = new String[1];
        inDialog(() -> {
            Shell dialog = shell("Preferences");
            Text location = controls(dialog, Text.class).get(0);
            shown[0] = location.getText();
            location.setText("/opt/pos/jpos");
            click(controls(dialog, Button.class).get(0), true);
            click(button(dialog, "Cancel"));
        });
        // The first run opens the dialog by calling preferences directly, the second through the
        // first item of the Tools menu.
        frame.preferences();
        assertEquals("./jpos", shown[0]);
        assertEquals("./jpos", EditorRegistrationTest.load("SetupPOS.properties").getProperty("Location.Jpos"));

        inDialog(() -> {
            Shell dialog = shell("Preferences");
            click(controls(dialog, Button.class).get(0), true);
            click(controls(dialog, Button.class).get(1), true);
            click(button(dialog, "OK"));
        });
        click(frame.m_objShell.getMenuBar().getItem(3).getMenu().getItem(0));
        Properties settings = EditorRegistrationTest.load("SetupPOS.properties");
        assertEquals("true", settings.getProperty("Config.JavaPOSRegister.Confirmation"));
        assertEquals("true", settings.getProperty("Config.JavaPOSRegister.Option"));

        final boolean[] asked = new boolean[1];
        inDialog(() -> {
            asked[0] = true;
            // Answering No declines the registration; only the question's appearance is checked.
            click(button(shell("Register with JavaPOS"), "No"));
        });
        frame.writeFile(new File("again.xml").getAbsolutePath());
        assertTrue(asked[0]);
    }
}
