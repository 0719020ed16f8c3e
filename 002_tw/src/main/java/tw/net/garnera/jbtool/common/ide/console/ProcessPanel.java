/*
 * Shows one external process in a Swing panel with three tabs (messages, stdout, stderr) and a
 * status line below them. A caller hands over the process with setProcess and then calls start,
 * which clears the panes, takes the process's two output streams and launches two polling monitor
 * threads plus a runner thread that runs this object. The monitors read whatever bytes are waiting
 * on each poll and pass the text to the event thread, which appends it, selects that tab and
 * enables its buttons. The runner polls for the exit code, records it with the end time and sets
 * this panel's icon in the owning ConsoleCategory, while an animator thread blinks the status
 * icon. The shared process field is the stop signal: about a second after exit it is set to null,
 * and that ends every loop.
 */
package tw.net.garnera.jbtool.common.ide.console;

import com.borland.jbuilder.runtime.RunDebugEnvironmentPropertyGroup;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.WrappableEditorPane;
import com.borland.primetime.ide.Browser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Console process panel
 */
public class ProcessPanel extends JPanel implements Runnable {


    /**
     * Appended after each insertMessage text; "\n" is used when the system property is absent.
     */
    private static String LINE_SEPARATOR = System.getProperty("line.separator", "\n");// NOI18N

    /** stdout and stderr buffer size.  */
    private static int bufSize = 65536;

    /** stdout from the process.  */
    private InputStream stdoutInputStream = null;

    /** stderr from the process.  */
    private InputStream stderrInputStream = null;

    /** Whether get message from the process. */
    private boolean hasMessage = false;

    /** Process category. */
    private String category = null;

    /** Process catalog.  */
    private String catalog = null;

    /** Process category icon.  */
    private Icon icon = null;

    /** Process category tabbedPane.  */
    private ConsoleCategory consoleCategory = null;
    /** Process return code. */
    private int processExitValue = 0;

    /** Process start time.  */
    private long startTime = 0;

    /** Process end time.  */
    private long endTime = 0;

    /** The process task.  */
    private volatile Process process = null;

    /** Process and monitor threads.  */
    private Thread runner = null;
    /**
     * Kept so hasMessage can join them; start replaces both with new threads for each run.
     */
    private Thread stdoutMonitor = null;
    private Thread stderrMonitor = null;

    /**
     * Written by the animator thread rather than the event thread: a blinking icon while the
     * process runs, then elapsed seconds and the exit code.
     */
    private JLabel labelStatus = new JLabel();

    private JScrollPane scrollPaneMessage = new JScrollPane();
    private JScrollPane scrollPaneStdout = new JScrollPane();
    private JScrollPane scrollPaneStderr = new JScrollPane();

    /**
     * Package-visible, unlike editorMessage; the monitors scroll these panes after appending to
     * their documents.
     */
    WrappableEditorPane editorStdout = RunJavaProcessTracker.createStyledEditorPane();
    WrappableEditorPane editorStderr = RunJavaProcessTracker.createStyledEditorPane();
    private WrappableEditorPane editorMessage = RunJavaProcessTracker.createStyledEditorPane();

    /**
     * Taken once at construction so the monitor callbacks can append through the Document API
     * without going through the pane.
     */
    private Document stdoutDocument = editorStdout.getDocument();
    private Document stderrDocument = editorStderr.getDocument();
    private Document infoDocument = editorMessage.getDocument();

    /**
     * Tab indexes are fixed by the add order in jbInit: 0 is messages, 1 is stdout and 2 is
     * stderr, and insertMessage and both monitors select tabs by these numbers.
     */
    private JTabbedPane tabbedPaneMain = new JTabbedPane();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JPanel panelMessage = new JPanel();
    private JPanel panelStdout = new JPanel();
    private JPanel panelStderr = new JPanel();
    private GridBagLayout gridBagLayoutMessage = new GridBagLayout();
    private GridBagLayout gridBagLayoutStdout = new GridBagLayout();
    private GridBagLayout gridBagLayoutStderr = new GridBagLayout();
    /**
     * Each button starts disabled, is enabled the first time text reaches its pane and is disabled
     * again by its own clear handler.
     */
    private JButton buttonSaveMessage = new JButton();
    private JButton buttonClearMessage = new JButton();
    private JButton buttonSaveStdout = new JButton();
    private JButton buttonClearStdout = new JButton();
    private JButton buttonSaveStderr = new JButton();
    private JButton buttonClearStderr = new JButton();

