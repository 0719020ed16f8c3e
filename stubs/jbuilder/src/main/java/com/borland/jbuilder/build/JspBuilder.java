// Stand-in for the IDE's OpenTools API: the IDE's own JSP builder. The IDE's JSP check is not stood
// in for: registered, it makes nothing.
package com.borland.jbuilder.build;

import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;

public class JspBuilder extends Builder {

  public static void initOpenTool(byte major, byte minor) {
    BuilderManager.registerBuilder(new JspBuilder());
  }
}
