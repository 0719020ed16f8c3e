// Stand-in for the IDE's OpenTools API: a Java project, with its source and output paths.
package com.borland.jbuilder.node;

import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JBProject extends Project {

  public JBProject(Url url) {
    super(url);
  }

  public ProjectPathSet getPaths() {
    return new ProjectPathSet(this);
  }
}
