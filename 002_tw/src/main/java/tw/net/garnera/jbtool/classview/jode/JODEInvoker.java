package tw.net.garnera.jbtool.classview.jode;

import com.borland.jbuilder.java.ClassInfo;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Url;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import tw.net.garnera.jbtool.classview.ClassViewInvoker;
import tw.net.garnera.jbtool.classview.ClassViewTask;

public class JODEInvoker extends ClassViewInvoker {
    private static String NAME = "JODE";
    private String fileClassname = null,
            fileClasspath = null;
    private boolean classError = false,
            prepared = false;

    public JODEInvoker(ClassFileNode classFileNode) {
        super(classFileNode);
    }

    /**
     * Shows an error dialog and sets classError when the class bytes cannot be parsed or the
     * directory names do not match the package.
     */
    private boolean canDecompile() {
        if (classError)
            return false;
        if (prepared)
            return true;
        try {
            ClassInfo ci = new ClassInfo(classFileNode.getInputStream());
            fileClassname = ci.getName();
        } catch (Exception ex) {
            classError = true;
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(), ex.toString(),
                    "Error!", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        Url url = classFileNode.getUrl();
        // When the class does not sit in a plain file system, the path of its url's file object is
        // used as is.
        if (!(url.getFilesystem() instanceof FileFilesystem)) {
            fileClasspath = url.getFileObject().getPath();
        } else {
            // Walk up one directory per package segment to find the classpath root
            String[] path = fileClassname.split("\\.");
            url = url.getParent();
            // For a.b.C, path is [a, b, C]. Starting at the directory holding the class file, the
            // loop checks that its name is b, then that its parent's name is a, and ends at a's
            // parent, which becomes fileClasspath.
            for (int i = path.length - 2; i >= 0; i--) {
                if (!url.getName().equals(path[i])) {
                    classError = true;
                    JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                            fileClassname + "\n" + "is not fully qualified in\n" + url.getFileObject().getPath(),
                            "Error!", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                url = url.getParent();
            }
            fileClasspath = url.getFileObject().getPath();
        }
        return true;
    }

    /**
     * The class's own root comes first. Entries are compared as exact strings, so duplicates are
     * skipped, but two different spellings of one directory are both kept.
     */
    private String getClassPath() {
        Url[] classUrls = null;
        String currentClassPath = null;
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList classes = new ArrayList();
        classes.add(fileClasspath);
        // The first and second per-node booleans add the JDK classpath and the project's full
        // classpath respectively.
        if (JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[0].getBoolean(classFileNode, true)) {
            JDKPathSet jdkPathSet = ((JBProject) classFileNode.getProject()).getPaths().getJDKPathSet();
            classUrls = jdkPathSet.getClassPath();
            for (int i = 0; i < classUrls.length; i++) {
                currentClassPath = classUrls[i].getFileObject().getAbsolutePath();
                if (!classes.contains(currentClassPath))
                    classes.add(currentClassPath);
            }
        }
        if (JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[1].getBoolean(classFileNode, true)) {
            classUrls = ((JBProject) classFileNode.getProject()).getPaths().getFullClassPath();
            for (int i = 0; i < classUrls.length; i++) {
                currentClassPath = classUrls[i].getFileObject().getAbsolutePath();
                if (!classes.contains(currentClassPath))
                    classes.add(currentClassPath);
            }
        }
        String[] additionals = JODEPropertyGroup.ARRAY_OPTIONS_NODE[0].getValues(classFileNode, true);
        for (int i = 0; i < additionals.length; i++) {
            if (!classes.contains(additionals[i]))
                classes.add(additionals[i]);
        }
        // Joins entries with commas and drops the trailing comma, so ["/r", "/lib/x.jar"] becomes
        // "/r,/lib/x.jar".
        for (int i = 0; i < classes.size(); i++) {
            stringBuffer.append(classes.get(i));
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0)
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        return "";
    }

    public String getResultSource() {
        if (!canDecompile())
            return "";
        try {
            ArrayList command = new ArrayList();
            JDKPathSet hostJdk = JDKPathSet.getHostJDK();
            StringBuffer stringBuf = new StringBuffer();

            // Uses the java launcher of the host JDK, not that of the project's JDK.
            command.add(hostJdk.getHomePath().getRelativeUrl("bin/java").getFileObject().getAbsolutePath());

            command.add("-classpath");
            // An empty PATH setting falls back to a jode jar under the install root's lib/ext
            // directory.
            if (JODEPropertyGroup.PATH.getValue().length() == 0)
                stringBuf.append(PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/jode-1.1.1.jar").getFileObject().getAbsolutePath());
            else
                stringBuf.append(JODEPropertyGroup.PATH.getValue());
            command.add(stringBuf.toString());
            command.add("jode.decompiler.Main");

            String classpath = getClassPath();
            if (classpath.length() > 0) {
                command.add("--classpath");
                command.add(classpath);
            }

            // Each text option with a non-empty value adds two arguments: its property name, then
            // its value.
            for (int i = 0; i < JODEPropertyGroup.TEXT_OPTIONS_NODE.length; i++) {
                if (JODEPropertyGroup.TEXT_OPTIONS_NODE[i].getValue(classFileNode, true).length() > 0) {
                    command.add(JODEPropertyGroup.TEXT_OPTIONS_NODE[i].getPropertyName());
                    command.add(JODEPropertyGroup.TEXT_OPTIONS_NODE[i].getValue(classFileNode, true));
                }
            }

            if (JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[2].getBoolean(classFileNode, true))
                command.add(JODEPropertyGroup.BOOLEAN_OPTIONS[2].getPropertyName());
            // Options from index 3 on are always passed, each as name=yes or name=no.
            for (int i = 3; i < JODEPropertyGroup.BOOLEAN_OPTIONS_NODE.length; i++)
                command.add(JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getPropertyName() + "=" +
                        (JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(classFileNode, true) ? "yes" : "no"));

            stringBuf.setLength(0);
            // Each "1" at index i adds DEBUG_FLAGS[i]. For "1","0","1" the argument is --debug=
            // followed by flags 0 and 2 joined by a comma, and no argument is added when no flag
            // is set.
            String[] debugs = JODEPropertyGroup.ARRAY_OPTIONS_NODE[1].getValues(classFileNode, true);
            for (int i = 0; i < debugs.length; i++) {
                if (debugs[i].equals("1"))
                    stringBuf.append(JODEPropertyGroup.DEBUG_FLAGS[i] + ",");
            }
            if (stringBuf.length() > 0)
                command.add("--debug=" + stringBuf.substring(0, stringBuf.length() - 1));

            // The fully qualified class name is the last argument.
            command.add(fileClassname);

            classViewTask = new ClassViewTask((String[]) command.toArray(new String[0]), null, modalTask, NAME,
                    Resource.VIEWER16);
            StringWriter stringWriter = new StringWriter();
            BufferedWriter bufferedWriter = new BufferedWriter(stringWriter);
            // Output is returned only when the task returns 0; otherwise the writer is closed and
            // the empty string below is returned.
            if (classViewTask.invoke(bufferedWriter, null) == 0) {
                bufferedWriter.flush();
                bufferedWriter.close();
                return stringWriter.toString();
            } else {
                bufferedWriter.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
