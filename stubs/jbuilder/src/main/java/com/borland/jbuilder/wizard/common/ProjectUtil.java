// Stand-in for the IDE's OpenTools API: the packages a project's wizards were last given, newest first.
package com.borland.jbuilder.wizard.common;

import java.util.ArrayList;
import java.util.Arrays;

import com.borland.jbuilder.node.JBProject;

public class ProjectUtil {

  private static final String KEY = "wizard.packageHistory";

  public static String[] getPackageHistory(JBProject project) {
    String value = project.getProperty(KEY);
    return value == null || value.length() == 0 ? new String[0] : value.split(";");
  }

  public static void addPackageToHistory(JBProject project, String packageName) {
    ArrayList list = new ArrayList(Arrays.asList(getPackageHistory(project)));
    list.remove(packageName);
    list.add(0, packageName);
    project.setProperty(KEY, String.join(";", list));
  }
}
