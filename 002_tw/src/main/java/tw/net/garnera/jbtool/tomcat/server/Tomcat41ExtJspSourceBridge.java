/*
 * Gives the Tomcat 4.0 JSP source bridge a work directory under the project, keyed by server
 * version and port.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.servlet.ServerDescriptor;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.web.tomcat.Tomcat40JspSourceBridge;

/**
 *	Title: Tomcat 4.1 Extension of JSP Source Bridge
 */
public class Tomcat41ExtJspSourceBridge extends Tomcat40JspSourceBridge {

	/**
	 *	Constructor
	 */
	public Tomcat41ExtJspSourceBridge(JBProject project, ServerDescriptor desc, Server server) {
		super(project, desc);
		// Overwrites workDir after the superclass constructor; e.g. version "4.1" and port 8080
		// resolve to Tomcat/4.1-8080/work.
		workDir = project.getProjectPath().getRelativeUrl("Tomcat/" + server.getVersion() + "-" + desc.getPort() + "/work").getFile();
	}

}
