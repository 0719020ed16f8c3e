// Stand-in for the StarTeam SDK: the list of known servers, read from a properties file (the system
// property starteam.serverlist, else ~/.starteam/ServerList.properties). Each server N has the keys
// server.N.description, server.N.host, server.N.endpoint, server.N.root (the folder holding its
// projects) and optionally server.N.work (where views are checked out; default ~/StarTeam).
package com.starbase.starteam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ServerList {

  private final ArrayList servers = new ArrayList();

  public static File getDefaultFile() {
    String name = System.getProperty("starteam.serverlist");
    return name != null ? new File(name) : new File(new File(System.getProperty("user.home"), ".starteam"), "ServerList.properties");
  }

  public void loadFrom(File file) throws IOException {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      props.load(in);
    }
    servers.clear();
    for (int n = 1; props.getProperty("server." + n + ".root") != null; n++) {
      String key = "server." + n + ".";
      File root = new File(props.getProperty(key + "root"));
      String work = props.getProperty(key + "work", new File(System.getProperty("user.home"), "StarTeam").getPath());
      servers.add(new ServerInfo(props.getProperty(key + "description", root.getName()), props.getProperty(key + "host", "localhost"),
          props.getProperty(key + "endpoint", "49201"), root, new File(work)));
    }
  }

  public ServerInfo[] getServers() {
    return (ServerInfo[]) servers.toArray(new ServerInfo[servers.size()]);
  }
}
