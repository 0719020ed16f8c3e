// Stand-in for the IDE's OpenTools API: the one in-memory copy of a file that all its views share.
// State 0 is unmodified, 1 modified.
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

public class Buffer {

  public static final int STATE_UNMODIFIED = 0;
  public static final int STATE_MODIFIED = 1;

  private static final HashMap buffers = new HashMap();

  private Url url;
  private byte[] content;
  private int state = STATE_UNMODIFIED;
  private final ArrayList listeners = new ArrayList();

  private Buffer(Url url) {
    this.url = url;
  }

  public static synchronized Buffer getBuffer(Url url) {
    Buffer buffer = (Buffer) buffers.get(url);
    if (buffer == null)
      buffers.put(url, buffer = new Buffer(url));
    return buffer;
  }

  /** The buffer now stands for the file at the new url. */
  public static synchronized void rename(Url oldUrl, Url newUrl) {
    Buffer buffer = (Buffer) buffers.remove(oldUrl);
    if (buffer != null) {
      buffer.url = newUrl;
      buffers.put(newUrl, buffer);
    }
  }

  public Url getUrl() {
    return url;
  }

  public synchronized byte[] getContent() throws IOException {
    if (content == null)
      load();
    return content;
  }

  private void load() throws IOException {
    File file = url.getFileObject();
    content = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
  }

  /** Takes the updater's text and tells the other views. */
  public void setContent(BufferUpdater updater) throws IOException {
    synchronized (this) {
      content = updater.getBufferContent(this);
    }
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferChanged(this, updater);
  }

  public boolean isModified() {
    return state == STATE_MODIFIED;
  }

  public void setModified(boolean modified) {
    setState(modified ? STATE_MODIFIED : STATE_UNMODIFIED);
  }

  private void setState(int newState) {
    int old = state;
    state = newState;
    if (old != newState) {
      Object[] list = listeners.toArray();
      for (int i = 0; i < list.length; i++)
        ((BufferListener) list[i]).bufferStateChanged(this, old, newState);
    }
  }

  /** Reads the file again, dropping unsaved changes. */
  public void revert() throws IOException {
    synchronized (this) {
      load();
    }
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferLoaded(this);
    setState(STATE_UNMODIFIED);
  }

  public void save() throws IOException {
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferSaving(this);
    Files.write(url.getFileObject().toPath(), getContent());
    setState(STATE_UNMODIFIED);
  }

  public void addBufferListener(BufferListener listener) {
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  public void removeBufferListener(BufferListener listener) {
    listeners.remove(listener);
  }
}
