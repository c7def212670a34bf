/*
 * Runs the CheckHealth tool as a separate process for the device chosen in the main frame, after
 * the configuration has been saved. It reads the jpos location from SetupPOS.properties and
 * rebuilds a launch command. On Linux the command comes from the LD_LIBRARY_PATH line of the
 * SetupPOS launcher script, with the SetupPOS main class swapped for CheckHealth. Elsewhere it
 * comes from the VM path and class path in SetupPOS.lax. In both cases, when JarHelper has a
 * temporary file name, that file replaces the class-path entry under the jpos folder, and the
 * three strings from getCheckHealthInformation are appended as arguments. The call blocks until
 * the child exits, and exceptions are logged or ignored rather than passed to the caller.
 */
package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.JarHelper;
import com.epson.pos.SetupPOS.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

//----------------------------------------------------------------------
// SelectionAdapter for "Run CheckHealth" (SWT)
//----------------------------------------------------------------------
class MainFrameCheckHealthListener extends SelectionAdapter
{
    private final MainFrame mainFrame;

    MainFrameCheckHealthListener(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
    }
    //----------------------------------------------------------------------
    // Run CheckHealth
    //----------------------------------------------------------------------
    public void widgetSelected(SelectionEvent event)
    {
        try
        {
            Properties setupPosProps = new Properties();
            // Only indexes 0 to 2 are used; they become the three trailing arguments of the
            // command on either branch.
            String[]  checkHealthInfo = mainFrame.getCheckHealthInformation();
            // Relative path, so it resolves against the working directory; if the file is missing,
            // the outer catch logs the exception and nothing runs.
            FileInputStream propsStream = new FileInputStream("SetupPOS.properties");
            setupPosProps.load(propsStream);
            propsStream.close();

            String jposFolderName = setupPosProps.getProperty("Location.Jpos");
            // Keeps the path from its last occurrence of jpos to the end, e.g. /opt/app/jpos/lib
            // gives jpos/lib. This suffix is what marks the jpos class-path entry in both
            // branches. A missing property or a path without jpos throws here, and the outer catch
            // ends the action.
            String jposSubFolderName = jposFolderName.substring(jposFolderName.lastIndexOf("jpos"));

            // With unsaved changes the user is asked to save first. The run only goes ahead if
            // m_bIsSaved is true afterwards, so a No answer cancels it.
            if (mainFrame.m_bIsSaved == false)
            {
                int nAnswer = JOptionPane.showConfirmDialog(null,
                                                            mainFrame.m_objLocalize.getString(
                                                            "CH_Save_Message"), "SetupPOS", JOptionPane.YES_NO_OPTION);
                switch (nAnswer)
                {
                case JOptionPane.YES_OPTION:
                    mainFrame.save();
                }
            }

            if (mainFrame.m_bIsSaved)
            {
                StringBuffer command = new StringBuffer();
                StringBuffer sb = new StringBuffer();
                // Exact match on os.name; every other system takes the SetupPOS.lax branch.
                if (System.getProperty("os.name").equals("Linux"))
                {
                    String result = "";
                    boolean ubuntu = false;
                    StringBuffer sbBuf = new StringBuffer();
                    try
                    {
                        // Reads the launcher script from the working directory. A read failure is
                        // ignored and leaves result empty, in which case the command holds only
                        // the three arguments.
                        FileReader fr = new FileReader("SetupPOS");
                        BufferedReader br = new BufferedReader(fr);
                        String line;
                        while ((line = br.readLine()) != null)
                        {
                            // A line containing this marker string anywhere in the script makes
                            // jar discovery below use the lib folder under the install-folder
                            // environment variable.
                            if(line.indexOf("ubuntu") != -1)
                            {
                                ubuntu = true;
                            }
                            // If several lines mention LD_LIBRARY_PATH, the last one is used.
                            if (line.indexOf("LD_LIBRARY_PATH") != -1)
                            {
                                result = line;
                            }
                        }
                        br.close();
                        fr.close();
                    }
                    catch (IOException e)
                    {
                    }

                    // The line is cut at every colon. Each piece is written back with a colon
                    // before it, except the first, so the rebuilt string equals the line apart
                    // from the changes to the jpos entry.
                    String[] dir = result.split(":");

                    for(int i = 0; i < dir.length; ++i)
                    {
                        // For a piece containing the jpos suffix, the jars found in a folder are
                        // quoted and inserted just before that piece, so they join the class path.
                        if (dir[i].indexOf(jposSubFolderName) != -1)
                        {
                            File fl = null;
                            if (ubuntu == true)
                            {
                                fl = new File(System.getenv("EPSON_JPOS_INSTALL") + "/lib/");
                            }
                            else
                           {
                                // Drops the first and last character of the piece and takes its
                                // parent folder, e.g. "/opt/x/jpos/jpos.jar" gives /opt/x/jpos.
                                fl = new File(dir[i].substring(1,dir[i].length()-1)).getParentFile();
                           }
                            File fs[] = fl.listFiles();
                            for (int j = 0; j < fs.length; ++j)
                            {
                                if (fs[j].getAbsolutePath().indexOf(".jar") != -1)
                                {
                                    // Jars whose path contains the jpos suffix are left out.
                                    if (fs[j].getAbsolutePath().indexOf(jposSubFolderName) == -1)
                                    {
                                        // The first jar opens with :" and each later one with ":",
                                        // so two jars A and B give :"A":"B, and the closing quote
                                        // is added after the loop.
                                        if (sbBuf.length() == 0)
                                        {
                                            sbBuf.append(":\"");
                                        }
                                        else
                                        {
                                            sbBuf.append("\":\"");
                                        }
                                        sbBuf.append(fs[j].getAbsolutePath());
                                    }
                                }
                            }
                            // A non-empty temporary file name from JarHelper replaces the jpos
                            // piece itself.
                            if (JarHelper.getTmpFileName().equals("") == false)
                            {
                                dir[i] = JarHelper.getTmpFileName();
                            }
                            sb.append(sbBuf.toString());
                            sb.append("\"");
                        }
                        if (i != 0)
                        {
                            sb.append(":");
                        }
                        sb.append(dir[i]);
                    }
                    // The script line names the SetupPOS main class; replacing it with the
                    // CheckHealth class turns the same JVM invocation into a CheckHealth run.
                    command.append(sb.toString().replaceAll("com.epson.pos.SetupPOS.SetupPOS","jp.co.calvanor.upos.CheckHealth"));
                    command.append(" ");
                    command.append(checkHealthInfo[0]);
                    command.append(" ");
                    command.append(checkHealthInfo[1]);
                    command.append(" ");
                    command.append(checkHealthInfo[2]);

                    Process objProcess;
                    try
                    {
                        // Running through /bin/sh -c lets the shell interpret the added quotes.
                        // Its output is discarded, so it never fills a pipe; waitFor blocks this UI
                        // thread until CheckHealth exits.
                        objProcess = new ProcessBuilder("/bin/sh", "-c", command.toString())
                            .redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
                        int processResult = objProcess.waitFor();
                        Log.trace("CheckHealth result " + String.valueOf(processResult));
                        Log.trace("CheckHealth execute command = " + command.toString());
                    }
                    catch (InterruptedException e)
                    {
                        Log.warn(e);
                    }
                }
                else
                {
                    // Non-Linux branch: the VM path and class path come from SetupPOS.lax, a
                    // properties file in the working directory.
                    Properties setupPOSLax = new Properties();
                    //  pathname for invoker process (file/command)
                    FileInputStream laxStream = new FileInputStream("SetupPOS.lax");
                    setupPOSLax.load(laxStream);
                    laxStream.close();
                    // Builds "vm" -classpath "cp" so the whole string can be cut on semicolons,
                    // the class-path separator used in this branch.
                    sb.append("\"");
                    sb.append(setupPOSLax.getProperty("lax.nl.current.vm"));
                    sb.append("\"");
                    sb.append(" -classpath ");
                    sb.append("\"");
                    sb.append(setupPOSLax.getProperty("lax.class.path"));
                    sb.append("\"");

                    // The first piece still carries the VM and -classpath, e.g. "java" -classpath
                    // "a.jar;jpos.jar" gives "java" -classpath "a.jar and jpos.jar".
                    String result[] = sb.toString().split(";");

                    for (int i = 0; i < result.length; ++i)
                    {
                        // The entry containing the jpos suffix is swapped only when a temporary
                        // file name exists; otherwise it stays as it was.
                        if (result[i].indexOf(jposSubFolderName) != -1)
                        {
                            if (JarHelper.getTmpFileName().equals("") == false)
                            {
                                result[i] = JarHelper.getTmpFileName();
                            }
                        }

                        // Pieces are rejoined with ";", which closes and reopens the quotes, e.g.
                        // the two pieces above become "java" -classpath "a.jar";"jpos.jar".
                        if (i != 0)
                        {
                            command.append("\";\"");
                        }
                        command.append(result[i]);
                    }
                    command.append(" ");
                    // Unlike the Linux branch, the main class is appended explicitly after the
                    // class path.
                    command.append("jp.co.calvanor.upos.CheckHealth");
                    command.append(" ");
                    command.append(checkHealthInfo[0]);
                    command.append(" ");
                    command.append(checkHealthInfo[1]);
                    command.append(" ");
                    command.append(checkHealthInfo[2]);

                    Process objProcess;
                    try
                    {
                        // The command is split on whitespace, as exec(String) does, and no shell is
                        // involved. Its output is discarded; waitFor blocks the UI thread until the
                        // process ends.
                        objProcess = new ProcessBuilder(command.toString().split("\\s+"))
                            .redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
                        int nResult = objProcess.waitFor();
                        Log.trace("CheckHealth result " + String.valueOf(nResult));
                        Log.trace("CheckHealth execute command = " + command.toString());
                    }
                    catch (InterruptedException e)
                    {
                        Log.warn(e);
                    }
                }

            }
        }
        catch (Exception e)
        {
            // Any other exception, such as a missing properties file or a failed process start, is
            // logged and the action ends without a message to the user.
            Log.warn(e);
        }
    }
}
