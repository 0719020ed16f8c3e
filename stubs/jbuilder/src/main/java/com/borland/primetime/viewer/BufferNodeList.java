// Stand-in for the IDE's OpenTools API: the document a text viewer shows for a file's buffer.
package com.borland.primetime.viewer;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.TextStructure;

public abstract class BufferNodeList implements DocumentListener {

  public abstract Document getDocument();

  public abstract Insight getInsight();

  public abstract TextStructure getTextStructure();

  public abstract boolean isModified();

  public abstract boolean isReadOnly();

  /** Reloads the document from its source. */
  public abstract void refresh();

  public void insertUpdate(DocumentEvent e) {
  }

  public void removeUpdate(DocumentEvent e) {
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
