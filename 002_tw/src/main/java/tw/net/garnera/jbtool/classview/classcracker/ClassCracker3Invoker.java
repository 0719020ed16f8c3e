/*
 * Runs an external Java program on a class file node and returns the text that program writes to
 * the inherited javaFile. getResultSource builds a command line in order: the host JDK's java
 * executable, a two-entry classpath, the ClassCracker3Runner main class, then positional arguments
 * drawn from the node's per-node options in ClassCracker3PropertyGroup. A ClassViewTask runs the
 * command with the tool's lib/ext/ClassCracker directory as its working directory. The inherited
 * prepare() is called first and clean() always runs last. Any failure or a nonzero exit code gives
 * an empty string.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.editor.codeformatting.IndentManager;
import com.borland.primetime.properties.PropertyManager;

import java.util.ArrayList;

import tw.net.garnera.jbtool.classview.ClassViewInvoker;
import tw.net.garnera.jbtool.classview.ClassViewTask;

public class ClassCracker3Invoker extends ClassViewInvoker{
	public static String NAME=ClassCracker3PropertyGroup.PROPERTY_PAGE_TITLE;

  public ClassCracker3Invoker(ClassFileNode cfn){
    super(cfn);
  }

	public String getResultSource(){
		prepare();
		try {
			ArrayList command = new ArrayList();
			StringBuffer classpath=new StringBuffer();
			JDKPathSet jdk= JDKPathSet.getHostJDK();

			//java command
			command.add(jdk.getHomePath().getRelativeUrl("bin/java").getFileObject().getAbsolutePath());

			//classpath of java
			command.add("-classpath");

      // An empty PATH setting selects the bundled jar under the install root; otherwise the
      // configured value is used as given. With an empty PATH and ':' as pathSeparator, the
      // argument becomes "<install>/lib/ext/ClassCracker/ClassCracker.jar:<install>/lib/ext/"
      // followed by the second jar.
      if (ClassCracker3PropertyGroup.PATH.getValue().length()==0)
        classpath.append(PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/ClassCracker/ClassCracker.jar").getFileObject().getAbsolutePath());
      else
        classpath.append(ClassCracker3PropertyGroup.PATH.getValue());

      classpath.append(pathSeparator);
			classpath.append(PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/MOTSuite2006.jb2006.jar").getFileObject().getAbsolutePath());

			command.add(classpath.toString());

      // class containing public static void main(String[] args)
			command.add("ClassCracker3Runner");

			//argument
      //. "path to class file"
			command.add(classFile.getPath());

      //. "path to java file"
      command.add(javaFile.getPath());

      //. tab size
      command.add(String.valueOf(IndentManager.getTabSize( classFileNode.getProject())));

      //. integer opts
      command.add( ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].getValue(classFileNode,true));

      //. boolean opts
      for(int i=0;i<ClassCracker3PropertyGroup.BOOLEAN_OPTIONS_NODE.length;i++){
        // Each option becomes the literal "true" or "false". The seven entries keep the order of
        // BOOLEAN_OPTIONS, so each value is identified only by its position.
        command.add(String.valueOf(ClassCracker3PropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(classFileNode,true)));
      }

			classViewTask=new ClassViewTask((String[])command.toArray(new String[]{}),
                                      PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/ClassCracker").getFileObject(),
																		  modalTask, NAME, Resource.VIEWER16);
			// Only exit code 0 reads the output file. Any other code, and any exception caught
			// below, falls through to the empty-string return after clean() has run.
			if (classViewTask.invoke()==0)
				return readResultFromFile(javaFile);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			clean();
		}
		return "";
	}

}
