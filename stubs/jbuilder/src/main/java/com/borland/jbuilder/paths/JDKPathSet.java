// Stand-in for the IDE's OpenTools API: a JDK, its home and class path. The host JDK is the one
// the IDE runs on (java.home).
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.ArrayList;

import com.borland.primetime.vfs.Url;

public class JDKPathSet extends PathSet {

  private static JDKPathSet hostJDK;
  private final Url homePath;

  public JDKPathSet(String name, File home) {
    super(name);
    homePath = new Url(home);
    // A JDK 8 has its classes in jars (sun.boot.class.path); later ones keep them in modules.
    ArrayList list = new ArrayList();
    String boot = System.getProperty("sun.boot.class.path");
    String[] entries = boot == null ? new String[0] : boot.split(File.pathSeparator);
    for (int i = 0; i < entries.length; i++) {
      if (new File(entries[i]).exists())
        list.add(new Url(new File(entries[i])));
    }
    classPath = (Url[]) list.toArray(new Url[list.size()]);
  }

  public static synchronized JDKPathSet getHostJDK() {
    if (hostJDK == null)
      hostJDK = new JDKPathSet("java " + System.getProperty("java.version"), new File(System.getProperty("java.home")));
    return hostJDK;
  }

  public Url getHomePath() {
    return homePath;
  }
}
