// Stand-in for the IDE's OpenTools API: writes the enabled launchers beside an executable archive's
// jar when closed: a shell script (<name>) and a batch file (<name>.bat), each running java -jar.
package com.borland.jbuilder.wizard.archive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.borland.primetime.vfs.Url;

public class ExecutableArchiveTarget {

  public static final String[] TYPES = {"sh", "bat"};

  private final Url jarUrl;
  private final ArchiveNode node;

  public ExecutableArchiveTarget(Url jarUrl, ArchiveNode node) {
    this.jarUrl = jarUrl;
    this.node = node;
  }

  public void close() throws IOException {
    File jar = jarUrl.getFileObject();
    if (!jar.isFile())
      throw new IOException("No archive " + jar + " to make an executable of");
    String base = jar.getName().endsWith(".jar") ? jar.getName().substring(0, jar.getName().length() - 4) : jar.getName();
    boolean[] enabled = ExecutablePropertyGroup.readExecutableEnabled(node);
    if (enabled[0]) {
      File script = new File(jar.getParentFile(), base);
      Files.write(script.toPath(), ("#!/bin/sh\nexec java -jar \"$(dirname \"$0\")/" + jar.getName() + "\" \"$@\"\n").getBytes());
      script.setExecutable(true);
    }
    if (enabled[1])
      Files.write(new File(jar.getParentFile(), base + ".bat").toPath(), ("@java -jar \"%~dp0" + jar.getName() + "\" %*\r\n").getBytes());
  }
}
