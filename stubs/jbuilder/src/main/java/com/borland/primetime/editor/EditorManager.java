// Stand-in for the IDE's OpenTools API: makes the editors. Each file has one editor, which shows
// the file's buffer and writes what is typed back into it. Editor option changes reach the
// listeners.
package com.borland.primetime.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Buffer;

public class EditorManager {

  private static final HashMap editors = new HashMap();
  private static final HashMap kits = new HashMap();

  /** The editor of a file node (null for other nodes). */
  public static synchronized EditorPane getEditor(Node node) {
    if (!(node instanceof FileNode))
      return null;
    EditorPane editor = (EditorPane) editors.get(node);
    if (editor == null) {
      editors.put(node, editor = createEditor(getEditorKit(node.getDisplayName().endsWith(".java") ?
          com.borland.jbuilder.editor.JavaEditorKit.class : TextEditorKit.class)));
      bind(editor, (FileNode) node);
    }
    return editor;
  }

  private static void bind(final EditorPane editor, final FileNode node) {
    final Buffer buffer = node.getBuffer();
    final boolean[] updating = {false};
    buffer.addChangeListener(e -> {
      if (updating[0])
        return;
      updating[0] = true;
      try {
        editor.setText(new String(buffer.getContent(), encoding(node)));
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        updating[0] = false;
      }
    });
    try {
      updating[0] = true;
      editor.setText(new String(buffer.getContent(), encoding(node)));
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      updating[0] = false;
    }
    editor.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      void typed() {
        if (updating[0])
          return;
        updating[0] = true;
        try {
          buffer.setContent(editor.getText().getBytes(encoding(node)));
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          updating[0] = false;
        }
      }

      public void insertUpdate(javax.swing.event.DocumentEvent e) {
        typed();
      }

      public void removeUpdate(javax.swing.event.DocumentEvent e) {
        typed();
      }

      public void changedUpdate(javax.swing.event.DocumentEvent e) {
      }
    });
  }

  private static String encoding(FileNode node) {
    String encoding = node.getEncoding();
    return encoding == null || "<default>".equals(encoding) ? System.getProperty("file.encoding") : encoding;
  }

  /** The one kit of a kit class. */
  public static synchronized TextEditorKit getEditorKit(Class kitClass) {
    TextEditorKit kit = (TextEditorKit) kits.get(kitClass);
    if (kit == null) {
      try {
        kits.put(kitClass, kit = (TextEditorKit) kitClass.newInstance());
      } catch (Exception ex) {
        throw new IllegalArgumentException("no editor kit " + kitClass.getName());
      }
    }
    return kit;
  }

  public static EditorPane createEditor(TextEditorKit kit) {
    return new EditorPane(kit);
  }

  /** The settings dialog topic of the editor options. */
  public static final Object EDITOR_TOPIC = "editor";

  private static final PropertyChangeSupport support = new PropertyChangeSupport(EditorManager.class);

  /** A new editor on its own document of the kit. */
  public static EditorPane createLinkedEditorPane(TextEditorKit kit) {
    return createEditor(kit);
  }

  public static void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public static void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  /** Tells every listener (open editors, viewers) that an editor option changed. */
  public static void firePropertyChange(String name, Object oldValue, Object newValue) {
    support.firePropertyChange(name, oldValue, newValue);
  }
}
