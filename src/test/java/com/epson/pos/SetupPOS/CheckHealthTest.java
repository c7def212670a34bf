/*
 * Tests the CheckHealth program and CheckHealth started from the editor. checkHealth runs
 * EditorTestBase.main in a separate JVM, which answers the program's Swing box and prints its
 * title and message as "title|message". checkHealth returns the exit code and that output. The
 * program tests check the exit codes 0 and 1 and those printed lines. The editor test reads the
 * session log SetupPOS.log, which EditorTestBase deletes before the class starts, so it holds only
 * this class's sessions.
 */
package com.epson.pos.SetupPOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.eclipse.swt.widgets.MenuItem;
import org.junit.Test;

/** J13 CheckHealth from the editor and J16 the CheckHealth program. */
public class CheckHealthTest extends EditorTestBase
{
    /** Runs CheckHealth as the README does, with its error box closed; the exit code and output. */
    static Object[] checkHealth(String... args) throws Exception
    {
        // The location is turned into a URI first so that escaped characters in it are decoded to
        // a file path.
        String testClasses = new File(EditorTestBase.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // The path separator ':' fits Unix-like systems; EditorTestBase is the main class, so
        // CheckHealth runs with its box answered and printed.
        List<String> command = new ArrayList<String>(Arrays.asList(
            "java", "-cp", "SetupPOS.jar:./jpos:lib/*:" + testClasses, EditorTestBase.class.getName()));
        command.addAll(Arrays.asList(args));
        // Merging the error stream into the output lets one read collect both, so the child never
        // waits on an unread error pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to its end before waitFor: waiting first could block a child that
        // fills the pipe, and the test would hang.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Element 0 is the exit code as an Integer, element 1 the merged output.
        return new Object[] {process.waitFor(), output};
    }

    @Test
    public void programChecksTheHealthOfAConfiguredDevice() throws Exception
    {
        assertEquals(0, checkHealth("POSPrinter", "Printer1", "en_US")[0]);
        assertEquals(0, checkHealth("Keylock", "Keylock1", "en_US")[0]);
    }

    @Test
    public void programRefusesWrongArguments() throws Exception
    {
        // Two arguments instead of three must give exit code 1 and an Argument Error box titled
        // CheckHealth.
        Object[] result = checkHealth("POSPrinter", "Printer1");
        assertEquals(1, result[0]);
        assertTrue((String) result[1], ((String) result[1]).contains("CheckHealth|Argument Error"));
        result = checkHealth("NoSuchCategory", "Printer1", "en_US");
        assertEquals(1, result[0]);
        assertTrue((String) result[1], ((String) result[1]).contains("CheckHealth|Class Error"));
        result = checkHealth("POSPrinter", "NoSuchDevice", "en_US");
        assertEquals(1, result[0]);
        assertTrue((String) result[1], ((String) result[1]).contains("Open Error|ErrorCode : 109"));
    }

    @Test
    public void editorRunsCheckHealthOnTheSavedAndRegisteredFile() throws Exception
    {
        // The menu bar's fourth menu, third item, is used as the CheckHealth command.
        MainFrame frame = startEditor();
        MenuItem checkHealth = frame.m_objShell.getMenuBar().getItem(3).getMenu().getItem(2);
        // The new entry is unsaved, so CheckHealth asks a Swing question; answering No must run
        // nothing and log no result.
        frame.addJposEntry();
        frame.getSelectedEntry().modifyPropertyValue("serviceInstanceFactoryClass", "standin.DeviceServiceStandIn");
        Thread answer = answerSwingDialog(JOptionPane.NO_OPTION);
        click(checkHealth);
        // join waits until the answering thread has found and answered the box.
        answer.join();
        assertFalse(log().contains("CheckHealth result"));

        // The timer fires inside the Register dialog that writeFile opens and answers Yes, so the
        // saved file is also registered.
        inDialog(() -> click(button(shell("Register with JavaPOS"), "Yes")));
        frame.writeFile(new File("only-here.xml").getAbsolutePath());
        click(checkHealth);
        assertTrue(log(), log().contains("CheckHealth result 0"));
        // The logged command carries the category and logical name of the added entry.
        assertTrue(log(), log().contains("jp.co.calvanor.upos.CheckHealth CashDrawer UnknownDevice"));

        // A java line that writes more than a pipe holds: CheckHealth still ends by itself.
        String launcher = new String(Files.readAllBytes(Paths.get("SetupPOS")), StandardCharsets.UTF_8);
        // -verbose:class makes the JVM print a line for each class it loads, far more output than
        // a pipe buffer holds.
        Files.write(Paths.get("SetupPOS"), launcher.replace(" java ", " java -verbose:class ").getBytes(StandardCharsets.UTF_8));
        // After 60 seconds the watchdog destroys every child process, so a CheckHealth that never
        // ends fails the assertion instead of hanging the test.
        Thread watchdog = new Thread(() -> {
            try
            {
                Thread.sleep(60000);
                ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
            }
            catch (InterruptedException e)
            {
            }
        });
        watchdog.start();
        click(checkHealth);
        // Interrupting ends the sleep; the empty catch lets the thread end without destroying
        // anything.
        watchdog.interrupt();
        // (?s) lets . match newlines; the line right after "CheckHealth result 0" must hold the
        // changed java command.
        assertTrue(log(), log().matches("(?s).*CheckHealth result 0\\n[^\\n]*java -verbose:class -cp.*"));
    }

    static String log() throws Exception
    {
        return new String(Files.readAllBytes(Paths.get("SetupPOS.log")), StandardCharsets.UTF_8);
    }
}
