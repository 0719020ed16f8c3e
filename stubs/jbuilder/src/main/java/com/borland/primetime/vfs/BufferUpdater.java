// Stand-in for the IDE's OpenTools API: a view that hands its text to a buffer.
package com.borland.primetime.vfs;

public interface BufferUpdater {
  byte[] getBufferContent(Buffer buffer);
}
