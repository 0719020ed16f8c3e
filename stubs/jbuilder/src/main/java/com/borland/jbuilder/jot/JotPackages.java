// Stand-in for the IDE's OpenTools API: Java source model (JOT), the sources of a project.
package com.borland.jbuilder.jot;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JotPackages {

  private final Project project;

  public JotPackages(Project project) {
    this.project = project;
  }

  public JotSourceFile getSourceFile(Url url) {
    return new JotSourceFile(project.getNode(url));
  }

  /** Writes the file's changes into its buffer. */
  public void commit(JotSourceFile file) {
    try {
      file.commit();
    } catch (Exception ex) {
      throw new IllegalStateException("cannot write " + ex);
    }
  }

  public void release(JotSourceFile file) {
  }
}
