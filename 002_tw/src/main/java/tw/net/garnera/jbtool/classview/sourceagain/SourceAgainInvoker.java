package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.editor.codeformatting.IndentManager;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Url;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import tw.net.garnera.jbtool.classview.ClassViewInvoker;
import tw.net.garnera.jbtool.classview.ClassViewTask;

/**
 * SourceAgain 的呼叫實作者。
 */
public class SourceAgainInvoker extends ClassViewInvoker {
	private static String NAME = "SourceAgain";
	
	/**
	 * 建構子。
	 * @param node 欲檢視的 ClassFileNode 。
	 */
	public SourceAgainInvoker(ClassFileNode node) {
		super(node);
	}
	
	/**
	 *  傳回設定的 ClassPath 。
	 *  @return 設定的 ClassPath 。
     */
	private String getClassPath() {
        JDKPathSet jdkPathSet;
        Url[] classUrls = null;
        String currentClassPath = null;
        StringBuffer stringBuffer = new StringBuffer();
        // Collects entries in order and drops exact string duplicates. It adds the class file's
        // own path when filesystem is not a FileFilesystem, then the JDK class path if boolean
        // option 0 is on, then the project's full class path if option 1 is on, and finally the
        // extra entries of array option 0.
        ArrayList classes = new ArrayList();
        if (!(filesystem instanceof FileFilesystem))
            classes.add(classFileNode.getUrl().getFileObject().getPath());
        if (SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[0].getBoolean(classFileNode, true)) {
            jdkPathSet = ((JBProject)classFileNode.getProject()).getPaths().getJDKPathSet();
            classUrls = jdkPathSet.getClassPath();
            for (int i = 0; i < classUrls.length; i++) {
                currentClassPath = (classUrls[i]).getFileObject().getAbsolutePath();
                if (!classes.contains(currentClassPath))
                    classes.add(currentClassPath);
            }
        }
        if (SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[1].getBoolean(classFileNode, true)) {
            classUrls = ((JBProject)classFileNode.getProject()).getPaths().getFullClassPath();
            for (int i = 0; i < classUrls.length; i++) {
                currentClassPath = (classUrls[i]).getFileObject().getAbsolutePath();
                if (!classes.contains(currentClassPath))
                    classes.add(currentClassPath);
            }   
        }        
        String[] additionals = SourceAgainPropertyGroup.ARRAY_OPTIONS_NODE[0].getValues(classFileNode, true);
        for (int i = 0; i < additionals.length; i++) {
            if (!classes.contains(additionals[i]))
                classes.add(additionals[i]);
        }
        // Each entry is followed by pathSeparator, and the last character is then cut off, which
        // assumes a one-character separator. For example, entries a and b with ':' give "a:b:" and
        // then "a:b"; no entries give "".
        for (int i = 0; i < classes.size(); i++) {
            stringBuffer.append(classes.get(i));
            stringBuffer.append(pathSeparator);
        }
        if (stringBuffer.length() > 0)
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        else
            return "";
	}
    
	/**
	 * SourceAgain 的呼叫函數。
	 * @return SourceAgain 運作後的輸出。
	 */
	public String getResultSource() {
        prepare();
		try {
            ArrayList command = new ArrayList();
            JDKPathSet.getHostJDK();
            // An empty PATH falls back to the bare command name srcagain.
            if (SourceAgainPropertyGroup.PATH.getValue().length() == 0) {
                command.add("srcagain");                
            } else {
                command.add(SourceAgainPropertyGroup.PATH.getValue());
            }
            command.add("-tabwidth");
	        command.add(String.valueOf(IndentManager.getTabSize(classFileNode.getProject())));    
            String classpath = getClassPath();
            if (classpath.length() > 0) {
                command.add("-i");
                command.add(classpath);
            }
            // Starts at 2 because options 0 and 1 only steer getClassPath; each later enabled
            // boolean adds its property name as a switch.
            for (int i = 2; i < SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE.length; i++) {
                if (SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(classFileNode, true)) {
                    command.add(SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getPropertyName());
                }
            }
            for (int i = 0; i < SourceAgainPropertyGroup.TEXT_OPTIONS_NODE.length; i++) {
                // Blank text options are left out; the others add their name followed by the
                // trimmed value. For example, an empty PATH, tab size 4 and class path "a:b" give
                // srcagain -tabwidth 4 -i a:b, then the switches, then the class file path.
                if (SourceAgainPropertyGroup.TEXT_OPTIONS_NODE[i].getValue(classFileNode, true).trim().length() > 0) {
                    command.add(SourceAgainPropertyGroup.TEXT_OPTIONS_NODE[i].getPropertyName());
                    command.add(SourceAgainPropertyGroup.TEXT_OPTIONS_NODE[i].getValue(classFileNode, true).trim());
                }
            }
            command.add(classFile.getPath());
			classViewTask = new ClassViewTask((String[])command.toArray(new String[0]), null, modalTask, NAME, Resource.VIEWER16);
			StringWriter writer = new StringWriter();
			BufferedWriter bufferredWriter = new BufferedWriter(writer);
			// A zero result counts as success and returns the captured text after flushing; any
			// other result, or an exception, returns "".
			if (classViewTask.invoke(bufferredWriter, null) == 0) {
				bufferredWriter.flush();
				bufferredWriter.close();
				return writer.toString();
			} else {
				bufferredWriter.close();
				return "";
			}
		} catch(Exception exception) {
			exception.printStackTrace();
			return "";
		} finally {
			// Runs on every exit, including returns and exceptions, so clean always follows the
			// prepare call above.
			clean();
		}
	}	
}
