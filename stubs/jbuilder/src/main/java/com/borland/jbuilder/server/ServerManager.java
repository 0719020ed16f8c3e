// Stand-in for the IDE's OpenTools API: the registry of servers and their services, with Run >
// Start/Stop Web Server for the active project's server.
package com.borland.jbuilder.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.PropertyManager;

public class ServerManager {

  private static final LinkedHashMap servers = new LinkedHashMap();
  private static final HashMap legacyNames = new HashMap();
  private static final ArrayList services = new ArrayList();
  private static ServerLauncher running;

  public static final BrowserAction ACTION_Start = new BrowserAction("Start Web Server", 'S', "Run the project's web apps on its server") {
    public void actionPerformed(Browser browser) {
      try {
        startServer((JBProject) browser.getActiveProject(), new HashMap());
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(browser, ex.getMessage(), "Start Web Server", JOptionPane.ERROR_MESSAGE);
      }
    }
  };

  public static final BrowserAction ACTION_Stop = new BrowserAction("Stop Web Server", 'o', "Stop the running web server") {
    public void actionPerformed(Browser browser) {
      stopServer();
    }
  };

  static {
    JBuilderMenu.GROUP_Run.add(ACTION_Start);
    JBuilderMenu.GROUP_Run.add(ACTION_Stop);
    PropertyManager.registerPropertyGroup(new ServerPropertyGroup());
  }

  /** Registers the server (in place of one of the same name and version) and its services. */
  public static synchronized void registerServer(Server server) {
    Server old = (Server) servers.put(server.getFullName(), server);
    for (int i = services.size() - 1; i >= 0; i--)
      if (((Service) services.get(i)).getServer() == old)
        services.remove(i);
    server.registerServices();
  }

  public static synchronized void registerLegacyName(String legacyName, String name) {
    legacyNames.put(legacyName, name);
  }

  public static synchronized void registerService(Service service) {
    services.add(service);
  }

  public static synchronized Server getServer(String fullName) {
    Server server = (Server) servers.get(fullName);
    return server != null || !legacyNames.containsKey(fullName) ? server : (Server) servers.get(legacyNames.get(fullName));
  }

  public static synchronized Server[] getServers() {
    return (Server[]) servers.values().toArray(new Server[servers.size()]);
  }

  public static synchronized Service getService(Server server, Class serviceClass) {
    for (int i = 0; i < services.size(); i++)
      if (((Service) services.get(i)).getServer() == server && serviceClass.isInstance(services.get(i)))
        return (Service) services.get(i);
    return null;
  }

  /** Starts the project's server with a new launcher; that launcher until it is stopped. */
  public static ServerLauncher startServer(JBProject project, java.util.Map config) throws Exception {
    JspServletService service = ServerPropertyGroup.getJspServletService(project);
    if (service == null)
      throw new Exception("The project has no server");
    stopServer();
    ServerLauncher launcher = service.getServer().newLauncher();
    if (launcher.start(project, config))
      running = launcher;
    return running;
  }

  public static void stopServer() {
    if (running != null)
      running.stop();
    running = null;
  }
}