    /**
     * Stores the identifiers and the owning ConsoleCategory, which holds this panel as a tab and
     * receives its status icons; no process is attached until setProcess.
     */
    ProcessPanel(String category, String catalog, ConsoleCategory consoleCategory, Icon icon) {
        this.category = category;
        this.catalog = catalog;
        this.consoleCategory = consoleCategory;
        this.icon = icon;
        try {
            // If building the GUI throws, the trace is printed and the panel is left partly laid
            // out instead of failing construction.
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Checks process exit value and calculate process time.
     * Update status according to the process exit value.
     */
    public void run() {
        // The start time is taken here when the runner thread begins, so the elapsed time shown
        // counts from then and not from process creation.
        startTime = System.currentTimeMillis();
        // The animator loops until process becomes null, then shows the summary; the interrupt
        // from the exit helper wakes it from its sleep so the summary appears without waiting out
        // the half-second.
        final Thread animator = new Thread(new Runnable() {

            public void run() {
                labelStatus.setText("");
                labelStatus.setIcon(Resource.ICON_CONSOLE_RUN);
                // displayed starts true and is flipped before each update, so the first change
                // after 500 ms shows the unknown icon, and the two icons then alternate every
                // half-second.
                boolean displayed = true;
                while (process != null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    displayed = !displayed;
                    labelStatus.setIcon(
                            (displayed) ? Resource.ICON_CONSOLE_RUN : Resource.ICON_CONSOLE_UNKNOW);
                }
                // Formats elapsed seconds with grouping and at most two decimals, e.g. 1234567 ms
                // gives 1234.567 and shows as "1,234.57" in an English locale.
                NumberFormat format = NumberFormat.getInstance();
                format.setGroupingUsed(true);
                format.setMaximumFractionDigits(2);
                // endTime and processExitValue were set by the runner before process was cleared,
                // so they hold the final values here.
                labelStatus.setIcon(Resource.ICON_CONSOLE_STOP);
                labelStatus.setText(
                        Resource.getString(
                                "ProcessExit",// NOI18N
                                format.format((endTime - startTime) / 1000.0),
                                String.valueOf(processExitValue)));
            }
        });
        // Started before the polling loop so the icon blinks from the start of the run.
        animator.start();// set the text.
        // While the process is still running exitValue throws IllegalThreadStateException, which
        // is caught below, so each pass just sleeps and tries again.
        while (process != null) {
            try {
                // Reaching this line means the process has ended; the code and end time feed the
                // animator's summary line.
                processExitValue = process.exitValue();
                endTime = System.currentTimeMillis();
                // Exit code 0 gets one tab icon and any other code, negative included, gets the
                // other; indexOfComponent finds this panel's tab in the owning category.
                if (processExitValue == 0)
                    consoleCategory.setIconAt(
                            consoleCategory.indexOfComponent(this),
                            Resource.ICON_CONSOLE_ERRORLEVEL_0);
                else
                    consoleCategory.setIconAt(
                            consoleCategory.indexOfComponent(this),
                            Resource.ICON_CONSOLE_ERRORLEVEL_OTHER);

                (new Thread(new Runnable() {

                    /* (non-Javadoc)
                     * @see java.lang.Runnable#run()
                     */
                    public void run() {
                        // The one-second delay lets both monitors drain trailing output before
                        // their loops see the null process and stop.
                        try {
                            /* wait a second before stopping the monitors and the animator */
                            Thread.sleep(1000);
                            // Clearing the field is the single stop signal for the runner, both
                            // monitors and the animator, and it also lets setProcess accept a new
                            // process.
                            process = null;
                            animator.interrupt();
                        } catch (InterruptedException ex) {
                        }
                    }
                })).start();
            } catch (IllegalThreadStateException ex) {
                // ignore;
            }
            // The same IDE runtime output update interval paces this loop and both monitors.
            try {
                Thread.sleep(
                        RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger());
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * get the process.
     */
    Process getProcess() {
        // Null before setProcess and again about a second after the process exits.
        return process;
    }

    /**
     * Whether the process wrote any output.
     */
    boolean hasMessage() {
        // Returns at once once any output has been seen; otherwise it waits for the monitors
        // below.
        if (hasMessage)
            return true;
        // Wait for monitors to complete before checking if we have messages.
        if ((stdoutMonitor != null) && stdoutMonitor.isAlive()) {
            try {
                stdoutMonitor.join(1000);
            } catch (InterruptedException ex) {
            }
        }
        if ((stderrMonitor != null) && stderrMonitor.isAlive()) {
            try {
                stderrMonitor.join(1000);
            } catch (InterruptedException ex) {
            }
        }
        // Can still be false if a monitor is alive past its timeout and has not yet read anything.
        return hasMessage;
    }

    /**
     * Append message to pane message.
     * It selects the message tab to display the message
     */
    void insertMessage(String message) {
        // A null message is ignored; any other text forces the messages tab (index 0) to the
        // front.
        if (message != null)
            try {
                if (tabbedPaneMain.getSelectedIndex() != 0)
                    tabbedPaneMain.setSelectedIndex(0);
                // The line separator is added so successive messages each end their own line.
                infoDocument.insertString(
                        infoDocument.getLength(),
                        new StringBuffer().append(message).append(LINE_SEPARATOR).toString(),
                        null);
                editorMessage.scrollToBottom();
                // Both buttons are enabled so the new text can be saved or cleared.
                if (!buttonSaveMessage.isEnabled())
                    buttonSaveMessage.setEnabled(true);
                if (!buttonClearMessage.isEnabled())
                    buttonClearMessage.setEnabled(true);
            } catch (BadLocationException ble) {
            }
    }

    /**
     * It shall be assigned a valid process which is created by a task.
     */
    void setProcess(Process p) {
        // Only takes the process when none is held, so a second call while a run is active or
        // winding down is ignored until the exit helper clears the field.
        if (process == null)
            process = p;
    }

    /**
     * Start monitors and make tabbed pane visiable,
     * Clear all message and set icon displayed in tabbedPane.
     */
    boolean start() {
        // Returns false with no process set or while the previous runner thread is still alive, so
        // a run cannot be started twice; a true result means all three threads were launched.
        if ((process != null) && ((runner == null) || !runner.isAlive())) {
            // Resets the output flag and empties all three panes so each run starts with fresh
            // content.
            hasMessage = false;
            clear(editorStdout);
            clear(editorStderr);
            clear(editorMessage);
            // Puts back this panel's own category icon in place of the exit-code icon from the
            // last run.
            consoleCategory.setIconAt(consoleCategory.indexOfComponent(this), icon);
            // The streams must be stored before the monitors start, because each monitor reads its
            // stream field from this object when its run begins.
            stderrInputStream = process.getErrorStream();
            stdoutInputStream = process.getInputStream();
            stdoutMonitor = new StdoutMonitor(this);
            stderrMonitor = new StderrMonitor(this);
            // Both monitors start before the runner, so readers are polling before the exit check
            // and timer begin.
            runner = new Thread(this);
            stdoutMonitor.start();
            stderrMonitor.start();
            runner.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Monitors the stderr.
     * If available data is updated, display the stderr and show the stderr pane in tabbed pane.
     */
    static class StderrMonitor extends Thread {

        /**
         * Reads and writes the owner's fields directly: its stream, process, document, editor and
         * buttons.
         */
        final ProcessPanel owner;

        StderrMonitor(ProcessPanel instance) {
            this.owner = instance;
        }

        public void run() {
            int len = 0;
            // Holds at most bufSize characters per read.
            char[] buf = new char[bufSize];
            // The reader keeps a multi-byte character split between two polls for the next read.
            Reader reader = new InputStreamReader(owner.stderrInputStream);
            // Keeps polling until the exit helper clears the process, about a second after exit,
            // which is how trailing stderr is caught.
            while (owner.process != null) {
                try {
                    // Reading only when bytes are waiting keeps the loop from blocking on an empty
                    // pipe, so it can keep checking the stop signal.
                    if (owner.stderrInputStream.available() > 0) {
                        // At most bufSize (65536) characters are taken per poll; anything more
                        // stays in the pipe for the next poll.
                        len = reader.read(buf);
                        // Zero or end-of-stream (-1) results add nothing and leave hasMessage
                        // unchanged.
                        if (len > 0) {
                            // Copies the read characters into a fresh String so the buffer can be
                            // reused at the next read while the event thread still holds the text.
                            final String text = new String(buf, 0, len);
                            // Set on this monitor thread; hasMessage reads it after joining the
                            // monitor.
                            owner.hasMessage = true;
                            // Tab selection, document insert and button changes are posted to the
                            // Swing event thread instead of running on the monitor.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Brings the stderr tab (index 2) to the front whenever new
                                    // error text arrives.
                                    if (owner.tabbedPaneMain.getSelectedIndex() != 2)
                                        owner.tabbedPaneMain.setSelectedIndex(2);
                                    try {
                                        owner.stderrDocument.insertString(
                                                owner.stderrDocument.getLength(), text, null);
                                    } catch (BadLocationException ble) {
                                    }
                                    /* make sure the stderr editor pane is updated */
                                    owner.editorStderr.scrollToBottom();
                                    // Enables save and clear once text exists, matching the clear
                                    // handler that disables them.
                                    if (!owner.buttonSaveStderr.isEnabled())
                                        owner.buttonSaveStderr.setEnabled(true);
                                    if (!owner.buttonClearStderr.isEnabled())
                                        owner.buttonClearStderr.setEnabled(true);
                                }
                            });
                        }
                    }
                } catch (Exception ioe) {
                    // ignore
                }
                // Waits one IDE update interval between polls whether or not data was read.
                try {
                    sleep(RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger());
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    /**
     * Monitors the stdout.
     * If available data is updated, display the stdout and show the stdout pane in tabbed pane.
     */
    static class StdoutMonitor extends Thread {

        /**
         * Reads the owner's stdout stream, process and stdout widgets directly, the same way the
         * stderr monitor uses the stderr ones.
         */
        final ProcessPanel owner;

        StdoutMonitor(ProcessPanel instance) {
            this.owner = instance;
        }

        public void run() {
            int len = 0;
            // Buffer of bufSize characters, reused on every read.
            char[] buf = new char[bufSize];
            // The reader keeps a multi-byte character split between two polls for the next read.
            Reader reader = new InputStreamReader(owner.stdoutInputStream);
            // Ends when the process field is cleared, about a second after exit, so late stdout is
            // still appended.
            while (owner.process != null) {
                try {
                    // available() guards the read so a quiet stdout does not block the loop and
                    // the stop check keeps running.
                    if (owner.stdoutInputStream.available() > 0) {
                        // At most bufSize (65536) characters are taken per poll; anything more
                        // stays in the pipe for the next poll.
                        len = reader.read(buf);
                        // Skips results of zero or -1, so the tab is switched only for real text.
                        if (len > 0) {
                            // A new String per chunk, so a later read into buf cannot change text
                            // still waiting on the event thread.
                            final String text = new String(buf, 0, len);
                            // Marks that the process wrote output; written from this monitor
                            // thread.
                            owner.hasMessage = true;
                            // All Swing work for this chunk runs later on the event thread.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    // Selects the stdout tab (index 1); when both streams write,
                                    // the tab shown is the one whose chunk was handled last.
                                    if (owner.tabbedPaneMain.getSelectedIndex() != 1)
                                        owner.tabbedPaneMain.setSelectedIndex(1);
                                    try {
                                        owner.stdoutDocument.insertString(
                                                owner.stdoutDocument.getLength(), text, null);
                                    } catch (BadLocationException ble) {
                                    }
                                    /* make sure the stdout editor pane is updated */
                                    owner.editorStdout.scrollToBottom();
                                    // Turns on save and clear for stdout once it has content.
                                    if (!owner.buttonSaveStdout.isEnabled())
                                        owner.buttonSaveStdout.setEnabled(true);
                                    if (!owner.buttonClearStdout.isEnabled())
                                        owner.buttonClearStdout.setEnabled(true);
                                }
                            });
                        }
                    }
                } catch (Exception ioe) {
                    // ignore
                }
                // Sleeps the same IDE interval as the runner and the stderr monitor before the
                // next poll.
                try {
                    sleep(RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger());
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    /**
     * Disables both message buttons before emptying the pane; insertMessage enables them again on
     * the next message.
     */
    private void buttonClearMessage_actionPerformed(ActionEvent e) {
        buttonSaveMessage.setEnabled(false);
        buttonClearMessage.setEnabled(false);
        clear(editorMessage);
    }

    /**
     * Disables the stderr buttons and empties the pane; the stderr monitor enables them again when
     * more error output comes.
     */
    private void buttonClearStderr_actionPerformed(ActionEvent e) {
        buttonSaveStderr.setEnabled(false);
        buttonClearStderr.setEnabled(false);
        clear(editorStderr);
    }

    /**
     * Same as the stderr handler but for stdout, whose monitor enables them again.
     */
    private void buttonClearStdout_actionPerformed(ActionEvent e) {
        buttonSaveStdout.setEnabled(false);
        buttonClearStdout.setEnabled(false);
        clear(editorStdout);
    }

    /**
     * The three save handlers only pass their own pane to save.
     */
    private void buttonSaveMessage_actionPerformed(ActionEvent e) {
        save(editorMessage);
    }

    private void buttonSaveStderr_actionPerformed(ActionEvent e) {
        save(editorStderr);
    }

    private void buttonSaveStdout_actionPerformed(ActionEvent e) {
        save(editorStdout);
    }

    /**
     * Clears content of the editor pane.
     * @param editorPane Editor pane to clear.
     */
    private void clear(final EditorPane editorPane) {
        // Empties the pane's text; the monitors keep appending through the cached documents.
        editorPane.setText("");
    }

    /**
     * Initilize GUI.
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Builds the whole layout once from the constructor: tabs over a status line, each tab
        // being a scroll pane with save and clear buttons beside it.
        this.setLayout(gridBagLayoutMain);
        // The unknown icon shows until a run starts and the animator takes over.
        labelStatus.setIcon(Resource.ICON_CONSOLE_UNKNOW);
        // All three panes are read-only and unwrapped, so process output keeps its own line
        // breaks.
        editorMessage.setEditable(false);
        editorMessage.setLineWrap(false);
        editorStdout.setEditable(false);
        editorStdout.setLineWrap(false);
        editorStderr.setEditable(false);
        editorStderr.setLineWrap(false);
        panelMessage.setLayout(gridBagLayoutMessage);
        panelStdout.setLayout(gridBagLayoutStdout);
        panelStderr.setLayout(gridBagLayoutStderr);

        // Each of the six buttons is fixed at 20x20, starts disabled and forwards its click to a
        // handler method.
        buttonSaveMessage.setEnabled(false);
        buttonSaveMessage.setMaximumSize(new Dimension(20, 20));
        buttonSaveMessage.setMinimumSize(new Dimension(20, 20));
        buttonSaveMessage.setPreferredSize(new Dimension(20, 20));
        buttonSaveMessage.setToolTipText(Resource.getString("button.tooltip.save"));
        buttonSaveMessage.setIcon(Resource.ICON_SAVE);
        buttonSaveMessage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonSaveMessage_actionPerformed(e);
            }
        });

        buttonClearMessage.setEnabled(false);
        buttonClearMessage.setMaximumSize(new Dimension(20, 20));
        buttonClearMessage.setMinimumSize(new Dimension(20, 20));
        buttonClearMessage.setPreferredSize(new Dimension(20, 20));
        buttonClearMessage.setToolTipText(Resource.getString("button.tooltip.clear"));
        buttonClearMessage.setIcon(Resource.ICON_CLEAR);
        buttonClearMessage.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonClearMessage_actionPerformed(e);
            }
        });

        buttonSaveStdout.setEnabled(false);
        buttonSaveStdout.setMaximumSize(new Dimension(20, 20));
        buttonSaveStdout.setMinimumSize(new Dimension(20, 20));
        buttonSaveStdout.setPreferredSize(new Dimension(20, 20));
        buttonSaveStdout.setToolTipText(Resource.getString("button.tooltip.save"));
        buttonSaveStdout.setIcon(Resource.ICON_SAVE);
        buttonSaveStdout.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonSaveStdout_actionPerformed(e);
            }
        });

        buttonClearStdout.setEnabled(false);
        buttonClearStdout.setMaximumSize(new Dimension(20, 20));
        buttonClearStdout.setMinimumSize(new Dimension(20, 20));
        buttonClearStdout.setPreferredSize(new Dimension(20, 20));
        buttonClearStdout.setToolTipText(Resource.getString("button.tooltip.clear"));
        buttonClearStdout.setIcon(Resource.ICON_CLEAR);
        buttonClearStdout.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonClearStdout_actionPerformed(e);
            }
        });

        buttonSaveStderr.setEnabled(false);
        buttonSaveStderr.setMaximumSize(new Dimension(20, 20));
        buttonSaveStderr.setMinimumSize(new Dimension(20, 20));
        buttonSaveStderr.setPreferredSize(new Dimension(20, 20));
        buttonSaveStderr.setToolTipText(Resource.getString("button.tooltip.save"));
        buttonSaveStderr.setIcon(Resource.ICON_SAVE);
        buttonSaveStderr.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonSaveStderr_actionPerformed(e);
            }
        });

        buttonClearStderr.setEnabled(false);
        buttonClearStderr.setMaximumSize(new Dimension(20, 20));
        buttonClearStderr.setMinimumSize(new Dimension(20, 20));
        buttonClearStderr.setPreferredSize(new Dimension(20, 20));
        buttonClearStderr.setToolTipText(Resource.getString("button.tooltip.clear"));
        buttonClearStderr.setIcon(Resource.ICON_CLEAR);
        buttonClearStderr.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                buttonClearStderr_actionPerformed(e);
            }
        });

        tabbedPaneMain.setDoubleBuffered(true);
        // Each editor goes into the viewport of its own scroll pane.
        scrollPaneMessage.getViewport().add(editorMessage, null);
        scrollPaneStdout.getViewport().add(editorStdout, null);
        scrollPaneStderr.getViewport().add(editorStderr, null);
        // The tabbed pane fills row 0 with full weight in both directions, so all extra space goes
        // to the output.
        this.add(
                tabbedPaneMain,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(2, 2, 0, 2),
                        0,
                        0));
        // The status label sits in row 1, stretched across but never taller than it needs.
        this.add(
                labelStatus,
                new GridBagConstraints(
                        0,
                        1,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(1, 2, 2, 2),
                        0,
                        0));

        // The scroll pane spans two rows in column 0, with save in row 0 and clear in row 1 of
        // column 1.
        panelMessage.add(
                scrollPaneMessage,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        2,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));
        panelMessage.add(
                buttonSaveMessage,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(0, 2, 0, 2),
                        0,
                        0));
        // The clear button takes the row's vertical weight and is anchored north, so it stays
        // right under save while the scroll pane uses the full height.
        panelMessage.add(
                buttonClearMessage,
                new GridBagConstraints(
                        1,
                        1,
                        1,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.NONE,
                        new Insets(2, 2, 0, 2),
                        0,
                        0));

        panelStdout.add(
                scrollPaneStdout,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        2,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));
        panelStdout.add(
                buttonSaveStdout,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(0, 2, 0, 2),
                        0,
                        0));

        panelStderr.add(
                scrollPaneStderr,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        2,
                        1.0,
                        1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));
        panelStderr.add(
                buttonSaveStderr,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(0, 2, 0, 2),
                        0,
                        0));
        panelStderr.add(
                buttonClearStderr,
                new GridBagConstraints(
                        1,
                        1,
                        1,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.NONE,
                        new Insets(2, 2, 0, 2),
                        0,
                        0));

        // Placed after the stderr panel's parts but filling the same row 1, column 1 slot in the
        // stdout panel.
        panelStdout.add(
                buttonClearStdout,
                new GridBagConstraints(
                        1,
                        1,
                        1,
                        1,
                        0.0,
                        1.0,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.NONE,
                        new Insets(2, 2, 0, 2),
                        0,
                        0));

        // Tabs get empty titles and are known only by icon and tooltip; this add order sets the
        // indexes 0, 1 and 2 used elsewhere.
        tabbedPaneMain.add(panelMessage, "");// NOI18N
        tabbedPaneMain.add(panelStdout, "");// NOI18N
        tabbedPaneMain.add(panelStderr, "");// NOI18N

        // Stdout is shown first until output or a message selects another tab.
        tabbedPaneMain.setSelectedIndex(1);
        tabbedPaneMain.setIconAt(0, Resource.ICON_CONSOLE_MESSAGE);
        tabbedPaneMain.setIconAt(1, Resource.ICON_CONSOLE_STDOUT);
        tabbedPaneMain.setIconAt(2, Resource.ICON_CONSOLE_STDERR);
        tabbedPaneMain.setToolTipTextAt(0, Resource.getString("tab.Message"));
        tabbedPaneMain.setToolTipTextAt(1, Resource.getString("tab.Stdout"));
        tabbedPaneMain.setToolTipTextAt(2, Resource.getString("tab.Stderr"));

    }

    /**
     * Saves the content of specific editor pane.
     * @param editorPane Editor pane to save.
     */
    private void save(final EditorPane editorPane) {
        // Does nothing unless the user approves a file in the chooser, which is shown over the
        // active IDE browser.
        JFileChooser fileChooser = new JFileChooser();
        File saveFile = null;
        FileWriter writer = null;
        if (fileChooser.showSaveDialog(Browser.getActiveBrowser()) == JFileChooser.APPROVE_OPTION) {
            saveFile = fileChooser.getSelectedFile();
            // An existing file is overwritten only after a Yes in the confirm dialog; No or
            // closing the dialog returns with nothing written.
            if (saveFile.exists())
                if (JOptionPane.showConfirmDialog(
                        Browser.getActiveBrowser(),
                        Resource.getString("save.exist", saveFile.getPath()),// NOI18N
                        Resource.getString("save.exist.title"),// NOI18N
                        JOptionPane.YES_NO_OPTION)
                        != JOptionPane.YES_OPTION)
                    return;
            try {
                // Text is written with the platform default charset; any failure here is shown
                // in an error dialog.
                writer = new FileWriter(saveFile);
                // Writes the pane's whole current text, not just output added since the last save.
                writer.write(editorPane.getText());
                writer.flush();
            } catch (Exception ex) {
                // The error dialog uses the file path as its title and the exception text as its
                // message.
                JOptionPane.showMessageDialog(
                        Browser.getActiveBrowser(),
                        ex.toString(),
                        saveFile.getPath(),
                        JOptionPane.ERROR_MESSAGE);
            } finally {
                // Close is done in finally so the file is released after a failed write too, and
                // any error from it is ignored.
                try {
                    writer.close();
                } catch (Exception ex) {
                }
            }
        }
    }
}
