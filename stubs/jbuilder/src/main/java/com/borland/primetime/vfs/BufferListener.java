// Stand-in for the IDE's OpenTools API: told when a file's buffer changes, loads, saves or changes state.
package com.borland.primetime.vfs;

public interface BufferListener {
  void bufferChanged(Buffer buffer, BufferUpdater updater);
  void bufferLoaded(Buffer buffer);
  void bufferSaving(Buffer buffer);
  void bufferStateChanged(Buffer buffer, int oldState, int newState);
}
