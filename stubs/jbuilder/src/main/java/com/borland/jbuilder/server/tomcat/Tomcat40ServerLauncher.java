// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.0 launcher.
package com.borland.jbuilder.server.tomcat;

public class Tomcat40ServerLauncher extends TomcatServerLauncher {

  public Tomcat40ServerLauncher(Tomcat40Server server) {
    super(server);
  }
}
