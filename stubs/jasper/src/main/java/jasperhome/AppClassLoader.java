// Stand-in for the URLClassLoader that Java 8 and earlier gave as the application class loader:
// Tomcat 5.5's JspC casts the context class loader to URLClassLoader. Named to the JVM that runs
// JspC with -Djava.system.class.loader=jasperhome.AppClassLoader; it holds the class path's entries
// and leaves the loading to its parent, the JVM's own application class loader.
package jasperhome;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class AppClassLoader extends URLClassLoader {

  public AppClassLoader(ClassLoader parent) throws MalformedURLException {
    super(classPath(), parent);
  }

  private static URL[] classPath() throws MalformedURLException {
    String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
    URL[] urls = new URL[entries.length];
    for (int i = 0; i < entries.length; i++)
      urls[i] = new File(entries[i]).toURI().toURL();
    return urls;
  }
}
