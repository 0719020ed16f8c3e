// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.5 launcher.
package com.borland.jbuilder.server.tomcat;

public class Tomcat55ServerLauncher extends TomcatServerLauncher {

  public Tomcat55ServerLauncher(Tomcat55Server server) {
    super(server);
  }
}
