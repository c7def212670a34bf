package com.epson.pos.SetupPOS;

import com.epson.pos.SetupPOS.util.Log;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.BeforeClass;

/**
 * Each test class runs in its own JVM (see the pom) in target/test-work, which is laid anew from
 * the built program (target/SetupPOS) and the shipped settings before the class starts.
 */
public abstract class EditorTestBase
{
    static final Path WORK = Paths.get("").toAbsolutePath();

    @BeforeClass
    public static void layWorkingDirectory() throws IOException
    {
        Files.deleteIfExists(WORK.resolve("SetupPOS.log"));
        copyTree(Paths.get(System.getProperty("app.dir")));
        copyTree(Paths.get(System.getProperty("dist.dir")));
    }

    private static void copyTree(Path from) throws IOException
    {
        try (Stream<Path> paths = Files.walk(from))
        {
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                Path to = WORK.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path))
                {
                    Files.createDirectories(to);
                }
                else if (!path.getFileName().toString().equals("SetupPOS.log"))
                {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Starts the editor as SetupPOS.main does, with its window open. */
    static MainFrame startEditor() throws Exception
    {
        Log.start();
        MainFrame frame = MainFrame.getInstance();
        frame.createComponents();
        frame.m_objShell.open();
        return frame;
    }

    /** Runs the action from the event loop of a dialog that is about to open. */
    static void inDialog(Runnable action)
    {
        Display.getDefault().timerExec(500, action);
    }

    static Shell shell(String title)
    {
        for (Shell shell : Display.getDefault().getShells())
        {
            if (!shell.isDisposed() && title.equals(shell.getText()))
            {
                return shell;
            }
        }
        throw new AssertionError("no window " + title);
    }

    /** The controls of the type inside the composite, in order. */
    static <T extends Control> List<T> controls(Composite parent, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Control control : parent.getChildren())
        {
            if (type.isInstance(control))
            {
                found.add(type.cast(control));
            }
            if (control instanceof Composite)
            {
                found.addAll(controls((Composite) control, type));
            }
        }
        return found;
    }

    static Button button(Composite parent, String text)
    {
        for (Button button : controls(parent, Button.class))
        {
            if (text.equals(button.getText()))
            {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Selects the widget as a user's click does: the check state first, then the event. */
    static void click(Widget widget, boolean selection)
    {
        if (widget instanceof org.eclipse.swt.widgets.MenuItem)
        {
            ((org.eclipse.swt.widgets.MenuItem) widget).setSelection(selection);
        }
        else if (widget instanceof org.eclipse.swt.widgets.ToolItem)
        {
            ((org.eclipse.swt.widgets.ToolItem) widget).setSelection(selection);
        }
        else if (widget instanceof Button)
        {
            ((Button) widget).setSelection(selection);
        }
        widget.notifyListeners(SWT.Selection, new Event());
    }

    static void click(Widget widget)
    {
        click(widget, true);
    }

    /** Selects the tree item of the logical name, as a click in the tree does. */
    static void select(MainFrame frame, String logicalName)
    {
        frame.m_objUposEntryTree.setSelection(
            new org.eclipse.jface.viewers.StructuredSelection(frame.getEntry(logicalName)), true);
    }

    /** The labels of the tree's top items. */
    static List<String> topItems(MainFrame frame)
    {
        List<String> labels = new ArrayList<String>();
        for (TreeItem item : frame.m_objUposEntryTree.getTree().getItems())
        {
            labels.add(item.getText());
        }
        return labels;
    }

    /** Runs CheckHealth with its arguments, its error box printed and closed. */
    public static void main(String[] args)
    {
        answerSwingDialog(JOptionPane.OK_OPTION);
        jp.co.calvanor.upos.CheckHealth.main(args);
    }

    /**
     * Answers the next Swing option dialog with the answer from another thread, as a user
     * would, while the SWT thread waits in it. Returns the thread, which ends after answering.
     */
    static Thread answerSwingDialog(final int answer)
    {
        Thread thread = new Thread(() -> {
            for (int i = 0; i < 300; i++)
            {
                for (Window window : Window.getWindows())
                {
                    if (window.isShowing() && window instanceof JDialog)
                    {
                        final JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                        System.out.println(((JDialog) window).getTitle() + "|" + pane.getMessage());
                        EventQueue.invokeLater(() -> pane.setValue(answer));
                        return;
                    }
                }
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    return;
                }
            }
        });
        thread.start();
        return thread;
    }
}
