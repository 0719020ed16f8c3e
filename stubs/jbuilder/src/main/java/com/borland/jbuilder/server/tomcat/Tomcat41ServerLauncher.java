// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.1 launcher.
package com.borland.jbuilder.server.tomcat;

public class Tomcat41ServerLauncher extends TomcatServerLauncher {

  public Tomcat41ServerLauncher(Tomcat41Server server) {
    super(server);
  }
}
