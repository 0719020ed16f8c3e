package tw.net.garnera.jbtool.classview;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.ModalTask;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Filesystem;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Base for the external viewers. It works out where the .class is read and where the .java output
 * goes; subclasses produce the text in getResultSource.
 */
public abstract class ClassViewInvoker {

    protected Browser browser = null;
    protected ClassFileNode classFileNode = null;
    protected ClassViewTask classViewTask = null;
    protected ModalTask modalTask = null;
    protected File classFile = null;
    protected File javaFile = null;
    protected Filesystem filesystem = null;
    protected JBProject jbProject = null;
    protected String pathSeparator = System.getProperty("path.separator");
    // A folder of this run's own in the temp directory, made by prepare and removed by clean, so
    // two runs never share a file and a file the user keeps in the temp directory is left alone.
    protected String tempdir = new File(System.getProperty("java.io.tmpdir"), "classview-" + UUID.randomUUID()).getPath();
    private ArrayList copyFiles = new ArrayList();
    private ArrayList deleteFiles = new ArrayList();

    public ClassViewInvoker(ClassFileNode classFileNode) {
        this.classFileNode = classFileNode;
        jbProject = (JBProject) classFileNode.getProject();

        filesystem = classFileNode.getUrl().getFilesystem();

        String className = classFileNode.getUrl().getName();
        // The URL name must contain ".class", or substring throws; e.g. "Foo$Bar.class" gives
        // "Foo$Bar".
        className = className.substring(0, className.lastIndexOf(".class"));

        if (filesystem instanceof FileFilesystem) {
            classFile = classFileNode.getUrl().getFileObject();
            // On a local filesystem the class is read in place; the .java goes to the run's temp
            // folder, so a source file beside the class is never overwritten or deleted.
            javaFile = new File(tempdir, className + ".java");
        } else {
            // Non-local filesystem: the class and its inner classes are copied to the temp directory first
            classFile = new File(tempdir, className + ".class");
            javaFile = new File(tempdir, className + ".java");

            // Siblings matching "Name$*.class" are the inner classes, copied along with the class
            // itself.
            Url[] urls = filesystem.getChildren(classFileNode.getUrl().getParent(), new RegularExpression[]{new RegularExpression(className + "$*.class")}, 2);

            copyFiles.add(classFileNode.getUrl());
            if (urls != null) {
                copyFiles.addAll(Arrays.asList((Object[]) urls));
            }

        }

    }

    private void copyFile(Url sourceUrl) {
        File desFile = new File(tempdir, sourceUrl.getName());
        InputStream input = null;
        FileOutputStream output = null;
        byte buf[] = new byte[32 * 1024];
        int readLen = 0;
        try {
            input = filesystem.getInputStream(sourceUrl);
            output = new FileOutputStream(desFile);
            // readLen starts at 0, so the first pass writes nothing and every later write uses
            // bytes just read; -1 ends the loop.
            while (readLen != -1) {
                output.write(buf, 0, readLen);
                output.flush();
                readLen = input.read(buf);
            }
        } catch (Exception ex) {
        } finally {
            // Either stream is null if opening failed; close errors are ignored.
            try {
                input.close();
            } catch (Exception ex) {
            }
            try {
                output.close();
            } catch (Exception ex) {
            }
        }
        // The target is queued for deletion even when the copy failed.
        deleteFiles.add(desFile);
    }

    protected void clean() {
        for (int i = 0; i < deleteFiles.size(); i++)
            ((File) deleteFiles.get(i)).delete();
        deleteFiles.clear();
        new File(tempdir).delete();
    }

    protected void prepare() {
        // Starts a fresh deletion list, so clean removes only files from this pass.
        deleteFiles.clear();
        new File(tempdir).mkdirs();
        for (int i = 0; i < copyFiles.size(); i++)
            copyFile((Url) copyFiles.get(i));
        // The generated .java in the run's temp folder is deleted by clean.
        deleteFiles.add(javaFile);
    }

    public String getStubSource() {
        String result = null;

        modalTask = new ModalTask("Please wait, decompiling...", true);

        // The modal dialog is started and yield is called before the blocking getResultSource
        // call.
        modalTask.start();
        ModalTask.yield();

        result = getResultSource();

        modalTask.stop();

        return result;
    }

    public String readResultFromFile(File file) {
        try {
            FileInputStream fin = new FileInputStream(file);
            byte b[] = new byte[(int) file.length()];
            fin.read(b);
            fin.close();
            // Bytes decode with the platform default charset and CRLF becomes LF; any error
            // returns "".
            return new String(b).replaceAll("\r\n", "\n");
        } catch (Exception e) {
        }
        return "";
    }

    public abstract String getResultSource();

}
