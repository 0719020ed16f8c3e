// Stand-in for the IDE's OpenTools API: a project's general build settings; AUTO_SAVE "0" turns off
// saving the project after a build.
package com.borland.primetime.build;

import com.borland.primetime.properties.NodeProperty;

public class BuildPropertyGroup {

  public static final NodeProperty AUTO_SAVE = new NodeProperty("build", "autoSave", "1");
}
