// Stand-in for the IDE's OpenTools API: adds tasks for the nodes it can make to a build.
package com.borland.primetime.build;

import com.borland.primetime.node.Node;

public abstract class Builder {

  public boolean isMakeable(Node node) {
    return false;
  }

  public boolean isCleanable(Node node) {
    return false;
  }

  public void beginUpdateBuildProcess(BuildProcess buildProcess) {
  }

  public void updateBuildProcess(BuildProcess buildProcess, Node node) {
  }

  public void endUpdateBuildProcess(BuildProcess buildProcess) {
  }
}
