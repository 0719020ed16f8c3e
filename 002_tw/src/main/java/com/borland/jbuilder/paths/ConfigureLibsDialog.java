/*
 * Edits library collections and their path sets in a tree next to a PathSetPanel, both built by
 * the PathSetUISupportProvider. The constructor loads the collections from a project or from
 * PathSetManager and calls prepareForEdit on each before the tree is built. Edits in the panel
 * flow back into the tree through a change listener, and any change of tree selection first asks
 * the panel whether the current path set can be left. Nothing is written until OK: then the queued
 * removed files are deleted through VFS, the collections are stored on the project or
 * PathSetManager, and each collection is saved. The selectionBusy flag is shared by the panel
 * listener and the selection guard, so they skip work while the guard restores the selection.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.InfoBooleanProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.Util;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog for configuring libraries: a tree of library collections and their
 * path sets, with a panel showing the settings of the selected path set.
 */
public class ConfigureLibsDialog extends DefaultDialog implements PathSetCollectionProvider, IPathSetAdder, IPathSetCopier {


   /**
    * Read in onTreeSelectionChanged; when false, a selected collection node never gets an enabled
    * Delete button, even if it is deletable.
    */
   private final static InfoBooleanProperty deletePathsEnabledProperty =
         new InfoBooleanProperty("Paths", "delete-paths-enabled");
   /**
    * Set by loadLibraries when the collections come from a project's paths, and passed to
    * addCollection when a folder is added.
    */
   boolean projectLibsUsed = false;
   /**
    * Filled by loadLibraries before any tree exists; createLibraryTree, rebuildTree and
    * selectPathSet all read this same array.
    */
   PathSetCollection[] libraryCollections;

   JScrollPane treeScrollPane = new JScrollPane();
   LibraryTree libraryTree;
   JPanel spacerPanel = new JPanel();
   JButton newButton = new JButton();
   JPanel buttonPanel = new JPanel();
   ButtonStrip buttonStrip = new ButtonStrip();
   JButton okButton = buttonStrip.createOkButton(true);
   JButton cancelButton = buttonStrip.createCancelButton(true);
   JButton helpButton = buttonStrip.createHelpButton(true);
   JButton addFolderButton = new JButton();
   PathSetPanel pathSetPanel;
   JButton deleteButton = new JButton();
   JButton copyButton = new JButton();
   /**
    * Set by onOk from the panel's current path set and reset to null by onCancel.
    */
   String resultName = null;
   private JBProject project;
   private PathSetUISupportProvider uiSupportProvider;
   private KeyAdapter treeKeyListener;

   /**
    * True only while confirmLeaveSelection runs, so selection and change events that it fires
    * itself are ignored.
    */
   private boolean selectionBusy = false;

   /**
    * Creates a new ConfigureLibsDialog.
    * @param owner Parent window of the dialog, may be null.
    * @param isModal Specifies whether the dialog is modal or not.
    */
   public ConfigureLibsDialog(Component owner, boolean isModal,
                              PathSetUISupportProvider uiSupportProvider) {
      // Passes a null title, so the main constructor takes the title from the provider.
      this(owner, (String)null, isModal, uiSupportProvider);
   }

   /**
    * Creates a new ConfigureLibsDialog.
    * @param owner Parent window of the dialog, may be null.
    * @param isModal Specifies whether the dialog is modal or not.
    * @param libraryName the name of the PathSet to select initially.
    */
   public ConfigureLibsDialog(Component owner, boolean isModal,
                             PathSetUISupportProvider uiSupportProvider,
                             String libraryName) {
      // Passes a null title, so the provider's dialog title is used.
      this(owner, null, isModal, uiSupportProvider, libraryName);
   }



   /**
    * Creates a new ConfigureLibsDialog.
    * @param owner Parent window of the dialog, may be null.
    * @param libraryName the name of the PathSet to select initially.
    */
   public ConfigureLibsDialog(Component owner, PathSetUISupportProvider uiSupportProvider,
                             String libraryName) {
      // Always builds a modal dialog with the provider's title.
      this(owner, null, true, uiSupportProvider, libraryName);
   }

