/*
 * Registers an extended Tomcat 4.1 server whose launcher and JSP and naming services are the
 * extended 4.1 classes, but only when the Tomcat_Utility option is enabled; otherwise the stock
 * Tomcat41Server registration runs. It also supplies the default install subdirectory and the
 * documentation entries.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.tomcat.Tomcat41Server;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Tomcat Server Base Module
 * use Tomcat41ExtServerLauncher class to handle Web Module Context,
 */
public class Tomcat41ExtServer extends Tomcat41Server {

	protected Tomcat41ExtServer() {
	}

	public ServerLauncher newLauncher() {
		return new Tomcat41ExtServerLauncher(this);
	}

	public void registerServices() {
		initServletLibrary();
		ServerManager.registerService(new Tomcat41ExtJspServletService(this));
		ServerManager.registerService(new Tomcat41ExtNamingService(this, this));
	}

	public static void initOpenTool(byte major, byte minor){
		// With the option off, the stock initOpenTool does the registration and the method returns
		// before the extended server or the legacy name is registered.
		if ( !MOTSuite.isEnabled("Tomcat_Utility") ) {
			Tomcat41Server.initOpenTool(major, minor);
			return;
		}
		ServerManager.registerServer(new Tomcat41ExtServer());
  		// 加入不同版本 Server 的 legacy name
		ServerManager.registerLegacyName("Tomcat 3.3", "Tomcat 4.1");
	}

	protected String getDefaultSubdir() {
		return "jakarta-tomcat-4.1.31";
	}

	/**
	 * Entries come in pairs, a plain path under webapps/tomcat-docs and a bracketed form naming
	 * tomcat-docs.war, for both servletapi and jspapi.
	 */
	protected String[] getDocEntries() {
		return new String[] {
			"webapps/tomcat-docs/servletapi", // relative to server dir
			"webapps/tomcat-docs/jspapi",
			"[webapps/tomcat-docs.war]/servletapi", // relative to server
														// dir
			"[webapps/tomcat-docs.war]/jspapi",
		};
	}
}
