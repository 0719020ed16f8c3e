// Stand-in for the IDE's OpenTools API: the viewer of a .class node; shows its stub source, read only.
package com.borland.jbuilder.viewer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import com.borland.jbuilder.editor.JavaEditorKit;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.BufferNodeList;

public class ClassNodeViewer extends AbstractTextNodeViewer {

  public ClassNodeViewer(Context context) {
    super(context);
  }

  public String getViewerTitle() {
    return Res._ClassViewerTitle;
  }

  public String getViewerDescription() {
    return Res._ClassViewerDescription;
  }

  protected BufferNodeList createBufferNodeList(Buffer buffer, final FileNode node) {
    final Document document = EditorManager.getEditorKit(JavaEditorKit.class).createDefaultDocument();
    final JavaStructure structure = new JavaStructure();
    structure.setFileNode(node);
    BufferNodeList list = new BufferNodeList() {
      public Document getDocument() {
        return document;
      }

      public Insight getInsight() {
        return null;
      }

      public TextStructure getTextStructure() {
        return structure;
      }

      public boolean isModified() {
        return false;
      }

      public boolean isReadOnly() {
        return true;
      }

      public void refresh() {
        try {
          document.remove(0, document.getLength());
          document.insertString(0, ((ClassFileNode) node).getStubSource(), null);
        } catch (BadLocationException ex) {
          throw new IllegalStateException(ex);
        }
        structure.updateStructure(document);
      }
    };
    list.refresh();
    return list;
  }
}
