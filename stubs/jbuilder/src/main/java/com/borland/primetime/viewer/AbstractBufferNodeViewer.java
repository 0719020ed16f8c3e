// Stand-in for the IDE's OpenTools API: a viewer of a file node's buffer. It shows the buffer's
// bytes, hands its own back with buffer.setContent(this), and is shown what other views hand in.
package com.borland.primetime.viewer;

import javax.swing.JComponent;

import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;

/**
 * Registers with the node's buffer on the first getViewerComponent call and shows its bytes then.
 * It reloads whenever another updater or a revert changes the buffer, and releaseViewer
 * unregisters.
 */
public abstract class AbstractBufferNodeViewer extends AbstractNodeViewer implements BufferListener, BufferUpdater {

  private boolean shown;

  public AbstractBufferNodeViewer(Context context) {
    this(context, 0);
  }

  public AbstractBufferNodeViewer(Context context, int updateMode) {
    super(context);
  }

  public Buffer getBuffer() {
    return ((FileNode) context.getNode()).getBuffer();
  }

  protected abstract void setBufferContent(byte[] content);

  public abstract byte[] getBufferContent(Buffer buffer);

  public JComponent getViewerComponent() {
    JComponent component = super.getViewerComponent();
    if (!shown) {
      shown = true;
      getBuffer().addBufferListener(this);
      show(getBuffer());
    }
    return component;
  }

  private void show(Buffer buffer) {
    try {
      setBufferContent(buffer.getContent());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void bufferChanged(Buffer buffer, BufferUpdater updater) {
    if (updater != this)
      show(buffer);
  }

  public void bufferLoaded(Buffer buffer) {
    show(buffer);
  }

  public void bufferSaving(Buffer buffer) {
  }

  public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
  }

  public void releaseViewer() {
    getBuffer().removeBufferListener(this);
    super.releaseViewer();
  }
}
