// Stand-in for the newer StarTeam toolbar interface: the same credential store as the older one.
package com.borland.starteam.gui.model;

import java.io.IOException;

public class SBToolbarIF {

  public static boolean sbToolbarIsInstalled() {
    return com.starbase.toolbar.SBToolbarIF.sbToolbarIsInstalled();
  }

  public static boolean sbToolbarIsRunning() {
    return com.starbase.toolbar.SBToolbarIF.sbToolbarIsRunning();
  }

  public static void startSBToolbar() throws IOException {
    com.starbase.toolbar.SBToolbarIF.startSBToolbar();
  }

  public static String fetchUserName(String address, String port) throws IOException {
    return com.starbase.toolbar.SBToolbarIF.fetchUserName(address, port);
  }

  public static String fetchPassword(String address, String port) throws IOException {
    return com.starbase.toolbar.SBToolbarIF.fetchPassword(address, port);
  }

  public static void setToolbarCredentials(String address, String port, String user, String password) throws IOException {
    com.starbase.toolbar.SBToolbarIF.setToolbarCredentials(address, port, user, password);
  }
}
