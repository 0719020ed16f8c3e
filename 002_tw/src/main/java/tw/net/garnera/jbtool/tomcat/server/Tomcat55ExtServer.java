package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.tomcat.Tomcat55Server;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Tomcat 5.5 server that plugs in the extended launcher and JSP service; it is registered only
 * when Tomcat_Utility is enabled.
 */
public class Tomcat55ExtServer extends Tomcat55Server
{
    protected Tomcat55ExtServer()
    {
    }

	/**
	 * Called at JBuilder/OT startup time.
	 */
    public static void initOpenTool(byte major, byte minor)
    {
		// if no Tomcat_Utility enabled, go for original process
		if(!MOTSuite.isEnabled("Tomcat_Utility"))
		{
			// With the utility disabled, the stock registration runs and this extended server is
			// never registered.
			Tomcat55Server.initOpenTool(major, minor);
			return;
		}

        ServerManager.registerServer(new Tomcat55ExtServer());
    }

	/**
	 *  Return a new server launcher to start the server.
	 */
    public ServerLauncher newLauncher()
    {
        // Returning the extended launcher is what applies the user-defined work directory and the
        // extra pre-start and post-stop steps.
        return new Tomcat55ExtServerLauncher(this);
    }

	/**
	 *  Register the servlet and JSP services.
	 */
    public void registerServices()
    {
        initServletLibrary();
        ServerManager.registerService(new Tomcat55ExtJspServletService(this));
        ServerManager.registerService(new NamingService(this) {
        });
    }

	/**
	 *  Return the default subdirectory name for detecting the version.
	 */
    protected String getDefaultSubdir()
    {
        return "apache-tomcat-5.5.12";
    }

	/**
	 *  Return the URLs to the documentation libraries (servletapi and jspapi).
	 */
    protected String[] getDocEntries()
    {
        // Each doc library is listed both as an unpacked directory and inside the war archive
        // (bracketed path), so either install layout is covered.
        return new String[] {
            "webapps/tomcat-docs/servletapi",
            "webapps/tomcat-docs/jspapi",
            "[webapps/tomcat-docs.war]/servletapi",
            "[webapps/tomcat-docs.war]/jspapi",
        };
    }

	/**
	 *  Return the server relative entries for the Servlet source.
	 */
    protected String[] getServletSourceEntries()
    {
        // Covers two source zip layouts, each with its jsr152 and jsr154 trees.
        return new String[] {
            serverRelativePath("[extras/apache-tomcat-5.5.12-src.zip]/apache-tomcat-5.5.12-src/jakarta-servletapi-5/jsr152/src/share"),
            serverRelativePath("[extras/apache-tomcat-5.5.12-src.zip]/apache-tomcat-5.5.12-src/jakarta-servletapi-5/jsr154/src/share"),
            serverRelativePath("[extras/jakarta-tomcat-5.5.9-src.zip]/jakarta-tomcat-5.5.9-src/jakarta-servletapi-5/jsr152/src/share"),
            serverRelativePath("[extras/jakarta-tomcat-5.5.9-src.zip]/jakarta-tomcat-5.5.9-src/jakarta-servletapi-5/jsr154/src/share"),
        };
    }
}
