// Stand-in for the IDE's OpenTools API: the text of a file as the IDE holds it, read from disk on
// first use and written back by save(). Its views hand in new text (setContent) and are told of
// each change; state 0 is unmodified, 1 modified.
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Buffer {

  public static final int STATE_UNMODIFIED = 0;
  public static final int STATE_MODIFIED = 1;

  Url url;
  private byte[] content;
  private boolean modified;
  private final ArrayList listeners = new ArrayList();
  private final ArrayList bufferListeners = new ArrayList();

  public Buffer(Url url) {
    this.url = url;
  }

  public Url getUrl() {
    return url;
  }

  public synchronized byte[] getContent() throws IOException {
    if (content == null)
      load();
    return (byte[]) content.clone();
  }

  private void load() throws IOException {
    File file = url.getFileObject();
    content = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
  }

  /** Replaces the text; the editors showing it are told. */
  public void setContent(byte[] bytes) {
    synchronized (this) {
      content = (byte[]) bytes.clone();
    }
    changed(null);
    setModified(true);
  }

  /** Takes the text of a view; the other views are told. */
  public void setContent(BufferUpdater updater) {
    synchronized (this) {
      content = updater.getBufferContent(this);
    }
    changed(updater);
  }

  private void changed(BufferUpdater updater) {
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ChangeListener) list[i]).stateChanged(new ChangeEvent(this));
    list = bufferListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferChanged(this, updater);
  }

  public synchronized boolean isModified() {
    return modified;
  }

  public void setModified(boolean value) {
    boolean old;
    synchronized (this) {
      old = modified;
      modified = value;
    }
    if (old != value) {
      Object[] list = bufferListeners.toArray();
      for (int i = 0; i < list.length; i++)
        ((BufferListener) list[i]).bufferStateChanged(this, old ? STATE_MODIFIED : STATE_UNMODIFIED, value ? STATE_MODIFIED : STATE_UNMODIFIED);
    }
  }

  /** Reads the file again, dropping unsaved changes. */
  public void revert() throws IOException {
    synchronized (this) {
      load();
    }
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ChangeListener) list[i]).stateChanged(new ChangeEvent(this));
    list = bufferListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferLoaded(this);
    setModified(false);
  }

  /** Reads the file again when the buffer holds no unsaved changes. */
  public void check() throws IOException {
    if (!isModified())
      revert();
  }

  /** Tells the listeners that the buffer is about to be written. */
  public void fireBufferSaving() {
    Object[] list = bufferListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BufferListener) list[i]).bufferSaving(this);
  }

  public void save() throws IOException {
    save(true);
  }

  /** Writes the text to disk; the listeners are told first when fireSaving is set. */
  public void save(boolean fireSaving) throws IOException {
    if (fireSaving)
      fireBufferSaving();
    Files.write(url.getFileObject().toPath(), getContent());
    setModified(false);
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  public void addBufferListener(BufferListener listener) {
    if (!bufferListeners.contains(listener))
      bufferListeners.add(listener);
  }

  public void removeBufferListener(BufferListener listener) {
    bufferListeners.remove(listener);
  }
}
