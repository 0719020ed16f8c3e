// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.0 launcher.
package com.borland.jbuilder.server.tomcat;

public class Tomcat50ServerLauncher extends TomcatServerLauncher {

  public Tomcat50ServerLauncher(Tomcat50Server server) {
    super(server);
  }
}
