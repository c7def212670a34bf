/*
 * Checks what happens to the registration after a save. A save answered No leaves no temporary
 * jar. A save answered Yes writes a temporary jar whose jpos/res/jpos.properties names the saved
 * file. The JavaPOS properties under the working directory keep jpos.xml until the editor closes.
 * Closing writes the registration there and stores the register option as true.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;

import com.epson.pos.SetupPOS.util.JarHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.JarFile;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/** J5: after a save, Yes registers the file with JavaPOS; No leaves the registration alone. */
public class EditorRegistrationTest extends EditorTestBase
{
    /**
     * The JavaPOS properties file under the jpos folder of the working directory.
     */
    static final String JPOS_PROPERTIES = "jpos/jpos/res/jpos.properties";

    @Test
    public void registrationFollowsTheAnswer() throws Exception
    {
        final MainFrame frame = startEditor();
        String refused = new File("refused.xml").getAbsolutePath();
        inDialog(() -> click(button(shell("Register with JavaPOS"), "No")));
        frame.writeFile(refused);
        assertEquals("", JarHelper.getTmpFileName());

        String registered = new File("registered.xml").getAbsolutePath();
        inDialog(() -> click(button(shell("Register with JavaPOS"), "Yes")));
        frame.writeFile(registered);
        String tmpFile = JarHelper.getTmpFileName();
        // The temporary jar must hold the properties entry that names the file just registered.
        try (JarFile jar = new JarFile(tmpFile); InputStream in = jar.getInputStream(jar.getEntry("jpos/res/jpos.properties")))
        {
            Properties tmp = new Properties();
            tmp.load(in);
            assertEquals(registered, tmp.getProperty("jpos.config.populatorFile"));
        }
        // Until the editor closes, the real properties still name the sample jpos.xml.
        assertEquals("jpos.xml", load(JPOS_PROPERTIES).getProperty("jpos.config.populatorFile"));

        // The close is queued to run inside the event loop that open starts; open returns after
        // the window closes.
        Display.getDefault().asyncExec(() -> frame.m_objShell.close());
        frame.open();
        assertEquals(registered, load(JPOS_PROPERTIES).getProperty("jpos.config.populatorFile"));
        assertEquals("true", load("SetupPOS.properties").getProperty("Config.JavaPOSRegister.Option"));
    }

    static Properties load(String file) throws Exception
    {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(file))
        {
            properties.load(in);
        }
        return properties;
    }
}
