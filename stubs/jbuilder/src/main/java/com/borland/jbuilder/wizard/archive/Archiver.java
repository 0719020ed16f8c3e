// Stand-in for the IDE's OpenTools API: writes an archive node's jar from the project's output classes.
package com.borland.jbuilder.wizard.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import com.borland.jbuilder.node.JBProject;

public class Archiver {

  /** Writes the node's jar and returns it. */
  public static File writeJar(ArchiveNode node) throws IOException {
    File jar = node.getProject().getProjectPath().getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(node)).getFileObject();
    File classes = ((JBProject) node.getProject()).getPaths().getOutPath().getFileObject();
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    String mainClass = ArchivePropertyGroup.MAIN_CLASS.getValue(node);
    if (mainClass != null && mainClass.length() > 0)
      manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
    jar.getAbsoluteFile().getParentFile().mkdirs();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
      add(out, classes, "");
    }
    return jar;
  }

  private static void add(JarOutputStream out, File dir, String prefix) throws IOException {
    File[] files = dir.listFiles();
    if (files == null)
      return;
    java.util.Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        out.putNextEntry(new JarEntry(prefix + files[i].getName() + "/"));
        add(out, files[i], prefix + files[i].getName() + "/");
      } else {
        out.putNextEntry(new JarEntry(prefix + files[i].getName()));
        out.write(Files.readAllBytes(files[i].toPath()));
      }
    }
  }
}
