// Stand-in for the IDE's OpenTools API: the settings of one library (its name and class path, one
// entry a line), telling its listeners of every edit.
package com.borland.jbuilder.paths;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.borland.primetime.vfs.Url;

public class PathSetPanel extends JPanel {

  private final JTextField nameField = new JTextField();
  private final JTextArea classPathArea = new JTextArea(8, 30);
  private final ArrayList listeners = new ArrayList();
  private PathSet current;
  private boolean reading;

  public PathSetPanel() {
    super(new BorderLayout(6, 6));
    JPanel name = new JPanel(new BorderLayout(6, 0));
    name.add(new JLabel("Name:"), BorderLayout.WEST);
    name.add(nameField, BorderLayout.CENTER);
    add(name, BorderLayout.NORTH);
    JPanel paths = new JPanel(new BorderLayout());
    paths.add(new JLabel("Class path (one entry a line):"), BorderLayout.NORTH);
    paths.add(new JScrollPane(classPathArea), BorderLayout.CENTER);
    add(paths, BorderLayout.CENTER);
    DocumentListener edits = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        fireChanged();
      }

      public void removeUpdate(DocumentEvent e) {
        fireChanged();
      }

      public void changedUpdate(DocumentEvent e) {
      }
    };
    nameField.getDocument().addDocumentListener(edits);
    classPathArea.getDocument().addDocumentListener(edits);
  }

  private void fireChanged() {
    if (reading)
      return;
    ChangeEvent event = new ChangeEvent(this);
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ChangeListener) list[i]).stateChanged(event);
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listeners.remove(listener);
  }

  public ArrayList getChangeListeners() {
    return listeners;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    nameField.setEnabled(enabled);
    classPathArea.setEnabled(enabled);
  }

  /** Shows the set; no change is told for it. */
  public void readPathSet(PathSet set) {
    reading = true;
    current = set;
    nameField.setText(set.getName());
    StringBuilder text = new StringBuilder();
    Url[] classPath = set.getClassPath();
    for (int i = 0; i < classPath.length; i++)
      text.append(classPath[i].getFileObject().getPath()).append('\n');
    classPathArea.setText(text.toString());
    reading = false;
  }

  /** The shown set as edited: the same set when nothing changed, else a new one (a new name gives a new file). */
  public PathSet getCurrentPathSet() {
    String name = nameField.getText().trim();
    ArrayList urls = new ArrayList();
    String[] lines = classPathArea.getText().split("\n");
    for (int i = 0; i < lines.length; i++)
      if (lines[i].trim().length() > 0)
        urls.add(new Url(new File(lines[i].trim())));
    Url[] classPath = (Url[]) urls.toArray(new Url[urls.size()]);
    if (name.equals(current.getName()) && java.util.Arrays.equals(classPath, current.getClassPath()))
      return current;
    PathSet set = new PathSet(name);
    set.setClassPath(classPath);
    set.collection = current.getCollection();
    set.setUrl(name.equals(current.getName()) || set.collection == null ? current.getUrl() :
        set.collection.getUrl().getRelativeUrl(name + ".library"));
    current = set;
    return set;
  }

  /** The edits are read from the fields each time, so there is nothing more to keep. */
  public void savingCurrentPathSet() {
  }

  /** A shown library needs a name. */
  public boolean validateDialog() {
    if (!isEnabled() || nameField.getText().trim().length() > 0)
      return true;
    if (isShowing())
      JOptionPane.showMessageDialog(this, "A library needs a name.", "Configure Libraries", JOptionPane.ERROR_MESSAGE);
    return false;
  }

  public boolean canLeaveCurrentPathSet() {
    return validateDialog();
  }
}
