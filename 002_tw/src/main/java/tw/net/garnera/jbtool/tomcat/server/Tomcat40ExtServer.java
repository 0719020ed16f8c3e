package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.tomcat.Tomcat40Server;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Tomcat Server Base Module
 * use Tomcat40ExtServerLauncher class to handle Web Module Context,
 */
public class Tomcat40ExtServer extends Tomcat40Server {

	protected Tomcat40ExtServer() {
	}

	protected String getDefaultSubdir() {
		return "jakarta-tomcat-4.0.6";
	}

	protected String[] getDocEntries() {
		return new String[] {
			"webapps/tomcat-docs/servletapi", // relative to server dir
			"[webapps/tomcat-docs.war]/servletapi", // relative to server dir
		};
	}

	public ServerLauncher newLauncher() {
		return new Tomcat40ExtServerLauncher(this);
	}

	public void registerServices() {
		initServletLibrary();
		ServerManager.registerService(new Tomcat40ExtJspServletService(this));
		// The server is passed twice: as the typed owner kept by the service, and as the
		// NamingService owner.
		ServerManager.registerService(new Tomcat40ExtNamingService(this, this));
	}

	public static void initOpenTool(byte major, byte minor){
		// With Tomcat_Utility disabled, the stock Tomcat 4.0 registration runs instead and this
		// class registers nothing.
		if ( !MOTSuite.isEnabled("Tomcat_Utility") ) {
			Tomcat40Server.initOpenTool(major, minor);
			return;
		}
		ServerManager.registerServer(new Tomcat40ExtServer());
		// there is no legacy name
	}
}
