// Stand-in for the IDE's OpenTools API: told when a build starts and ends.
package com.borland.primetime.build;

public abstract class BuildListener {

  public void buildStart(BuildProcess buildProcess) {
  }

  public void buildFinish(BuildProcess buildProcess) {
  }
}
