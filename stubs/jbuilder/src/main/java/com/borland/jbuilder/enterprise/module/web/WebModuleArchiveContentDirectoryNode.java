// Stand-in for the IDE's OpenTools API: the root directory of a web module, whose files go into its
// archive.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.jbuilder.enterprise.module.ModuleNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TypedDirectoryNode;
import com.borland.primetime.vfs.Url;

public class WebModuleArchiveContentDirectoryNode extends TypedDirectoryNode {

  private final Context context;

  public WebModuleArchiveContentDirectoryNode(Project project, ModuleNode module, Url url) {
    super(project, module, url);
    context = new Context(module);
  }

  public String getDisplayName() {
    return "Root directory";
  }

  public Context getContext() {
    return context;
  }

  /** What the directory belongs to. */
  public static class Context {

    private final ModuleNode moduleNode;

    Context(ModuleNode moduleNode) {
      this.moduleNode = moduleNode;
    }

    public ModuleNode getModuleNode() {
      return moduleNode;
    }
  }
}
