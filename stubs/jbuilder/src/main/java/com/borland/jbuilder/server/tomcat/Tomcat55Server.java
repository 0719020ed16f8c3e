// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.5 server.
package com.borland.jbuilder.server.tomcat;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.ServerManager;

public class Tomcat55Server extends Server {

  public Tomcat55Server() {
    super("Tomcat", "5.5");
  }

  public static void initOpenTool(byte major, byte minor) {
    ServerManager.registerServer(new Tomcat55Server());
  }

  protected String getDefaultSubdir() {
    return "apache-tomcat-5.5.12";
  }

  public ServerLauncher newLauncher() {
    return new Tomcat55ServerLauncher(this);
  }

  public void registerServices() {
    ServerManager.registerService(new Tomcat55JspServletService(this));
    ServerManager.registerService(new NamingService(this));
  }
}
