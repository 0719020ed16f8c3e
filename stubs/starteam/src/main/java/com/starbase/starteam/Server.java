// Stand-in for the StarTeam SDK: a server whose projects are the folders under its root folder (named
// for its address and port in the server list). Users, when the root holds users.properties
// (name=password), must give their password.
package com.starbase.starteam;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class Server {

  private final String address;
  private final int port;
  private File root;
  private File work;
  private User user;

  /**
   * The encryption, compression and connection type arguments are ignored in this stub, unlike the
   * StarTeam SDK, which applies them to its connection to the server.
   */
  public Server(String address, int port, int encryption, boolean compression, int connectionType) {
    this.address = address;
    this.port = port;
  }

  public String getAddress() {
    return address;
  }

  public int getPort() {
    return port;
  }

  public void logOn(String userName, String password) {
    File[] place = ServerInfo.lookUp(address, port);
    if (place == null || !place[0].isDirectory())
      throw new RuntimeException("Cannot connect to " + address + ":" + port + ": no server root folder");
    File users = new File(place[0], "users.properties");
    if (users.exists()) {
      Properties props = new Properties();
      try (InputStream in = new FileInputStream(users)) {
        props.load(in);
      } catch (Exception ex) {
        throw new RuntimeException("Cannot read " + users + ": " + ex.getMessage());
      }
      if (!String.valueOf(password).equals(props.getProperty(userName)))
        throw new RuntimeException("Logon failed: unknown user name or wrong password");
    }
    root = place[0];
    work = place[1];
    user = new User(userName);
  }

  public boolean isLoggedOn() {
    return user != null;
  }

  public void disconnect() {
    user = null;
  }

  public User getMyUserAccount() {
    return user;
  }

  public Project[] getProjects() {
    if (!isLoggedOn())
      throw new IllegalStateException("Not logged on");
    ArrayList list = new ArrayList();
    File[] dirs = Folder.listDirs(root);
    for (int i = 0; i < dirs.length; i++)
      list.add(new Project(this, dirs[i]));
    return (Project[]) list.toArray(new Project[list.size()]);
  }

  File getWork() {
    return work;
  }

  String getKey() {
    return address + ":" + port;
  }
}
