// Stand-in for the IDE's OpenTools API: the New Library and Copy Library wizards, one page with the
// library's name and the collection it goes in.
package com.borland.jbuilder.paths;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;

class LibraryWizard extends BasicWizard {

  private final PathSetCollectionProvider dialog;
  private final PathSet source;
  private final JTextField nameField = new JTextField();
  private final JComboBox collectionBox = new JComboBox();

  LibraryWizard(PathSetCollectionProvider dialog, PathSet source) {
    this.dialog = dialog;
    this.source = source;
    PathSetCollection[] collections = dialog.getPathSetCollections();
    for (int i = 0; i < collections.length; i++)
      if (!collections[i].isReadOnly())
        collectionBox.addItem(collections[i].getName());
    collectionBox.setSelectedItem(dialog.getSelectedPathSetCollection().getName());
    nameField.setText(source == null ? "" : source.getName() + " copy");
    BasicWizardPage page = new BasicWizardPage();
    page.setPageTitle(getWizardTitle());
    page.setInstructions("Name the library and choose where it is kept.");
    page.setLayout(new GridLayout(2, 2, 6, 6));
    page.add(new JLabel("Name:"));
    page.add(nameField);
    page.add(new JLabel("Location:"));
    page.add(collectionBox);
    addWizardPage(page);
  }

  public String getWizardTitle() {
    return source == null ? "New Library" : "Copy Library";
  }

  protected void finish() throws VetoException {
    String name = nameField.getText().trim();
    if (name.length() == 0 || collectionBox.getSelectedItem() == null)
      throw new VetoException("A library needs a name and a location.");
    PathSet set = new PathSet(name);
    if (source == null)
      ((IPathSetAdder) dialog).addPathSet(set, (String) collectionBox.getSelectedItem());
    else
      ((IPathSetCopier) dialog).addCopiedPathSet(set, source, (String) collectionBox.getSelectedItem());
  }
}
