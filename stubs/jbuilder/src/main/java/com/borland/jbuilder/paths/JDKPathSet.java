// Stand-in for the IDE's OpenTools API: a JDK known to the IDE; the host JDK is the one the IDE runs on.
package com.borland.jbuilder.paths;

import java.io.File;

import com.borland.primetime.vfs.Url;

public class JDKPathSet {

  private final Url homePath;

  public JDKPathSet(Url homePath) {
    this.homePath = homePath;
  }

  public static JDKPathSet getHostJDK() {
    return new JDKPathSet(new Url(new File(System.getProperty("java.home"))));
  }

  public Url getHomePath() {
    return homePath;
  }
}
