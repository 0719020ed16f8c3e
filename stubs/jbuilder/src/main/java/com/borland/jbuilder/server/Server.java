// Stand-in for the IDE's OpenTools API: an application server the IDE can run web apps with.
package com.borland.jbuilder.server;

import java.io.File;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

public abstract class Server {

  private final String name;
  private final String version;

  protected Server(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  public String getFullName() {
    return name + " " + version;
  }

  /** Where the server is installed: IDE setting server.<full name>.home, else <IDE>/thirdparty/<default subdir>. */
  public Url getHomeDirectory() {
    File dflt = new File(PropertyManager.getInstallRootUrl().getFileObject(), "thirdparty/" + getDefaultSubdir());
    return new Url(new File(new GlobalProperty("server", getFullName() + ".home", dflt.getPath()).getValue()));
  }

  public JspServletService getJspServletService() {
    return (JspServletService) ServerManager.getService(this, JspServletService.class);
  }

  protected String serverRelativePath(String path) {
    return getHomeDirectory().getRelativeUrl(path).getFile();
  }

  /** Sets up the server's servlet library (the stand-in keeps no libraries). */
  protected void initServletLibrary() {
  }

  protected abstract String getDefaultSubdir();

  protected String[] getDocEntries() {
    return new String[0];
  }

  protected String[] getServletSourceEntries() {
    return new String[0];
  }

  public abstract ServerLauncher newLauncher();

  public abstract void registerServices();

  public String toString() {
    return getFullName();
  }
}
