// Stand-in for the IDE's OpenTools API: told when the IDE exits.
package com.borland.primetime.ide;

public interface ShutdownListener {
  void browserExit(int exitCode);
}
