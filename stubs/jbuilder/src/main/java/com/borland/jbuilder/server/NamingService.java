// Stand-in for the IDE's OpenTools API: a server's JNDI naming service.
package com.borland.jbuilder.server;

public class NamingService extends Service {

  public NamingService(Server server) {
    super(server);
  }
}