   /**
    * Creates a new ConfigureLibsDialog.
    * @param owner Parent window of the dialog, may be null.
    * @param title The title of this dialog
    * @param isModal Specifies whether the dialog is modal or not.
    */
   public ConfigureLibsDialog(Component owner, String title, boolean isModal,
                              PathSetUISupportProvider uiSupportProvider) {
      this(owner, title, isModal, uiSupportProvider, null);
   }

   /**
    * Creates a new ConfigureLibsDialog.
    * @param owner Parent window of the dialog, may be null.
    * @param title The title of this dialog
    * @param isModal Specifies whether the dialog is modal or not.
    * @param libraryName the name of the PathSet to select initially.
    */
   public ConfigureLibsDialog(Component owner, String title, boolean isModal,
                                   PathSetUISupportProvider uiSupportProvider,
                                   String libraryName) {
      // With a null project, loadLibraries takes the active browser's project instead.
      this(owner, title, isModal, uiSupportProvider, libraryName, null);
   }

   /**
    * The order matters: the panel must exist before initialize adds its listeners and lays it out,
    * and the initial selection can only be made after initialize has built the tree.
    */
   public ConfigureLibsDialog(Component owner, String title, boolean isModal,
                             PathSetUISupportProvider uiSupportProvider,
                             String libraryName, JBProject project) {
      super(owner, title, isModal);

      this.uiSupportProvider = uiSupportProvider;
      this.project = project;

      // The dialog passes itself to the provider when the panel is built.
      this.pathSetPanel = this.uiSupportProvider.createPathSetPanel(this);

      // The provider is registered as a panel change listener before the dialog's own listener
      // from initialize, so it stays registered in the same way across confirmLeaveSelection.
      this.pathSetPanel.addChangeListener(this.uiSupportProvider);

      if (this.getTitle() == null) {
         this.setTitle(this.uiSupportProvider.getConfigureDialogTitle());
      }

      // Any exception from initialize is printed and not rethrown, so the constructor still
      // returns.
      try {
         initialize();
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (libraryName != null) {
         // Selects the named path set, passing "*" as the library argument to the tree.
         libraryTree.selectPathSet(libraryName, "*");
      }
   }

   /**
    * Wires the buttons, then builds the layout, then loads the collections and creates the tree,
    * then makes the first selection. loadLibraries has to run before createLibraryTree because it
    * fills libraryCollections.
    */
   private void initialize() throws Exception {
      // Delete and Copy stay disabled until a selection enables them in onTreeSelectionChanged.
      deleteButton.setEnabled(false);
      deleteButton.setText(Res._Delete);
      deleteButton.setMnemonic(Res._DeleteMnemonic.charAt(0));

      addFolderButton.setText(Res._AddFolderEllipse);
      addFolderButton.setMnemonic(Res._AddFolderEllipseMnemonic.charAt(0));
      addFolderButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            ConfigureLibsDialog.this.onAddFolder(e);
         }
      });

      this.setHelpButton(helpButton);
      helpButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onHelp(e);
         }
      });

      okButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onOk(e);
         }
      });

      cancelButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onCancel(e);
         }
      });
      newButton.setText(Res._NewEllipse);
      newButton.setMnemonic(Res._NewEllipseMnemonic.charAt(0));
      newButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onNew(e);
         }
      });
      deleteButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onDelete(e);
         }
      });
      copyButton.setEnabled(false);
      copyButton.setText(Res._Copy);
      copyButton.setMnemonic(Res._CopyMnemonic.charAt(0));
      copyButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            onCopy(e);
         }
      });

      // Pushes every panel edit into the tree at once: the selected node and each node that
      // getMatchingNodes returns get the panel's current path set and are redrawn. The listener
      // does nothing while selectionBusy is set.
      pathSetPanel.addChangeListener(new ChangeListener() {
         @Override
         public void stateChanged(ChangeEvent e) {
            if (selectionBusy) return;
            // Only path set nodes take edits; a selected collection node is left alone.
            if (libraryTree.getSelectionPath().getLastPathComponent() instanceof LibTreeNode) {
               LibTreeNode node = (LibTreeNode)
                                  libraryTree.getSelectionPath().getLastPathComponent();
               Url origUrl = node.getPathSet().getUrl();
               LibTreeNode[] nodes = libraryTree.getMatchingNodes(node);
               for (int i = 0; i < nodes.length; i++) {
                  nodes[i].setPathSet(pathSetPanel.getCurrentPathSet());
                  // If the edited path set's URL no longer equals the URL it had before the edit,
                  // the file at the old URL is queued, and onOk deletes it.
                  if (!origUrl.equals(nodes[i].getPathSet().getUrl())) {
                     libraryTree.addRemovedFile(origUrl.getFileObject());
                  }
                  libraryTree.getTreeModel().nodeChanged(nodes[i]);
               }
               // Runs after every matching node is updated, so duplicate marking sees the new
               // state.
               libraryTree.markDuplicates();
            }
         }
      });

      // The provider adjusts each button after its default text, mnemonic and listener are set.
      this.uiSupportProvider.setupNewButton(newButton);
      this.uiSupportProvider.setupAddPathButton(addFolderButton);
      this.uiSupportProvider.setupDeleteButton(deleteButton);
      this.uiSupportProvider.setupCopyButton(copyButton);

      // The four buttons share one row in columns 0 to 3, each with weightx 1.0; Add Folder keeps
      // its natural width, and only the last button has no right gap of 6.
      buttonPanel.setLayout(new GridBagLayout());
      buttonPanel.add(newButton,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(addFolderButton,
                        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(copyButton,
                      new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
      buttonPanel.add(deleteButton,
                      new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


      JPanel treePanel = new JPanel(new GridBagLayout());
      treePanel.setBorder(Util.createDefaultEmptyBorder());
      treePanel.add(treeScrollPane,
                    new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
      treePanel.add(buttonPanel, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(6, 0, 0, 0), 0, 0));

      // The preferred width is at least 400: a natural width of 320 becomes 400, and 520 stays
      // 520.
      JPanel settingsPanel = new JPanel(new GridBagLayout()) {
         @Override
         public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            d.width = Math.max(400, d.width);
            return d;
         }
      };


      settingsPanel.setBorder(Util.createDefaultTitledBorder(uiSupportProvider.getSettingsTitle()));
      settingsPanel.add(pathSetPanel,
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0), 0, 0));
      treeScrollPane.setPreferredSize(uiSupportProvider.getPreferredTreePanelDimension());
      treeScrollPane.setMaximumSize(uiSupportProvider.getMaximumTreePanelDimension());
      treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      // Must run before createLibraryTree, which reads libraryCollections.
      loadLibraries();
      this.libraryTree = uiSupportProvider.createLibraryTree(libraryCollections);
      // This listener is added before selectFirstPathSet below, so that first selection already
      // fills the panel.
      libraryTree.addTreeSelectionListener(new TreeSelectionListener() {
         @Override
         public void valueChanged(TreeSelectionEvent e) {
            onTreeSelectionChanged(e);
         }
      });

      treeScrollPane.getViewport().add(libraryTree);

      // Until a path set is selected, the panel shows an empty-named path set made by the
      // provider.
      pathSetPanel.readPathSet(uiSupportProvider.createPathSet(""));

      // The tree panel sits at cell (0,0) with weight 0 and only stretches vertically; the
      // settings panel at (1,0) takes the extra width; the button strip spans both columns in row
      // 1.
      JPanel container = new JPanel(new GridBagLayout());
      container.add(treePanel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                           GridBagConstraints.VERTICAL,
                                           new Insets(6, 6, 0, 0), 0, 0));
      container.add(settingsPanel,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, .5, GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, new Insets(6, 6, 0, 6), 0, 0));

      container.add(buttonStrip,
                    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));


      this.getContentPane().add(container, BorderLayout.CENTER);
      // pack sets the size before centerOnScreen uses it.
      this.pack();
      this.centerOnScreen();
      libraryTree.selectFirstPathSet();
      this.setDefaultButton(okButton);
      this.setCancelButton(cancelButton);

      // Enter, Escape and F1 pressed in the tree click OK, Cancel and Help, so the same handlers
      // run as for the buttons.
      treeKeyListener = new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
               okButton.doClick();
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
               cancelButton.doClick();
            }
            if (e.getKeyCode() == KeyEvent.VK_F1) {
               helpButton.doClick();
            }
         }
      };
      libraryTree.addKeyListener(treeKeyListener);


      // Only one node can be selected, so onCopy's use of the first selected path set covers the
      // whole selection.
      libraryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
   }


   //-----------------------------------------------------------------------------------
   //               INTERACTION METHODS FROM WIZARDS

   /**
    * Adds a new PathSet to the library tree, saving the pending edits first.
    */
   @Override
   public void addPathSet(PathSet set, String path) {
      // Stores the panel's pending edits in the selected node before the tree changes.
      saveCurrentPathSet();
      libraryTree.addPathSet(set, path);
      // After the tree has the set, the provider gets the new set and the panel.
      uiSupportProvider.postAddPathSet(set, pathSetPanel);
   }

   /**
    * Does not save the panel itself, because onCopy calls saveCurrentPathSet before it shows the
    * copy wizard.
    */
   public void addCopiedPathSet(PathSet set, PathSet sourceSet, String path) {
      // The provider is called both before and after the copy is added to the tree, each time with
      // the source set and the panel.
      uiSupportProvider.preAddCopyPathSet(set, sourceSet, pathSetPanel);
      libraryTree.addPathSet(set, path);
      uiSupportProvider.postCopyPathSet(set, sourceSet, pathSetPanel);
   }

   /**
    * Selects the specified pathset of the given library in the tree.
    */
   void selectPathSet(String pathsetName, String libraryName) {
      // save the pending edits before changing the selection
      saveCurrentPathSet();

      try {
         // The new PathSet is only given a URL and a collection here; the tree is rebuilt from
         // libraryCollections and then the name is selected.
         PathSet set = new PathSet(pathsetName);
         boolean foundLibrary = false;
         for (int i = 0; i < libraryCollections.length; i++) {
            // Library names are compared exactly, and the first match wins; if none matches, the
            // tree is not rebuilt and the selection stays as it was.
            if (libraryCollections[i].getName().equals(libraryName)) {
               // attach the path set to the matching library
               Url url = libraryCollections[i].getUrl();
               // The URL is the path set name plus ".library" relative to the collection URL, so a
               // set named "foo" becomes "foo.library" beside the collection.
               set.setUrl(url.getRelativeUrl(set.getName() + ".library"));
               set.setCollection(libraryCollections[i]);
               foundLibrary = true;
               break;
            }
         }
         if (foundLibrary) {
            this.rebuildTree();
            libraryTree.selectPathSet(pathsetName, libraryName);
         }
      } catch (Exception e) {}

   }

   /**
    * Replaces the tree component. The selection mode, selection listener, key listener from
    * initialize and the files queued for removal are applied again.
    */
   private void rebuildTree() {
      // The tree is replaced rather than refreshed, so everything the old tree held must be
      // carried over or applied again.
      treeScrollPane.getViewport().removeAll();
      LibraryTree oldTree = libraryTree;
      libraryTree =
            this.uiSupportProvider.createLibraryTree(libraryCollections);
      // Copies the queued removed files from the old tree, so onOk still deletes files that were
      // queued before the rebuild.
      for (int i = 0; i < oldTree.getRemovedFiles().size(); i++) {
         libraryTree.addRemovedFile((File)oldTree.getRemovedFiles().get(i));
      }
      libraryTree.addKeyListener(treeKeyListener);
      libraryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      treeScrollPane.getViewport().add(libraryTree);
      libraryTree.rebuild();
      // Added only after rebuild, so no selection event from rebuild reaches
      // onTreeSelectionChanged.
      libraryTree.addTreeSelectionListener(new TreeSelectionListener() {
         @Override
         public void valueChanged(TreeSelectionEvent e) {
            onTreeSelectionChanged(e);
         }
      });
   }

   /**
    * Takes the tree's collection list and drops the read-only collections through the iterator,
    * which allows removal during the walk.
    */
   public ArrayList getPathSetCollectionArrayList() {
      ArrayList libs = libraryTree.getPathSetCollectionArrayList();

      ListIterator iter = libs.listIterator();
      while (iter.hasNext()) {
         if (((PathSetCollection)iter.next()).isReadOnly()) {
            iter.remove();
         }
      }

      return libs;

   }

   /**
    * Unlike getPathSetCollectionArrayList, returns the tree's collections with read-only ones
    * included.
    */
   public PathSetCollection[] getPathSetCollections() {
      return libraryTree.getPathSetCollections();
   }

   /**
    * Returns the full name of the pathset selected when the dialog was confirmed,
    * or null if it was cancelled.
    */
   public String getResultName() {
      return resultName;
   }

   //-----------------------------------------------------------------------------------
   //                     EVENT HANDLERS

   private void loadLibraries() {

      // Without a given project, the active browser's active project is used, and the browser's
      // default project counts as no project.
      if (project == null) {
         Browser browser = com.borland.primetime.ide.Browser.getActiveBrowser();
         project = (JBProject)browser.getActiveProject();

         // the default project does not count as a project of its own
         if (Browser.getDefaultProject(JBProject.class).equals(project)) {
            project = null;
         }
      }
      if (project == null) {
         // Without a project, the global library path from PathSetManager is edited; otherwise the
         // project's own full library path is edited.
         libraryCollections = PathSetManager.getFullLibPath();
      } else {
         libraryCollections = project.getPaths().getFullLibPath();
         projectLibsUsed = true;
      }

      for (int i = 0; i < libraryCollections.length; i++) {
         // Every loaded collection is prepared for editing before the tree sees it.
         libraryCollections[i].prepareForEdit();
      }
   }

   /**
    * Saves the current pathset into the node that currently has focus
    */
   private void saveCurrentPathSet() {
      // With no selection there is nothing to store, and with a collection node selected the
      // panel's content is not stored at all.
      if (libraryTree.getSelectionPath()==null) return;
      if (libraryTree.getSelectionPath().getLastPathComponent() instanceof LibTreeNode) {
         LibTreeNode node = (LibTreeNode)libraryTree.getSelectionPath().getLastPathComponent();
         node.setPathSet(pathSetPanel.getCurrentPathSet());
         // Tells the panel its current path set has been stored, then redraws the node.
         pathSetPanel.savingCurrentPathSet();
         libraryTree.getTreeModel().nodeChanged(node);
      }
   }

   /**
    * launch jbuilder help for this dialog
    */
   void onHelp(ActionEvent e) {
      // Opens the help topic that the provider gives, tied to the help button.
      HelpManager.showHelp(uiSupportProvider.getHelpTopic(),helpButton);
   }

   void onOk(ActionEvent e) {
      //check pathlist of the current pathset
      if (!pathSetPanel.validateDialog()) {
         return;
      }

      // Stores the last panel edits before the collections are read, so they are included in what
      // is saved.
      saveCurrentPathSet();
      PathSetCollection[] libs = libraryTree.getPathSetCollections();

      // delete files
      for (int i = 0; i < libraryTree.getRemovedFiles().size(); i++) {
         Url u = new Url((File)libraryTree.getRemovedFiles().get(i));
         try {
            VFS.delete(u);
         } catch (Exception exc) {
            exc.printStackTrace();
         }
      }
      // The target is chosen by the project field set in loadLibraries, the one the
      // collections were loaded from.
      if (project != null) {
         // Writes the collections back to the same place loadLibraries read them from.
         project.getPaths().setFullLibPath(libs);
      } else {
         PathSetManager.setFullLibPath(libs);
      }

      //save every library
      for (int i = 0; i < libs.length; i++) {
         libs[i].save();
      }
      PathSetManager.save();
      // The result is the full name of the path set the panel holds at this point.
      resultName = pathSetPanel.getCurrentPathSet().getFullName();

      this.uiSupportProvider.configurationCompleted(this);

      this.dispose();
   }

   /**
    * No queued file is deleted and no collection is saved; the provider is told, and getResultName
    * then returns null.
    */
   void onCancel(ActionEvent e) {
      this.uiSupportProvider.configurationCancelled(this);
      resultName = null;
      this.dispose();
   }

   void onNew(ActionEvent e) {
      // Moves the selection to the first path set before the wizard opens; the dialog is passed to
      // the wizard as its IPathSetAdder.
      libraryTree.selectFirstPathSet();
      WizardDialog wd =
            new WizardDialog(Browser.getActiveBrowser(),
                     this.uiSupportProvider.createWizard(this));
      if (wd != null) {
         wd.show();
      }
   }

   public PathSetCollection getSelectedPathSetCollection() {
      return this.libraryTree.getSelectedCollection();
   }

   /**
    * Deletes currently selected nodes in the tree.
    */
   void onDelete(ActionEvent e) {
      // removeSelected returns the objects taken out of the tree, and the provider handles them
      // together with the panel.
      List deletedObjects = this.libraryTree.removeSelected();
      this.uiSupportProvider.postDeletePathSets(deletedObjects, this.pathSetPanel);
   }

   void onCopy(ActionEvent e) {
      ArrayList selectedObjects = this.libraryTree.getSelectedPathSets();
      // Nothing happens if no path set is selected or if the panel refuses to leave its current
      // path set.
      if (selectedObjects != null && selectedObjects.size() > 0) {
         // We only expect a single path set to copy.
         if (pathSetPanel.canLeaveCurrentPathSet()) {
            PathSet pathSet = (PathSet)selectedObjects.get(0);
            WizardDialog wd =
                         new WizardDialog(Browser.getActiveBrowser(),
                                 uiSupportProvider.copyWizard(this, pathSet));
            if (wd != null) {
               // Stores the pending edits before the wizard shows, because addCopiedPathSet does
               // not store them.
               saveCurrentPathSet();
               wd.show();
            }
         }
      }
   }

   /**
    * Shows the selected path set in the settings panel and updates the
    * delete and copy buttons.  Read-only path sets cannot be edited or deleted.
    */
   
   void onTreeSelectionChanged(TreeSelectionEvent e) {
      // A cleared selection is ignored; this includes setSelectionPath(null) in
      // confirmLeaveSelection, which fires an event with a null new lead.
      if (e.getNewLeadSelectionPath() == null) return;
      // If the panel refuses to leave, the old path set is selected again and the new node is not
      // shown.
      if (!confirmLeaveSelection(e.getOldLeadSelectionPath())) return;
      DefaultMutableTreeNode selectedNode =
            (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
      if (selectedNode instanceof LibTreeNode) {
         PathSet pathSet = ((LibTreeNode)selectedNode).getPathSet();
         updateDeleteButton(pathSet);
         updateCopyButton(pathSet);
         pathSetPanel.setEnabled(true);
         pathSetPanel.readPathSet(pathSet);
         libraryTree.setPendingNode((LibTreeNode)selectedNode);
         // Checked after updateDeleteButton, so a read-only path set keeps Delete disabled and the
         // panel locked whatever the provider set.
         if (pathSet.isReadOnly()) {
            deleteButton.setEnabled(false);
            pathSetPanel.setEnabled(false);
         }
      } else {
         // Any node that is not a path set node is treated as a collection node. Delete is enabled
         // only when the collection is deletable and the delete-paths-enabled property is true.
         if (((LibPathTreeNode)selectedNode).getPathSetCollection().isDeletable()) {
            if (deletePathsEnabledProperty.getBoolean()) {
               deleteButton.setEnabled(true);
            } else {
               deleteButton.setEnabled(false);
            }
         } else {
            deleteButton.setEnabled(false);
         }
         // A collection node shows an empty, disabled path set in the panel.
         pathSetPanel.readPathSet(uiSupportProvider.createPathSet(""));
         pathSetPanel.setEnabled(false);
      }
   }

   private void updateDeleteButton(PathSet set) {

      // A null path set disables Delete and sets its tooltip; a non-null one enables it. Either
      // way the provider has the last say.
      if (set != null) {
         this.deleteButton.setEnabled(true);
      } else {
         this.deleteButton.setEnabled(false);
         this.deleteButton.setToolTipText(Res._DeleteButtonDisabledToolTipText);
      }
      this.uiSupportProvider.updateDeleteButtonOnLibraryChange(this.deleteButton, set);
   }
   private void updateCopyButton(PathSet set) {
      // Same rule as updateDeleteButton, applied to the Copy button and its tooltip.
      if (set != null) {
         this.copyButton.setEnabled(true);
      } else {
         this.copyButton.setEnabled(false);
         this.copyButton.setToolTipText(Res._CopyButtonDisabledToolTipText);
      }
      this.uiSupportProvider.updateCopyButtonOnLibraryChange(this.copyButton,
            set);
   }
   private boolean confirmLeaveSelection(TreePath old) {
      // A call made while an earlier call is still running returns false at once, so selection
      // events that the reselection below fires are ignored.
      if (selectionBusy) return false;
      selectionBusy = true;
      if (old != null) {
         DefaultMutableTreeNode selectedNode =
              (DefaultMutableTreeNode)old.getLastPathComponent();
         if (selectedNode != null && selectedNode instanceof LibTreeNode) {
            // Example: path set A has edits the panel will not give up and the user clicks B. The
            // listeners are removed, the selection is cleared (ignored, null new lead), A is
            // selected again (ignored, busy), the listeners are restored, and false keeps B from
            // showing.
            if (!pathSetPanel.canLeaveCurrentPathSet()) {
               // reselect the current path set without notifying the panel listeners
               ArrayList panelListeners =
                     (ArrayList)pathSetPanel.getChangeListeners().clone();
               for (int i = 0; i < panelListeners.size(); i++) {
                  pathSetPanel.removeChangeListener(
                        (ChangeListener)panelListeners.get(i));
               }
               PathSet pathSet = pathSetPanel.getCurrentPathSet();
               libraryTree.setSelectionPath(null);
               libraryTree.selectPathSet(pathSet.getFullName(),
                                            pathSet.getCollection().getName());
               for (int i = 0; i < panelListeners.size(); i++) {
                  pathSetPanel.addChangeListener(
                        (ChangeListener)panelListeners.get(i));
               }
               selectionBusy = false;
               return false;
            }
         }
      }
      // Both exits reset selectionBusy before returning.
      selectionBusy = false;
      return true;
   }

   void onAddFolder(ActionEvent e) {
      // A cancelled folder chooser returns null, and then nothing changes.
      Url folder = UrlChooser.promptForDir(this, null);
      if (folder != null) {
         boolean exists = false;
         PathSetCollection[] collections = libraryTree.getPathSetCollections();
         // A folder whose URL equals an existing collection's URL is not added again, but the tree
         // is still rebuilt and reselected.
         for (int i = 0; i < collections.length; i++) {
            if (collections[i].getUrl().equals(folder)) {
               exists = true;
               break;
            }
         }
         if (!exists) {
            // projectLibsUsed tells the tree whether the new collection belongs to project
            // libraries.
            libraryTree.addCollection(folder, projectLibsUsed);
         }
         libraryTree.rebuild();
         libraryTree.selectFirstPathSet();
      }
   }
}
