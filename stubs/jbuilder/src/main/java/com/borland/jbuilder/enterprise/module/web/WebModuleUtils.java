// Stand-in for the IDE's OpenTools API: helpers for web modules.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.primetime.node.Project;

public class WebModuleUtils {

  public static WebModuleNode getWebModuleNode(Project project, WebAppWrapper webApp) {
    return webApp.getWebModuleNode();
  }
}
