// Stand-in for the IDE's OpenTools API: which launchers an executable archive gets
// (ExecutableArchiveTarget.TYPES), kept on the node as a string of 0s and 1s.
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;

public class ExecutablePropertyGroup {

  public static final NodeProperty EXECUTABLES = new NodeProperty(ArchivePropertyGroup.CATEGORY, "executables", "10");

  public static boolean[] readExecutableEnabled(Node node) {
    String value = EXECUTABLES.getValue(node);
    boolean[] enabled = new boolean[ExecutableArchiveTarget.TYPES.length];
    for (int i = 0; i < enabled.length && i < value.length(); i++)
      enabled[i] = value.charAt(i) == '1';
    return enabled;
  }

  public static void writeExecutableEnabled(Node node, boolean[] enabled) {
    StringBuilder value = new StringBuilder();
    for (int i = 0; i < enabled.length; i++)
      value.append(enabled[i] ? '1' : '0');
    EXECUTABLES.setValue(node, value.toString());
  }

  public static boolean hasExecutableEnabled(boolean[] enabled) {
    for (int i = 0; enabled != null && i < enabled.length; i++)
      if (enabled[i])
        return true;
    return false;
  }
}
