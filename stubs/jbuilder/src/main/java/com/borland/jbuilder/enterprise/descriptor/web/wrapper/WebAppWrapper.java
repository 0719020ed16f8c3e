// Stand-in for the IDE's OpenTools API: a web app as the server runs it, made from a web module.
package com.borland.jbuilder.enterprise.descriptor.web.wrapper;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class WebAppWrapper {

  private final WebModuleNode webModule;

  public WebAppWrapper(WebModuleNode webModule) {
    this.webModule = webModule;
  }

  public WebModuleNode getWebModuleNode() {
    return webModule;
  }

  public String getContextPath() {
    return "/" + webModule.getName();
  }

  /** The web app's folder: the module's folder. */
  public Url getRootDirectory(Project project) {
    return webModule.getModuleDirectoryUrl();
  }
}
