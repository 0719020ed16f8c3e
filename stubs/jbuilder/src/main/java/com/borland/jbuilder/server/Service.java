// Stand-in for the IDE's OpenTools API: something a server offers (JSP/servlets, naming).
package com.borland.jbuilder.server;

public class Service {

  private final Server server;

  public Service(Server server) {
    this.server = server;
  }

  public Server getServer() {
    return server;
  }
}
