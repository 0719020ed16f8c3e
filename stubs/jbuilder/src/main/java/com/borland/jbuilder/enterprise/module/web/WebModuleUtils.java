// Stand-in for the IDE's OpenTools API: finds the web module a file belongs to.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class WebModuleUtils {

  /** The project's web module whose folder holds the file, or null. */
  public static WebModuleNode getWebModuleNode(Project project, Url url) {
    Node[] children = project.getDisplayChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof WebModuleNode &&
          url.getFile().startsWith(((WebModuleNode) children[i]).getModuleDirectoryUrl().getFile() + "/"))
        return (WebModuleNode) children[i];
    }
    return null;
  }

  public static WebModuleNode getWebModuleNode(Project project, com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper webApp) {
    return webApp.getWebModuleNode();
  }
}
