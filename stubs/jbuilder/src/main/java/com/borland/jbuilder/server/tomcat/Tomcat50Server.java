// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.0 server.
package com.borland.jbuilder.server.tomcat;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;

public class Tomcat50Server extends Server {

  public Tomcat50Server() {
    super("Tomcat", "5.0");
  }

  public static void initOpenTool(byte major, byte minor) {
    ServerManager.registerServer(new Tomcat50Server());
  }

  protected String getDefaultSubdir() {
    return "jakarta-tomcat-5.0.28";
  }

  public ServerLauncher newLauncher() {
    return new Tomcat50ServerLauncher(this);
  }

  public void registerServices() {
    ServerManager.registerService(new Tomcat50JspServletService(this));
    ServerManager.registerService(new NamingService(this));
  }
}
