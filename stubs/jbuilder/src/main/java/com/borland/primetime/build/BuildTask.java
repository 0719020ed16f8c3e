// Stand-in for the IDE's OpenTools API: one step of a build; false stops the build.
package com.borland.primetime.build;

public abstract class BuildTask {

  public abstract boolean build(BuildProcess buildProcess);
}
