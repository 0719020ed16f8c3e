// Stand-in for the IDE's OpenTools API: a project's cache of what is known of its nodes' sources.
package com.borland.jbuilder.java;

import java.util.HashMap;
import java.util.WeakHashMap;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class SourceInfoManager {

  private static final WeakHashMap managers = new WeakHashMap();
  private final HashMap infos = new HashMap();

  public static synchronized SourceInfoManager instance(Project project) {
    SourceInfoManager manager = (SourceInfoManager) managers.get(project);
    if (manager == null)
      managers.put(project, manager = new SourceInfoManager());
    return manager;
  }

  /** Forgets what is known of the node, so that it is read anew. */
  public synchronized void remove(Node node) {
    infos.remove(node);
  }
}
