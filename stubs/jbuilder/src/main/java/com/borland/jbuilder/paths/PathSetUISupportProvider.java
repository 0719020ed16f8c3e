// Stand-in for the IDE's OpenTools API: what the Configure Libraries dialog shows and does for
// libraries (its panel, tree, wizards and texts). The dialog and its tree are not the stand-in's: the
// project supplies them (ConfigureLibsDialog, LibraryTree); the wizards reach the dialog through the
// collection provider, adder and copier interfaces it implements.
package com.borland.jbuilder.paths;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.wizard.Wizard;

public class PathSetUISupportProvider implements ChangeListener {

  public PathSetPanel createPathSetPanel(PathSetCollectionProvider dialog) {
    return new PathSetPanel();
  }

  /** The library tree: the class LibraryTree of this package, which the project supplies, made by name. */
  public <T extends javax.swing.JTree> T createLibraryTree(PathSetCollection[] collections) {
    try {
      return (T) Class.forName("com.borland.jbuilder.paths.LibraryTree")
          .getConstructor(new Class[] {PathSetCollection[].class, Class[].class, boolean.class, boolean.class})
          .newInstance(new Object[] {collections, new Class[] {PathSet.class}, Boolean.FALSE, Boolean.FALSE});
    } catch (Exception ex) {
      throw new IllegalStateException("no library tree: " + ex);
    }
  }

  public PathSet createPathSet(String name) {
    return new PathSet(name);
  }

  public Wizard createWizard(PathSetCollectionProvider dialog) {
    return new LibraryWizard(dialog, null);
  }

  public Wizard copyWizard(PathSetCollectionProvider dialog, PathSet source) {
    return new LibraryWizard(dialog, source);
  }

  public String getConfigureDialogTitle() {
    return "Configure Libraries";
  }

  public String getSettingsTitle() {
    return "Library settings";
  }

  public HelpTopic getHelpTopic() {
    return new HelpTopic() {
      public String toString() {
        return "Configure Libraries: New makes a library, Add Folder adds a folder of libraries, Copy copies the "
            + "selected library, Delete removes it; OK saves.";
      }
    };
  }

  public Dimension getPreferredTreePanelDimension() {
    return new Dimension(220, 320);
  }

  public Dimension getMaximumTreePanelDimension() {
    return new Dimension(400, 2000);
  }

  // The library buttons keep the dialog's own texts and states.
  public void setupNewButton(JButton button) {
  }

  public void setupAddPathButton(JButton button) {
  }

  public void setupDeleteButton(JButton button) {
  }

  public void setupCopyButton(JButton button) {
  }

  public void updateDeleteButtonOnLibraryChange(JButton button, PathSet set) {
  }

  public void updateCopyButtonOnLibraryChange(JButton button, PathSet set) {
  }

  /** A copy starts with the class path of its source. */
  public void preAddCopyPathSet(PathSet set, PathSet source, PathSetPanel panel) {
    set.setClassPath((com.borland.primetime.vfs.Url[]) source.getClassPath().clone());
  }

  public void postCopyPathSet(PathSet set, PathSet source, PathSetPanel panel) {
  }

  public void postAddPathSet(PathSet set, PathSetPanel panel) {
  }

  /** A panel left showing a deleted library shows nothing. */
  public void postDeletePathSets(List deleted, PathSetPanel panel) {
    if (deleted.contains(panel.getCurrentPathSet())) {
      panel.readPathSet(createPathSet(""));
      panel.setEnabled(false);
    }
  }

  public void configurationCompleted(PathSetCollectionProvider dialog) {
  }

  public void configurationCancelled(PathSetCollectionProvider dialog) {
  }

  /** Edits of a library need nothing beyond what the dialog does. */
  public void stateChanged(ChangeEvent e) {
  }
}
