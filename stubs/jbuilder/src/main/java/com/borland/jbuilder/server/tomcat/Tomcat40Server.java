// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.0 server.
package com.borland.jbuilder.server.tomcat;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;

public class Tomcat40Server extends Server {

  public Tomcat40Server() {
    super("Tomcat", "4.0");
  }

  public static void initOpenTool(byte major, byte minor) {
    ServerManager.registerServer(new Tomcat40Server());
  }

  protected String getDefaultSubdir() {
    return "jakarta-tomcat-4.0.6";
  }

  public ServerLauncher newLauncher() {
    return new Tomcat40ServerLauncher(this);
  }

  public void registerServices() {
    ServerManager.registerService(new Tomcat40JspServletService(this));
    ServerManager.registerService(new NamingService(this));
  }
}
