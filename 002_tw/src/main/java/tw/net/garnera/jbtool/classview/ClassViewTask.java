/*
 * Runs an external command in a child process and shows its standard output and error either in a
 * pair of BufferedWriters or as lines in the IDE message view under a shared "Class View" tab.
 * invoke starts the process and polls it: while the process runs it copies lines that are already
 * buffered and then sleeps, and once the process exits or the modal task is cancelled it copies
 * what is left and destroys the process. Lines for the message view go through addMessage, which
 * logs the command and working folder once before the first line and can nest every line under one
 * parent message. The message view and category are static, so all instances write to the same
 * tab.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.jbuilder.runtime.RunDebugEnvironmentPropertyGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.util.ModalTask;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import javax.swing.Icon;

public class ClassViewTask {
    /**
     * Shared by all instances; invoke replaces it with the message view of whichever browser is
     * active when it is called.
     */
    private static MessageView msgView
        = Browser.getActiveBrowser().getMessageView();
    /**
     * One category for every task, so each invoke clears the previous run's output before it
     * writes.
     */
    private static MessageCategory msgCategory
        = new MessageCategory("Class View");

    private File workingFolder;
    /**
     * Set only when a name is passed to the constructor; when it is set, every message of this
     * task is nested under it.
     */
    private Message messageParent = null;
    private String [] command;
    /**
     * Guards the one-time header of command elements and working directory; it is cleared by the
     * first non-empty line from either stream, not only by an error line.
     */
    private boolean firstError = true;
    /**
     * Makes sure the parent message is added to the view only once per task.
     */
    private boolean firstMessage = true;
    private ModalTask modalTask = null;

    /**
     * Without a name no parent message is created, so lines go straight into the tab.
     */
    public ClassViewTask(String [] command, File workingFolder, ModalTask modalTask) {
        this(command, workingFolder, modalTask, null, null);
    }

    public ClassViewTask(String [] command, File workingFolder,
        ModalTask modalTask, String name, Icon icon) {
        this.command = command;
        this.workingFolder = workingFolder;
        this.modalTask = modalTask;

        // An icon passed without a name is ignored.
        if (name != null) {
            if (icon != null)
                messageParent = new Message(name, icon);
            else
                messageParent = new Message(name);
        }
    }

    /**
     * Any exception from removing the tab is swallowed, so invoke always goes on to start the
     * process.
     */
    public static void clearMessageView() {
        try {
            msgView.removeTab(msgCategory);
        } catch (Exception e) {
        }
    }

    /**
     * Both writers are null, so both streams go to the message view.
     */
    public int invoke() {
        return invoke(null, null);
    }

    /**
     * Each stream goes to its writer when that writer is non-null and to the message view
     * otherwise, so stdout and stderr can be routed separately. Returns the process exit code, or
     * -1 when the process could not be started, reading failed, or the task was cancelled before
     * the process exited.
     */
    public int invoke(BufferedWriter writerStdout, BufferedWriter writerStderr) {
        int processExitValue = -1;
        Process process = null;
        BufferedReader readerStdout = null;
        BufferedReader readerStderr = null;
 
        // Postpone selection of MessageView Browser
        msgView = Browser.getActiveBrowser().getMessageView();

        // ClassView: Clear Messages
        clearMessageView();
            
        try {
            // A null folder runs the command in the current directory of this JVM.
            if (workingFolder == null) {
                process = Runtime.getRuntime().exec(command);
            } else {
                process = Runtime.getRuntime().exec(command, null, workingFolder);
            }

            readerStdout = new BufferedReader(
                new InputStreamReader(process.getInputStream()));
            readerStderr = new BufferedReader(
                new InputStreamReader(process.getErrorStream()));

            while (true) {
                // Cancellation is checked before the exit check on each pass, so a cancel before
                // exit leaves the result at -1.
                if (modalTask.isCancelRequested()) {
                    // Cancelled: stop polling and drain the remaining output below.
                    break;
                }
                try {
                    // exitValue throws IllegalThreadStateException while the process is still
                    // running, and that exception is what selects the copy-and-wait branch.
                    processExitValue = process.exitValue();
                } catch (IllegalThreadStateException e) {
                    // ready() keeps the loop from blocking, so only lines that are already
                    // buffered are copied before the loop checks for cancel and exit again; stderr
                    // is copied before stdout on each pass.
                    if (readerStderr.ready()) {
                        if (writerStderr != null)
                            addMessageToBufferedWriter(readerStderr, writerStderr);
                        else
                            addMessage(readerStderr, true);
                    }

                    if (readerStdout.ready()) {
                        if (writerStdout != null)
                            addMessageToBufferedWriter(readerStdout, writerStdout);
                        else
                            addMessage(readerStdout, false);
                    }
                    // The pause between polls is the IDE's runtime output update interval setting.
                    Thread.sleep(RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL.getInteger());
                    continue;
                }
                break;
            }
            // After exit or cancel, copies whatever is still buffered one last time, because the
            // process is destroyed in finally.
            if (readerStderr.ready()) {
                if (writerStderr != null)
                    addMessageToBufferedWriter(readerStderr, writerStderr);
                else
                    addMessage(readerStderr, true);
            }
            if (readerStdout.ready()) {
                if (writerStdout != null)
                    addMessageToBufferedWriter(readerStdout, writerStdout);
                else
                    addMessage(readerStdout, false);
            }

        } catch (Exception e) {
            // Any failure, including exec itself, gives -1 and sends the stack trace to the stderr
            // writer or, if there is none, as error lines to the message view.
            processExitValue = -1;
            if (writerStderr != null)
                e.printStackTrace(new PrintWriter(writerStderr));
            else
                printException(e);
        } finally {
            try {
                // Close and destroy failures are ignored, which also covers readers and process
                // that are still null when exec threw.
                readerStdout.close();
            } catch (Exception e2) {
            }
            try {
                readerStderr.close();
            } catch (Exception e3) {
            }

            try {
                process.destroy();
            } catch (Exception e4) {
            }
        }
        return processExitValue;
    }

    private void addMessage(BufferedReader reader, boolean error) {
        String line = null;

        try {
            // Reads lines only while the reader reports buffered data; a read failure ends the
            // copy without any report.
            while (reader.ready()) {
                line = reader.readLine();
                addMessage(line, error);
            }
        } catch (Exception e) {
        }
    }

    private void addMessage(String msg, boolean error) {
        // Null and empty lines are dropped and never trigger the header.
        if (msg == null || msg.length() == 0)
            return;
            
        if (firstError) {
            // Cleared before the loop because the header lines re-enter this method; if it were
            // cleared later, each header line would print the header again without end.
            firstError = false;
            // Example: command {"jad", "A.class"} with folder out logs "Command[0]: jad",
            // "Command[1]: A.class" and "Working Directory: out" before the first output line.
            for (int i = 0; i < command.length; i++) {
                addMessage("Command[" + i + "]: " + command[i], false);
            }
            if (workingFolder != null) {
                addMessage("Working Directory: " + workingFolder.getPath(), false);
            }
        }
        if (msg != null) {
            Message message = null;
            if (error) {
                // Error lines get the error icon and red text; other lines get the info icon.
                message = new Message(msg, Resource.ERROR_ICON);
                message.setForeground(Color.RED);
            } else {
                message = new Message(msg, Resource.INFO_ICON);
            }

            // Before addMessage(), get active tab first, so it will not be changed.
            MessageCategory msgCategoryActive = null;
            // With the keep-active option on, the tab that is currently in front is remembered, so
            // adding to Class View does not leave Class View in front.
            if (ClassViewPropertyGroup.globalKeepActiveMsgTab.getBoolean()) {
                msgCategoryActive = msgView.getActiveTab();
            }

            // Add message;
            if (firstMessage && messageParent != null) {
                // The parent message is added before its first child so the children have a node
                // to attach to.
                msgView.addMessage(msgCategory, messageParent);
                firstMessage = false;
            }
            if (messageParent != null) {
                msgView.addMessage(msgCategory, messageParent, message);
            } else {
                msgView.addMessage(msgCategory, message);
            }

            // After addMessage(), active tab.
            if (msgCategoryActive != null) {
                // Brings the remembered tab back to the front.
                msgView.setActiveTab(msgCategoryActive);
            }
        }
    }

    /**
     * Copies each buffered line to the writer with a line separator and flushes after every line,
     * so the reader of that writer sees output as it arrives; any error ends the copy without any
     * report.
     */
    private void addMessageToBufferedWriter(BufferedReader reader, BufferedWriter writer) {
        String line = null;
        try {
            while (reader.ready()) {
                line = reader.readLine();
                writer.write(line);
                writer.newLine();
                writer.flush();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Renders the stack trace into memory, splits it on CR and LF, and adds each line as an error
     * message.
     */
    private void printException(Exception ee) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        PrintStream printStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            printStream = new PrintStream(byteArrayOutputStream);
            ee.printStackTrace(printStream);
            // StringTokenizer skips the empty token between CR and LF, so CRLF line ends produce
            // no blank entries; the bytes are decoded with the default charset the PrintStream
            // used to write them.
            StringTokenizer stk = new StringTokenizer(new String(byteArrayOutputStream.toByteArray()), "\r\n");
            while (stk.hasMoreTokens()) {
                addMessage(stk.nextToken(), true);
            }
        } catch (Exception e) {
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
            }

            try {
                printStream.close();
            } catch (Exception e2) {
            }
        }
    }
}
