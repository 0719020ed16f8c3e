/*
 * Sets the inherited JSP source bridge's work directory to a project-relative folder named from
 * the server version and descriptor port.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.web.tomcat.Tomcat40JspSourceBridge;

/**
 *	Title: Tomcat 4.0 Extension of JSP Source Bridge
 */
public class Tomcat40ExtJspSourceBridge extends Tomcat40JspSourceBridge {

	/**
	 *	Constructor
	 */
	public Tomcat40ExtJspSourceBridge(JBProject project, ServerDescriptor desc, Server server) {
		super(project, desc);
		server.getJspServletService();
		// Set after super(), so this value is the one kept; e.g. version "4.0" and port 8080 give
		// Tomcat/4.0-8080/work.
		workDir = project.getProjectPath().getRelativeUrl("Tomcat/" + server.getVersion() + "-" + desc.getPort() + "/work").getFile();
	}

}
