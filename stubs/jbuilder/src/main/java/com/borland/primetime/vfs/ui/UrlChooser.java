// Stand-in for the IDE's OpenTools API: the IDE's modal file chooser, a dialog around a JFileChooser.
package com.borland.primetime.vfs.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import com.borland.primetime.vfs.Url;

public class UrlChooser extends JDialog {

  private final JFileChooser fileChooser = new JFileChooser();
  private Url url;

  public UrlChooser(Component owner) {
    this(owner, null);
  }

  /** Starts in the folder of the given url (or the url itself when it is a folder). */
  public UrlChooser(Component owner, Url start) {
    super(owner == null ? null : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner), true);
    if (start != null && start.getFileObject() != null) {
      File file = start.getFileObject();
      if (file.isDirectory())
        fileChooser.setCurrentDirectory(file);
      else
        fileChooser.setSelectedFile(file);
    }
    fileChooser.addActionListener(e -> {
      File chosen = fileChooser.getSelectedFile();
      url = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) && chosen != null ? new Url(chosen) : null;
      setVisible(false);
    });
    getContentPane().add(fileChooser, BorderLayout.CENTER);
    pack();
  }

  public void addUrlFilter(final UrlFilter filter) {
    FileFilter fileFilter = new FileFilter() {
      public boolean accept(File f) {
        return f.isDirectory() || filter.accept(new Url(f));
      }

      public String getDescription() {
        return filter.getDescription();
      }
    };
    fileChooser.addChoosableFileFilter(fileFilter);
    fileChooser.setFileFilter(fileFilter);
  }

  /** The chosen file, or null when the chooser was cancelled. */
  public Url getUrl() {
    return url;
  }

  public JFileChooser getFileChooser() {
    return fileChooser;
  }
}
