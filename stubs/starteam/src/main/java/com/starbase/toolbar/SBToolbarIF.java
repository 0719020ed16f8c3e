// Stand-in for the StarTeam toolbar: keeps logon credentials per server (address and port) in
// ~/.starteam/toolbar.properties; the toolbar runs once that store has been started.
package com.starbase.toolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SBToolbarIF {

  static File getFile() {
    return new File(new File(System.getProperty("user.home"), ".starteam"), "toolbar.properties");
  }

  public static boolean sbToolbarIsInstalled() {
    return true;
  }

  public static boolean sbToolbarIsRunning() {
    return getFile().exists();
  }

  public static void startSBToolbar() throws IOException {
    if (!getFile().exists())
      store(new Properties());
  }

  public static String fetchUserName(String address, String port) throws IOException {
    return load().getProperty(address + ":" + port + ".user");
  }

  public static String fetchPassword(String address, String port) throws IOException {
    return load().getProperty(address + ":" + port + ".password");
  }

  public static void setToolbarCredentials(String address, String port, String user, String password) throws IOException {
    if (!sbToolbarIsRunning())
      throw new IOException("The toolbar is not running");
    Properties props = load();
    props.setProperty(address + ":" + port + ".user", user);
    props.setProperty(address + ":" + port + ".password", password);
    store(props);
  }

  static Properties load() throws IOException {
    Properties props = new Properties();
    if (getFile().exists())
      try (InputStream in = new FileInputStream(getFile())) {
        props.load(in);
      }
    return props;
  }

  static void store(Properties props) throws IOException {
    getFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(getFile())) {
      props.store(out, "StarTeam toolbar credentials");
    }
  }
}
