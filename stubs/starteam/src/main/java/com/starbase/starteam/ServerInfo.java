// Stand-in for the StarTeam SDK: one entry of the server list.
package com.starbase.starteam;

import java.io.File;

public class ServerInfo {

  private final String description, host, endpoint;
  private final File root, work;

  public ServerInfo(String description, String host, String endpoint, File root, File work) {
    this.description = description;
    this.host = host;
    this.endpoint = endpoint;
    this.root = root;
    this.work = work;
  }

  public String getDescription() {
    return description;
  }

  public String getHost() {
    return host;
  }

  public String getEndpoint() {
    return endpoint;
  }

  /** No encryption: the stand-in server is a local folder. */
  public int getEncryption() {
    return 0;
  }

  public boolean isCompression() {
    return false;
  }

  /** 0: a folder on this machine. */
  public int getConnectionType() {
    return 0;
  }

  File getRoot() {
    return root;
  }

  File getWork() {
    return work;
  }

  /** Where servers at this address and port keep their projects and checked-out views. */
  static File[] lookUp(String host, int port) {
    try {
      ServerList list = new ServerList();
      list.loadFrom(ServerList.getDefaultFile());
      ServerInfo[] infos = list.getServers();
      for (int i = 0; i < infos.length; i++)
        if (infos[i].host.equals(host) && infos[i].endpoint.equals(String.valueOf(port)))
          return new File[] {infos[i].root, infos[i].work};
    } catch (Exception ex) {
      // no list
    }
    return null;
  }
}
