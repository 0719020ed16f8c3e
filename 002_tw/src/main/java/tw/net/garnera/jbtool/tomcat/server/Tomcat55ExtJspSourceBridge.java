/*
 * Finds the Java source that was generated from a JSP by turning the class name into a relative
 * .java path and checking for it in each web app's folder under the server's "work" directory,
 * returning the first file that exists.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.jsp.JspSourceBridge;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;
import com.borland.jbuilder.server.tomcat.Tomcat50JspCompiler;
import com.borland.jbuilder.server.tomcat.Tomcat50JspSourceBridge;
import com.borland.primetime.vfs.Url;

public class Tomcat55ExtJspSourceBridge extends Tomcat50JspSourceBridge {

    public Tomcat55ExtJspSourceBridge(JBProject project, ServerDescriptor serverDescriptor, Tomcat50JspCompiler jspCompiler)
    {
      super(project, serverDescriptor, jspCompiler);
    }

    public Url getJavaFile(String jspName, String className) {
      // Package dots become path separators, e.g. "org.apache.jsp.index_jsp" becomes
      // "org/apache/jsp/index_jsp.java" after the suffix is added.
      className = className.replaceAll("\\.", "/");
      if (!className.endsWith(".java")) {
        className = className + ".java";
      }

      Url workDir = getServerDescriptor().getWorkingDirectory().getRelativeUrl("work");
      Url contextDir = null;
      Url javaFile = null;

      // Search the web apps' work directories, last one first, for the generated source
      for (int i = this.webAppWrappers.length - 1; i >= 0; i--) {
        // Every slash is stripped from the context path, so "/shop" maps to the folder
        // "work/shop".
        contextDir = workDir.getRelativeUrl(this.webAppWrappers[i].getContextPath().replaceAll("/", ""));
        javaFile = contextDir.getRelativeUrl(className);

        if ( javaFile.getFileObject().exists() == true) {
          break;
        }

        // Clearing the value means a path that does not exist is never kept once the loop ends.
        javaFile = null ;
      }

      // With no web apps, or no match in any of them, an AssertionError is thrown instead of
      // returning null.
      if( javaFile == null ) {
        throw new  AssertionError();
      }

      return javaFile;
    }
}
