// Stand-in for the IDE's OpenTools API: lets the user pick one of the packages (folders) under the
// project's source path.
package com.borland.jbuilder.ide;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import com.borland.jbuilder.node.JBProject;

public class PackageBrowserDialog {

  /** The chosen package name, or null when cancelled. */
  public static String showProjectPackageBrowserDialog(Component parent, JBProject project, String selected) {
    ArrayList packages = new ArrayList();
    collect(project.getPaths().getDefaultSourcePath().getFileObject(), "", packages);
    if (packages.isEmpty())
      packages.add("");
    return (String) JOptionPane.showInputDialog(parent, "Package:", "Select Package", JOptionPane.PLAIN_MESSAGE, null,
        packages.toArray(), packages.contains(selected) ? selected : packages.get(0));
  }

  private static void collect(File dir, String name, ArrayList packages) {
    File[] files = dir == null ? null : dir.listFiles(File::isDirectory);
    if (files == null)
      return;
    for (int i = 0; i < files.length; i++) {
      String child = name.length() == 0 ? files[i].getName() : name + "." + files[i].getName();
      packages.add(child);
      collect(files[i], child, packages);
    }
  }
}
