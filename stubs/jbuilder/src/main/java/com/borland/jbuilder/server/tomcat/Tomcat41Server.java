// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.1 server.
package com.borland.jbuilder.server.tomcat;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;

public class Tomcat41Server extends Server {

  public Tomcat41Server() {
    super("Tomcat", "4.1");
  }

  public static void initOpenTool(byte major, byte minor) {
    ServerManager.registerServer(new Tomcat41Server());
  }

  protected String getDefaultSubdir() {
    return "jakarta-tomcat-4.1.31";
  }

  public ServerLauncher newLauncher() {
    return new Tomcat41ServerLauncher(this);
  }

  public void registerServices() {
    ServerManager.registerService(new Tomcat41JspServletService(this));
    ServerManager.registerService(new NamingService(this));
  }
}
