// Stand-in for the IDE's OpenTools API: a JDK, by its home folder.
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.Arrays;

import com.borland.primetime.vfs.Url;

public class JDKPathSet extends PathSet {

  private final Url homePath;

  public JDKPathSet(Url homePath) {
    this.homePath = homePath;
  }

  public Url getHomePath() {
    return homePath;
  }

  /** The jars of the JDK's runtime library folder (jre/lib); JDKs without one have none. */
  public Url[] getClassPath() {
    File[] jars = new File(homePath.getFileObject(), "jre/lib").listFiles((dir, name) -> name.endsWith(".jar"));
    if (jars == null)
      return new Url[0];
    Arrays.sort(jars);
    Url[] urls = new Url[jars.length];
    for (int i = 0; i < jars.length; i++)
      urls[i] = new Url(jars[i]);
    return urls;
  }

  /** The JDK the IDE runs on. */
  public static JDKPathSet getHostJDK() {
    return new JDKPathSet(new Url(new File(System.getProperty("java.home"))));
  }
}
