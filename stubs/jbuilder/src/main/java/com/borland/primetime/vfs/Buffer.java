// Stand-in for the IDE's OpenTools API: the text of a file as the IDE holds it, read from disk on
// first use and written back by save().
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Buffer {

  private final Url url;
  private byte[] content;
  private boolean modified;
  private final ArrayList listeners = new ArrayList();

  public Buffer(Url url) {
    this.url = url;
  }

  public Url getUrl() {
    return url;
  }

  public synchronized byte[] getContent() throws IOException {
    if (content == null) {
      File file = url.getFileObject();
      content = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }
    return (byte[]) content.clone();
  }

  /** Replaces the text; the editors showing it are told. */
  public void setContent(byte[] bytes) {
    synchronized (this) {
      content = (byte[]) bytes.clone();
      modified = true;
    }
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ChangeListener) list[i]).stateChanged(new ChangeEvent(this));
  }

  public synchronized boolean isModified() {
    return modified;
  }

  public synchronized void save() throws IOException {
    Files.write(url.getFileObject().toPath(), getContent());
    modified = false;
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }
}
