/*
 * Registers a Tomcat 5.0 server whose launcher and JSP and naming services are the extended 5.0
 * classes, when the Tomcat_Utility option is enabled; with the option off, the stock
 * Tomcat50Server registration runs. It also describes the install layout: the default
 * subdirectory, the documentation entries and the servlet API source entries.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.tomcat.Tomcat50Server;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Tomcat Server Base Module
 * use Tomcat50ExtServerLauncher class to handle Web Module Context,
 */
public class Tomcat50ExtServer extends Tomcat50Server {

	protected Tomcat50ExtServer() {
	}
	
	public static void initOpenTool(byte major, byte minor){
		// With the option off, the method returns after the stock registration; unlike the 4.1
		// variant, no legacy name is registered on either path.
		if ( !MOTSuite.isEnabled("Tomcat_Utility") ) {
			Tomcat50Server.initOpenTool(major, minor);
			return;
		}
		ServerManager.registerServer(new Tomcat50ExtServer());
	}
	
	public ServerLauncher newLauncher() {
		return new Tomcat50ExtServerLauncher(this);
	}
	public void registerServices() {
		initServletLibrary();
		ServerManager.registerService(new Tomcat50ExtJspServletService(this));
		ServerManager.registerService(new Tomcat50ExtNamingService(this, this));
	}
	protected String getDefaultSubdir() {
		return "jakarta-tomcat-5.0.28";
	}
	protected String[] getDocEntries() {
		return new String[] {
			"webapps/tomcat-docs/servletapi",
			"webapps/tomcat-docs/jspapi",
			"[webapps/tomcat-docs.war]/servletapi",
			"[webapps/tomcat-docs.war]/jspapi",
		};
	}
	/**
	 * Each entry goes through serverRelativePath; the list covers the jsr152 and jsr154 trees in
	 * both the 5.0.28 and the 5.0.27 source archives under extras.
	 */
	protected String[] getServletSourceEntries() {
		return new String[] {
			serverRelativePath("[extras/jakarta-tomcat-5.0.28-src.zip]/jakarta-tomcat-5.0.28-src/jakarta-servletapi-5/jsr152/src/share"),
			serverRelativePath("[extras/jakarta-tomcat-5.0.28-src.zip]/jakarta-tomcat-5.0.28-src/jakarta-servletapi-5/jsr154/src/share"),
			serverRelativePath("[extras/jakarta-tomcat-5.0.27-src.zip]/jakarta-tomcat-5.0.27-src/jakarta-servletapi-5/jsr152/src/share"),
			serverRelativePath("[extras/jakarta-tomcat-5.0.27-src.zip]/jakarta-tomcat-5.0.27-src/jakarta-servletapi-5/jsr154/src/share"),

		};
		
	}
}
