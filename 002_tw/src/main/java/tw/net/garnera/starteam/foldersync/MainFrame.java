/*
 * Builds a Swing window that logs on to a StarTeam server picked from a combo box, lists its
 * projects and views, and for a selected view shows the view's folder tree beside a tree of local
 * working-folder subdirectories that have no matching view folder. Control runs from the server
 * combo to buttonLogon_actionPerformed, then to Logon, ProjectViewRetriever and, on each view
 * selection, ViewFolderRetriever, each run through the shared WaitDialog. The user marks local
 * folders into localFolderNotInViewNodeToAdds through a popup menu, and buttonAdd runs
 * LocalFolderUpdater to create them remotely; the selected view is then reselected so both trees
 * are rebuilt. Window bounds, divider positions, column widths and auto-expand flags live in prop,
 * which init loads and this_windowClosing writes back to iniFile.
 */
package tw.net.garnera.starteam.foldersync;

import com.starbase.starteam.Folder;
import com.starbase.starteam.Project;
import com.starbase.starteam.Server;
import com.starbase.starteam.ServerInfo;
import com.starbase.starteam.ServerList;
import com.starbase.starteam.StarTeamClientOptions;
import com.starbase.starteam.View;
import com.starbase.toolbar.SBToolbarIF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import tw.net.garnera.starteam.ext.LocalFolder;
import tw.net.garnera.starteam.ext.ServerExt;
import tw.net.garnera.starteam.ui.LocalFolderTreeCellRenderer;
import tw.net.garnera.starteam.ui.ServerListCellRenderer;
import tw.net.garnera.starteam.ui.ServerProjectViewTreeCellRenderer;
import tw.net.garnera.starteam.ui.ViewFolderTreeCellRenderer;
import tw.net.garnera.starteam.util.FolderComparator;
import tw.net.garnera.starteam.util.LocalFolderComparator;
import tw.net.garnera.starteam.util.ProjectComparator;
import tw.net.garnera.starteam.util.ViewComparator;
import tw.net.garnera.swing.button.MenuButton;
import tw.net.garnera.swing.dialog.WaitDialog;
import tw.net.garnera.swing.dir.DirListPanel;
import tw.net.garnera.util.FilenameComparator;

/**
 * Implements Runnable so that comboBoxServerList_itemStateChanged can pass this frame to
 * SwingUtilities.invokeLater; run() starts a logon for whatever the combo box currently shows.
 * Most fields below are shared between the event handlers and the inner Runnable classes, which
 * read, clear and rebuild the same tree models and lists.
 */
public class MainFrame extends JFrame implements Runnable {
    /**
     * Window title used when the frame runs standalone.
     */
    public static final String PROD_NAME = "StarTeam FolderSync build 2006.10.16.001";
    /**
     * Window title when the frame is embedded (standalone false), and the header comment written
     * into iniFile by this_windowClosing.
     */
    public static final String SUB_PROD_NAME = "StarTeam FolderSync";

    /**
     * Client option store for per-view alternate working folders; created in the constructor after
     * jbInit and read and saved by the project-view popup handlers.
     */
    StarTeamClientOptions starTeamClientOptions = null;

    /**
     * Per-user settings directory; init creates it and iniFile when they are missing, so the first
     * load finds an empty file instead of failing.
     */
    File        home     = new File(System.getProperty("user.home"), ".starteamfoldersync");
    File        iniFile  = new File(home, "starteamfoldersync.ini");
    /**
     * Holds every persisted setting as a string: x, y, width, height, maximized, div.1 to div.3,
     * localfolder.column.width and the three expand.* flags, each stored as "1" or "0".
     */
    Properties  prop     = new Properties();
    /**
     * Stays false until init has applied the stored layout; the move, resize, window-state,
     * divider and column handlers return early while it is false, so layout calls made by jbInit
     * and init are not written back into prop.
     */
    boolean     isInit   = false;
    /**
     * Chooses both the window title and whether closing the window ends the JVM or only hides the
     * frame.
     */
    boolean     standalone = true;
    /**
     * The three auto-expand flags mirror the toolbar check boxes; when a flag is true the matching
     * retriever expands every recorded node, otherwise it expands only the tree's root.
     */
    boolean     expandProjectView = false;
    boolean     expandViewFolder  = false;
    boolean     expandLocalFolder = false;

    /**
     * One progress dialog is reused by every long task; each inner Runnable hides it with
     * setVisible(false) when it finishes, on success and on failure.
     */
    WaitDialog waitDialog = new WaitDialog(this, "", "Please wait...");
    JFileChooser        workingFolderChooser            = new JFileChooser();
    /**
     * Each tree's model is replaced, not edited, on every reload; the handlers blank a tree by
     * giving it a null model.
     */
    DefaultTreeModel    serverProjectViewTreeModel      = null;
    ServerProjectViewTreeCellRenderer serverProjectViewTreeCellRenderer = new ServerProjectViewTreeCellRenderer();
    DefaultTreeModel    viewFolderTreeModel             = null;
    ViewFolderTreeCellRenderer viewFolderTreeCellRenderer = new ViewFolderTreeCellRenderer();
    DefaultTreeModel    localFolderNotInViewTreeModel   = null;
    LocalFolderTreeCellRenderer localFolderTreeCellRenderer = new LocalFolderTreeCellRenderer();
    /**
     * Node under the pointer when the project/view popup was last opened; cleared on every press
     * and release, and the popup actions return at once while it is null.
     */
    DefaultMutableTreeNode    popupMenuProjectViewNode            = null;
    /**
     * Node under the pointer when the local-folder popup was last opened; it is not updated when
     * the popup opens over empty space, which is why Add, Add Sub and Remove are disabled in that
     * case.
     */
    DefaultMutableTreeNode    popupMenulocalFolderNotInViewNode   = null;

    ProjectComparator  projectComparator              = new ProjectComparator();
    ViewComparator     viewComparator                 = new ViewComparator();
    FolderComparator   folderComparator               = new FolderComparator();
    LocalFolderComparator localFolderComparator       = new LocalFolderComparator();
    FilenameComparator filenameComparator             = new FilenameComparator();
    /**
     * Nodes a retriever expands when its auto-expand flag is on: the project nodes for the project
     * tree and, for the two folder trees, the parent of each leaf, so every leaf becomes visible.
     * Entries may repeat when a parent has several leaves; expanding an already expanded path
     * changes nothing.
     */
    ArrayList          lastProjectViewNodes           = new ArrayList();
    ArrayList          lastViewFolderNodes            = new ArrayList();
    ArrayList          lastLocalFolderNotInViewNodes  = new ArrayList();
    /**
     * Holds LocalFolder user objects, not tree nodes: the folders marked for remote creation. Its
     * size decides whether buttonAdd is enabled, and treeProjectView_valueChanged empties it on
     * every change of view selection.
     */
    HashSet            localFolderNotInViewNodeToAdds = new HashSet();
    /**
     * Maps each view Folder to its node in treeViewFolder so that selecting a local folder can
     * select the matching view folder; filled by initViewFolders and cleared on each view change.
     * The view's root folder is never put in it.
     */
    HashMap            folderNodeMap                  = new HashMap();
    Thread thread = null;

    ServerListCellRenderer serverListCellRenderer = new ServerListCellRenderer();

    JPanel contentPane;
    GridBagLayout gridBagLayoutMain         = new GridBagLayout();
    JToolBar toolBarMain                    = new JToolBar();
    JSplitPane splitPaneMain                = new JSplitPane();
    JPanel panelInfo                        = new JPanel();
    GridBagLayout gridBagLayoutInfo         = new GridBagLayout();
    JLabel labelInfo                        = new JLabel();
    JComboBox comboBoxServerList            = new JComboBox();
    MenuButton buttonLogon                  = new MenuButton("", Resource.LOGON_ICON);
    MenuButton buttonLogoff                 = new MenuButton("", Resource.LOGOFF_ICON);
    MenuButton buttonRefresh                = new MenuButton("", Resource.REFRESH_ICON);
    JPanel panelMainLeft                    = new JPanel();
    JPanel panelMainRight                   = new JPanel();
    JScrollPane scrollPaneProjectView       = new JScrollPane();
    JSplitPane splitPaneRight               = new JSplitPane();
    GridBagLayout gridBagLayoutMainLeft     = new GridBagLayout();
    GridBagLayout gridBagLayoutMainRight    = new GridBagLayout();
    JPanel panelViewFolder                  = new JPanel();
    JPanel panelFolder                      = new JPanel();
    GridBagLayout gridBagLayoutViewFolder   = new GridBagLayout();
    GridBagLayout gridBagLayoutFolder       = new GridBagLayout();
    JScrollPane scrollPaneViewFolder        = new JScrollPane();
    JTree treeProjectView                   = new JTree();
    JSplitPane splitPaneViewLocalFolder     = new JSplitPane();
    JPanel panelLocalFolderNotInView        = new JPanel();
    /**
     * Lower right pane listing the files of the selected local folder; it reports column width
     * changes as property changes that are stored in prop.
     */
    DirListPanel panelLocalFolderContain    = new DirListPanel();
    JScrollPane scrollPaneLocalFolderNotInView = new JScrollPane();
    JTree treeLocalFolderNotInView          = new JTree();
    GridBagLayout gridBagLayoutLocalFolderNotInView = new GridBagLayout();
    JTree treeViewFolder                    = new JTree();
    JPopupMenu popupMenuProjectView         = new JPopupMenu();
    JMenuItem menuItemProjectViewAlternate  = new JMenuItem();
    JMenuItem menuItemProjectViewReset      = new JMenuItem();
    JPopupMenu popupMenuLocalFolderNotInView         = new JPopupMenu();
    JMenuItem menuItemLocalFolderNotInViewAdd        = new JMenuItem();
    JMenuItem menuItemLocalFolderNotInViewRemove     = new JMenuItem();
    JMenuItem menuItemLocalFolderNotInViewRemoveAll  = new JMenuItem();
    JMenuItem menuItemLocalFolderNotInViewAddAll     = new JMenuItem();
    JMenuItem menuItemLocalFolderNotInViewAddSub     = new JMenuItem();
    JCheckBoxMenuItem checkBoxMenuItemProjectViewUseAlternate = new JCheckBoxMenuItem();
    MenuButton buttonAdd                    = new MenuButton("", Resource.ADD_ICON);
    JProgressBar progressBarInfo            = new JProgressBar();
    MenuButton buttonRefreshViewLocal       = new MenuButton("", Resource.REFRESH_ICON);
    JPanel panelProjectView                 = new JPanel();
    GridBagLayout gridBagLayoutProjectView  = new GridBagLayout();
    JCheckBox checkBoxExpandProjectView     = new JCheckBox();
    JCheckBox checkBoxExpandViewFolder      = new JCheckBox();
    JCheckBox checkBoxExpandLocalFolder     = new JCheckBox();
    JLabel labelAutoExpand                  = new JLabel();
    JToolBar toolBarAutoExpand              = new JToolBar();
    Component componentBlank;

    /**
     * Order matters: jbInit must build the components before init loads settings into them, and
     * the client options must exist before any popup handler reads them. An exception from any of
     * these steps is only printed, leaving the frame partly set up.
     */
    public MainFrame(boolean standalone) {
        this.standalone     = standalone;
        try {
            jbInit();
            starTeamClientOptions = StarTeamClientOptions.getDefault();
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (standalone) {
            this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        }
        else {
            this.setDefaultCloseOperation(HIDE_ON_CLOSE);
        }
    }

    /**
     * Reached through SwingUtilities.invokeLater after a server is picked, so the logon starts
     * after the combo box has finished handling its selection event.
     */
    public void run() {
        buttonLogon_actionPerformed(null);
    }

    /**
     * prop is written to disk only here, so the settings handlers below change memory until the
     * window closes. The stream is closed in finally even when store fails, and any error is only
     * printed.
     */
    public void this_windowClosing(WindowEvent e) {
        try {
            FileOutputStream out = new FileOutputStream(iniFile);
            try {
                prop.store(out, SUB_PROD_NAME);
            }
            finally {
                out.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the given local folder for remote creation and walks up its ancestors doing the same,
     * stopping at the first one whose remoteExists() is true, so every missing parent is queued
     * together with its child. Example: for A/B/C where only A exists in the view, C and B are
     * marked and A ends the walk; if no ancestor exists remotely the loop ends after the root.
     * nodeChanged makes the tree repaint the marked node.
     */
    void addLocalFolderToQueue(DefaultMutableTreeNode node) {
        LocalFolder localFolder = null;

        //mark the folder and its ancestors that are not in the view yet
        while (node != null) {
            localFolder = (LocalFolder)node.getUserObject();
            if (localFolder.remoteExists()) break;
            // Adding a folder object that is already in the set leaves the set unchanged, so
            // marking the same node twice does not queue it twice.
            localFolderNotInViewNodeToAdds.add(localFolder);
            localFolder.setMarkCreateRemote(true);
            localFolderNotInViewTreeModel.nodeChanged(node);
            node = (DefaultMutableTreeNode)node.getParent();
        }
    }

    /**
     * Queues a whole subtree by calling addLocalFolderToQueue on each leaf; every not-in-view node
     * lies on the path from some leaf up to its nearest in-view ancestor, so the upward walks
     * reach all of them. The walks also continue above the starting node, so its own missing
     * ancestors are queued too.
     */
    void addSubLocalFolderToQueue(TreeNode node) {
        if (node.getChildCount() == 0)
            addLocalFolderToQueue((DefaultMutableTreeNode)node);
        else
            for (int i = 0; i < node.getChildCount(); i++)
                addSubLocalFolderToQueue(node.getChildAt(i));
    }

    /**
     * Runs LocalFolderUpdater under the wait dialog, then clears and restores the project-view
     * selection. The clearing step is needed because setting an already selected path fires no
     * selection event, and that event is what empties the queue and rebuilds both folder trees so
     * created folders move into the view tree.
     */
    void buttonAdd_actionPerformed(ActionEvent e) {
        TreePath treePath = null;

        waitDialog.setLocationRelativeTo(this);
        waitDialog.show(new LocalFolderUpdater());
        treePath = treeProjectView.getSelectionPath();
        treeProjectView.setSelectionPath(null);
        treeProjectView.setSelectionPath(treePath);
    }

    /**
     * Does nothing while the blank combo entry is selected. Otherwise it returns the buttons to
     * the logged-off state, drops all tree models and the file list, and disconnects only if the
     * server is still logged on; the repaint lets the combo renderer redraw the entry.
     */
    void buttonLogoff_actionPerformed(ActionEvent e) {
        if (comboBoxServerList.getSelectedItem() instanceof ServerExt) {
            buttonLogon.setEnabled(true);
            buttonLogoff.setEnabled(false);
            buttonRefresh.setEnabled(false);
            buttonAdd.setEnabled(false);
            treeProjectView.setModel(null);
            treeViewFolder.setModel(null);
            treeLocalFolderNotInView.setModel(null);
            panelLocalFolderContain.removeAll();
            ServerExt serverExt = (ServerExt)comboBoxServerList.getSelectedItem();
            if (serverExt.isLoggedOn()) {
                serverExt.disconnect();
                comboBoxServerList.repaint();
            }
        }
    }

    /**
     * All four buttons are disabled first and re-enabled only by the branch taken, so with the
     * blank entry selected every one stays disabled.
     */
    void buttonLogon_actionPerformed(ActionEvent e) {
        buttonLogon.setEnabled(false);
        buttonLogoff.setEnabled(false);
        buttonRefresh.setEnabled(false);
        buttonAdd.setEnabled(false);
        if (comboBoxServerList.getSelectedItem() instanceof ServerExt) {
            ServerExt serverExt = (ServerExt)comboBoxServerList.getSelectedItem();
            // Already connected: credentials are skipped and doClick fires
            // buttonRefresh_actionPerformed to reload the projects.
            if (serverExt.isLoggedOn()) {
                buttonLogoff.setEnabled(true);
                buttonRefresh.setEnabled(true);
                buttonRefresh.doClick();
            }
            else {
                // Clears the old trees and the project node list before a fresh logon so nothing
                // from another server stays visible.
                treeProjectView.setModel(null);
                treeViewFolder.setModel(null);
                treeLocalFolderNotInView.setModel(null);
                panelLocalFolderContain.removeAll();
                lastProjectViewNodes.clear();
                String fetchUsername = null;
                String fetchPassword = null;
                boolean toolbarQueried = false;

                //fetch credentials from StarBase toolbar if exists
                try {
                    // Catching Error as well as Exception also covers a NoClassDefFoundError when
                    // this toolbar class cannot be loaded. toolbarQueried becomes true whenever
                    // this block completes, even when the toolbar is not installed or not running,
                    // so the second toolbar is tried only after the first one throws.
                    if (SBToolbarIF.sbToolbarIsInstalled() && SBToolbarIF.sbToolbarIsRunning()) {
                        fetchUsername = SBToolbarIF.fetchUserName(serverExt.getAddress(), String.valueOf(serverExt.getPort()));
                        fetchPassword = SBToolbarIF.fetchPassword(serverExt.getAddress(), String.valueOf(serverExt.getPort()));
                    }
                    toolbarQueried = true;
                }
                catch (Exception ex) {
                } catch (Error err) {}

                //fall back to Borland toolbar if the StarBase toolbar failed
                if (!toolbarQueried) {
                    try {
                        // Same query through the com.borland SBToolbarIF; any failure is ignored
                        // and leaves both values null.
                        if (com.borland.starteam.gui.model.SBToolbarIF.sbToolbarIsInstalled() && com.borland.starteam.gui.model.SBToolbarIF.sbToolbarIsRunning()) {
                            fetchUsername = com.borland.starteam.gui.model.SBToolbarIF.fetchUserName(serverExt.getAddress(), String.valueOf(serverExt.getPort()));
                            fetchPassword = com.borland.starteam.gui.model.SBToolbarIF.fetchPassword(serverExt.getAddress(), String.valueOf(serverExt.getPort()));
                        }
                    }
                    catch (Exception ex) {
                    } catch (Error err) {}
                }

                // A user name from either toolbar skips the logon dialog; the logon then runs with
                // saveCredentials true and the password as fetched.
                if (fetchUsername != null) {
                    waitDialog.show(new Logon(serverExt, fetchUsername, fetchPassword, true));
                }
                else {
                    // Otherwise the user enters credentials; cancelling re-enables only the logon
                    // button so another attempt can be made.
                    LogonDialog logonDialog = new LogonDialog(this, "Logon to server: " + serverExt.getDescription());
                    if (logonDialog.showLogon()) {
                        waitDialog.setLocationRelativeTo(this);
                        waitDialog.show(new Logon(serverExt, logonDialog.getUsername(), logonDialog.getPassword(), logonDialog.isSaveCredentials()));
                    }
                    else {
                        buttonLogon.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Drops the old models and empties lastProjectViewNodes before ProjectViewRetriever appends
     * fresh project nodes, so the auto-expand pass never walks nodes from a previous tree.
     */
    void buttonRefresh_actionPerformed(ActionEvent e) {
        treeProjectView.setModel(null);
        treeViewFolder.setModel(null);
        treeLocalFolderNotInView.setModel(null);
        panelLocalFolderContain.removeAll();
        lastProjectViewNodes.clear();
        waitDialog.setLocationRelativeTo(this);
        waitDialog.show(new ProjectViewRetriever());
    }

    /**
     * Reloads the current view by clearing and restoring its selection, since reselecting an
     * already selected path fires no event. With nothing selected, treePath is null and both calls
     * leave the selection empty.
     */
    void buttonRefreshViewLocal_actionPerformed(ActionEvent e) {
        TreePath treePath = null;

        treePath = treeProjectView.getSelectionPath();
        if (treeProjectView.isPathSelected(treePath)) treeProjectView.setSelectionPath(null);
        treeProjectView.setSelectionPath(treePath);
    }

    /**
     * Each auto-expand box updates its flag and stores "1" or "0"; the change takes effect the
     * next time the matching tree is rebuilt.
     */
    void checkBoxExpandLocalFolder_actionPerformed(ActionEvent e) {
        expandLocalFolder = checkBoxExpandLocalFolder.isSelected();
        prop.setProperty("expand.LocalFolder", expandLocalFolder ? "1" : "0");
    }

    void checkBoxExpandProjectView_actionPerformed(ActionEvent e) {
        expandProjectView = checkBoxExpandProjectView.isSelected();
        prop.setProperty("expand.ProjectView", expandProjectView ? "1" : "0");
    }

    void checkBoxExpandViewFolder_actionPerformed(ActionEvent e) {
        expandViewFolder = checkBoxExpandViewFolder.isSelected();
        prop.setProperty("expand.ViewFolder", expandViewFolder ? "1" : "0");
    }

    /**
     * Switches the popup's view between its stored alternate path and its default path, records
     * the enabled state in the client options and saves them, ignoring save errors.
     */
    void checkBoxMenuItemProjectViewUseAlternate_actionPerformed(ActionEvent e) {
        View view = null;
        TreePath treePath = null;

        if (popupMenuProjectViewNode == null) return;
        view = (View)popupMenuProjectViewNode.getUserObject();
        if (checkBoxMenuItemProjectViewUseAlternate.isSelected()) {
            view.setAlternatePath(starTeamClientOptions.getViewAlternatePath(view));
            starTeamClientOptions.setViewAlternatePathEnabled(view, true);
        }
        else {
            view.setAlternatePath(view.getDefaultPath());
            starTeamClientOptions.setViewAlternatePathEnabled(view, false);
        }
        try {
            starTeamClientOptions.save();
        }
        catch (Exception ex) {
        }
        // Only when this view is the current selection is it cleared and restored, so the folder
        // trees are rebuilt against the new working folder; other views pick the path up when next
        // selected.
        treePath = new TreePath(popupMenuProjectViewNode.getPath());
        if (treeProjectView.isPathSelected(treePath)) {
            treeProjectView.setSelectionPath(null);
            treeProjectView.setSelectionPath(treePath);
        }
    }

    /**
     * Only SELECTED events start a logon, since changing the selection also fires a DESELECTED
     * event for the old entry; invokeLater defers the logon until the combo box has finished
     * updating.
     */
    void comboBoxServerList_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            SwingUtilities.invokeLater(this);
        }
    }

    /**
     * Each of the five queue actions changes the marks and then enables buttonAdd only while at
     * least one folder is queued.
     */
    void menuItemLocalFolderNotInViewAdd_actionPerformed(ActionEvent e) {
        addLocalFolderToQueue(popupMenulocalFolderNotInViewNode);
        if (localFolderNotInViewNodeToAdds.size() > 0) {
            buttonAdd.setEnabled(true);
        }
        else {
            buttonAdd.setEnabled(false);
        }
    }

    void menuItemLocalFolderNotInViewAddAll_actionPerformed(ActionEvent e) {
        // Starting from the root queues every not-in-view folder of the current view.
        addSubLocalFolderToQueue((TreeNode)localFolderNotInViewTreeModel.getRoot());
        if (localFolderNotInViewNodeToAdds.size() > 0) {
            buttonAdd.setEnabled(true);
        }
        else {
            buttonAdd.setEnabled(false);
        }
    }

    void menuItemLocalFolderNotInViewAddSub_actionPerformed(ActionEvent e) {
        addSubLocalFolderToQueue(popupMenulocalFolderNotInViewNode);
        if (localFolderNotInViewNodeToAdds.size() > 0) {
            buttonAdd.setEnabled(true);
        }
        else {
            buttonAdd.setEnabled(false);
        }
    }

    void menuItemLocalFolderNotInViewRemove_actionPerformed(ActionEvent e) {
        removeLocalFolderFromQueue(popupMenulocalFolderNotInViewNode);
        if (localFolderNotInViewNodeToAdds.size() > 0) {
            buttonAdd.setEnabled(true);
        }
        else {
            buttonAdd.setEnabled(false);
        }
    }

    void menuItemLocalFolderNotInViewRemoveAll_actionPerformed(ActionEvent e) {
        // Starting from the root unmarks every folder, and since the queue is emptied on each view
        // change it only ever holds folders of the current tree, so this leaves it empty.
        removeLocalFolderFromQueue((DefaultMutableTreeNode)localFolderNotInViewTreeModel.getRoot());
        if (localFolderNotInViewNodeToAdds.size() > 0) {
            buttonAdd.setEnabled(true);
        }
        else {
            buttonAdd.setEnabled(false);
        }
    }

    /**
     * Lets the user pick a directory as the view's working folder, starting from the view's
     * current path. On approval it sets the path on the View, stores it as enabled in the client
     * options and saves them, ignoring save errors; cancelling changes nothing.
     */
    void menuItemProjectViewAlternate_actionPerformed(ActionEvent e) {
        View view = null;
        TreePath treePath = null;

        if (popupMenuProjectViewNode == null) return;
        view = (View)popupMenuProjectViewNode.getUserObject();

        workingFolderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        workingFolderChooser.setDialogTitle("Select working folder for " + view.getName());
        workingFolderChooser.setSelectedFile(new File(view.getPath()));

        if (workingFolderChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            view.setAlternatePath(workingFolderChooser.getSelectedFile().getPath());
            starTeamClientOptions.setViewAlternatePath(view, workingFolderChooser.getSelectedFile().getPath());
            starTeamClientOptions.setViewAlternatePathEnabled(view, true);
            try {
                starTeamClientOptions.save();
            }
            catch (Exception ex) {
            }

            //force update alternate item path
            treePath = new TreePath(popupMenuProjectViewNode.getPath());
            // Rebuilds only when this view is the selected one; other views use the new path when
            // next selected.
            if (treeProjectView.isPathSelected(treePath)) {
                treeProjectView.setSelectionPath(null);
                treeProjectView.setSelectionPath(treePath);
            }
        }
    }

    /**
     * Puts the view back on its default path, both on the View object and in the client options,
     * marks the alternate path disabled and saves, then rebuilds the folder trees when this view
     * is selected.
     */
    void menuItemProjectViewReset_actionPerformed(ActionEvent e) {
        TreePath treePath = null;
        View view = null;

        if (popupMenuProjectViewNode == null) return;

        view = (View)popupMenuProjectViewNode.getUserObject();

        view.setAlternatePath(view.getDefaultPath());
        starTeamClientOptions.setViewAlternatePath(view, view.getDefaultPath());
        starTeamClientOptions.setViewAlternatePathEnabled(view, false);
        try {
            starTeamClientOptions.save();
        }
        catch (Exception ex) {
        }

        //force update alternate item path
        treePath = new TreePath(popupMenuProjectViewNode.getPath());
        if (treeProjectView.isPathSelected(treePath)) {
            treeProjectView.setSelectionPath(null);
            treeProjectView.setSelectionPath(treePath);
        }
    }

    /**
     * Column widths are stored as whatever string the DirListPanel reports, and init hands the
     * same string back through setColumnsWidth.
     */
    void panelLocalFolderContain_propertyChange(PropertyChangeEvent e) {
        if (!isInit) return;
        if (e.getPropertyName().equals(DirListPanel.COLUMN_WIDTH_CHANGED)) {
            prop.setProperty("localfolder.column.width", e.getNewValue().toString());
        }
    }

    /**
     * Unmarks this folder when it is queued and missing remotely, then recurses into every child
     * regardless of the node's own state, so removing a node clears its whole subtree. Ancestors
     * marked along with it stay marked.
     */
    void removeLocalFolderFromQueue(DefaultMutableTreeNode node) {
        LocalFolder localFolder = null;

        localFolder = (LocalFolder)node.getUserObject();
        if (!localFolder.remoteExists() && localFolder.isMarkCreateRemote()) {
            localFolderNotInViewNodeToAdds.remove(localFolder);
            localFolder.setMarkCreateRemote(false);
            localFolderNotInViewTreeModel.nodeChanged(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) removeLocalFolderFromQueue((DefaultMutableTreeNode)node.getChildAt(i));
    }

    /**
     * The three divider handlers store their pane's position as div.1, div.2 and div.3, which init
     * reads back with defaults 250, 350 and 350.
     */
    void splitPaneMain_propertyChange(PropertyChangeEvent e) {
        if (!isInit) return;
        if (e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            prop.setProperty("div.1", e.getNewValue().toString());
        }
    }

    void splitPaneRight_propertyChange(PropertyChangeEvent e) {
        if (!isInit) return;
        if (e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            prop.setProperty("div.2", e.getNewValue().toString());
        }
    }

    void splitPaneViewLocalFolder_propertyChange(PropertyChangeEvent e) {
        if (!isInit) return;
        if (e.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY)) {
            prop.setProperty("div.3", e.getNewValue().toString());
        }
    }

    /**
     * Position and size are recorded only while the window is not fully maximized, so the stored
     * bounds stay those of the normal window, which init restores before reapplying the maximized
     * flag. MAXIMIZED_BOTH combines two bits and the mask test requires both.
     */
    void this_componentMoved(ComponentEvent e) {
        if (!isInit) return;
        if ((this.getExtendedState() & JFrame.MAXIMIZED_BOTH) != JFrame.MAXIMIZED_BOTH) {
            prop.setProperty("x", String.valueOf(this.getLocation().x));
            prop.setProperty("y", String.valueOf(this.getLocation().y));
        }
    }

    void this_componentResized(ComponentEvent e) {
        if (!isInit) return;
        if ((this.getExtendedState() & JFrame.MAXIMIZED_BOTH) != JFrame.MAXIMIZED_BOTH) {
            prop.setProperty("width", String.valueOf(this.getSize().width));
            prop.setProperty("height", String.valueOf(this.getSize().height));
        }
    }

    /**
     * maximized becomes "1" when both maximize bits are set and "0" for a normal window; an
     * iconified state leaves the value untouched, so minimizing a maximized window still reopens
     * maximized.
     */
    void this_windowStateChanged(WindowEvent e) {
        if (!isInit) return;
        if ((e.getNewState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
            prop.setProperty("maximized", "1");
        }
        else if ((e.getNewState() & JFrame.ICONIFIED) != JFrame.ICONIFIED) {
            prop.setProperty("maximized", "0");
        }
    }

    /**
     * Shows the hovered node's path in the status label, or leaves it blank when the pointer is
     * over empty space.
     */
    void treeLocalFolderNotInView_mouseMoved(MouseEvent e) {
        TreePath treePath = null;
        DefaultMutableTreeNode node = null;

        labelInfo.setText(null);
        treePath = treeLocalFolderNotInView.getPathForLocation(e.getX(), e.getY());
        if (treePath == null) return;
        node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        if (node.getUserObject() instanceof View) {
            labelInfo.setText(((View)node.getUserObject()).getPath());
        }
        else if (node.getUserObject() instanceof LocalFolder) {
            labelInfo.setText(((LocalFolder)node.getUserObject()).getPath());
        }
    }

    /**
     * Called for both press and release because isPopupTrigger is true on only one of them,
     * depending on the platform. The menu starts fully enabled from resetPopupMenu and entries are
     * then disabled: Remove All when nothing is queued; Add, Add Sub and Remove over empty space;
     * Add Sub on a leaf; Add on a node that exists remotely or is already marked; Remove on an
     * unmarked missing folder.
     */
    void treeLocalFolderNotInView_mousePressed(MouseEvent e) {
        TreePath treePath = null;
        LocalFolder localFolder = null;

        if (e.isPopupTrigger()) {
            // No popup while the tree is empty, which includes the time it has no model.
            if (treeLocalFolderNotInView.getRowCount() == 0) return;
            resetPopupMenu(popupMenuLocalFolderNotInView);
            if (localFolderNotInViewNodeToAdds.size() == 0) menuItemLocalFolderNotInViewRemoveAll.setEnabled(false);
            treePath = treeLocalFolderNotInView.getPathForLocation(e.getX(), e.getY());
            if (treePath == null) {
                menuItemLocalFolderNotInViewAdd.setEnabled(false);
                menuItemLocalFolderNotInViewAddSub.setEnabled(false);
                menuItemLocalFolderNotInViewRemove.setEnabled(false);
            }
            else { //treePath != null
                popupMenulocalFolderNotInViewNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
                if (popupMenulocalFolderNotInViewNode.getChildCount() == 0) menuItemLocalFolderNotInViewAddSub.setEnabled(false);
                localFolder = (LocalFolder)popupMenulocalFolderNotInViewNode.getUserObject();
                if (localFolder.remoteExists()) {
                    menuItemLocalFolderNotInViewAdd.setEnabled(false);
                }
                else if (localFolder.isMarkCreateRemote()) {
                    menuItemLocalFolderNotInViewAdd.setEnabled(false);
                }
                else {
                    menuItemLocalFolderNotInViewRemove.setEnabled(false);
                }
            }
            popupMenuLocalFolderNotInView.show((java.awt.Component)e.getSource(), e.getX(), e.getY());
        }
    }

    void treeLocalFolderNotInView_mouseReleased(MouseEvent e) {
        treeLocalFolderNotInView_mousePressed(e);
    }

    /**
     * Selecting a local folder clears the file list and the view-folder selection. A folder that
     * exists in the view has its node in treeViewFolder found through folderNodeMap, then
     * expanded, selected and scrolled into view; a folder that exists on disk has its files listed
     * in the lower pane, sorted by filenameComparator.
     */
    void treeLocalFolderNotInView_valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node       = null;
        DefaultMutableTreeNode viewNode   = null;
        LocalFolder localFolder           = null;
        File[]      files                 = null;
        TreePath    treePath              = null;

        panelLocalFolderContain.removeAll();
        treeViewFolder.setSelectionPath(null);
        if (e.getNewLeadSelectionPath() != null) {
            node = (DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent();
            if (node.getUserObject() instanceof LocalFolder) {
                localFolder = (LocalFolder)node.getUserObject();

                //View sync
                if (localFolder.remoteExists()) {
                    viewNode = (DefaultMutableTreeNode)folderNodeMap.get(localFolder.getRemoteFolder());
                    treePath = new TreePath(viewNode.getPath());
                    // Expanding and selecting only when needed avoids firing extra tree events for
                    // a node already in that state.
                    if (!treeViewFolder.isExpanded(treePath)) treeViewFolder.expandPath(treePath);
                    if (!treeViewFolder.isPathSelected(treePath)) treeViewFolder.setSelectionPath(treePath);
                    treeViewFolder.scrollPathToVisible(treePath);
                }

                //Local folder contain
                if (localFolder.exists()) {
                    files = localFolder.listFiles();
                    Arrays.sort(files, filenameComparator);
                    panelLocalFolderContain.addFile(files);
                }
            }
        }
    }

    void treeProjectView_mouseMoved(MouseEvent e) {
        TreePath treePath = null;
        DefaultMutableTreeNode node = null;

        labelInfo.setText(null);
        treePath = treeProjectView.getPathForLocation(e.getX(), e.getY());
        if (treePath == null) return;
        node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        if (node.getUserObject() instanceof View) {
            labelInfo.setText(((View)node.getUserObject()).getPath());
        }
    }

    /**
     * Clears the stored node on every press and release before deciding. The popup opens only over
     * a View node; the reset entry and the use-alternate check box are disabled when no alternate
     * path is stored or it equals the default path, and the check box is ticked when the alternate
     * path is enabled.
     */
    void treeProjectView_mousePressed(MouseEvent e) {
        TreePath treePath = null;
        View view         = null;

        popupMenuProjectViewNode = null;
        if (e.isPopupTrigger()) {
            if (treeProjectView.getRowCount() == 0) return;
            treePath = treeProjectView.getPathForLocation(e.getX(), e.getY());
            if (treePath == null) return;
            resetPopupMenu(popupMenuProjectView);
            popupMenuProjectViewNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
            // A project or server node is remembered but no popup is shown for it.
            if (!(popupMenuProjectViewNode.getUserObject() instanceof View)) {
                return;
            }
            view = (View)popupMenuProjectViewNode.getUserObject();
            if (starTeamClientOptions.getViewAlternatePath(view) == null || starTeamClientOptions.getViewAlternatePath(view).equals(view.getDefaultPath())) {
                menuItemProjectViewReset.setEnabled(false);
                checkBoxMenuItemProjectViewUseAlternate.setEnabled(false);
            }
            if (starTeamClientOptions.getViewAlternatePathEnabled(view)) {
                checkBoxMenuItemProjectViewUseAlternate.setSelected(true);
            }
            popupMenuProjectView.show((java.awt.Component)e.getSource(), e.getX(), e.getY());
        }
    }

    void treeProjectView_mouseReleased(MouseEvent e) {
        treeProjectView_mousePressed(e);
    }

    /**
     * Any selection change empties the right-hand side and all per-view state, including the
     * queue, folderNodeMap and both expansion lists, before loading. Only a View node starts
     * ViewFolderRetriever, so selecting a project or the server leaves the folder trees empty.
     */
    void treeProjectView_valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = null;
        View view = null;

        buttonRefreshViewLocal.setEnabled(false);
        buttonAdd.setEnabled(false);
        treeViewFolder.setModel(null);
        treeLocalFolderNotInView.setModel(null);
        panelLocalFolderContain.removeAll();
        folderNodeMap.clear();
        lastViewFolderNodes.clear();
        lastLocalFolderNotInViewNodes.clear();
        localFolderNotInViewNodeToAdds.clear();
        if (e.getNewLeadSelectionPath() != null) {
            node = (DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent();
            if (node.getUserObject() instanceof View) {
                view = (View)node.getUserObject();
                waitDialog.show(new ViewFolderRetriever(view));
            }
        }
    }

    void treeViewFolder_mouseMoved(MouseEvent e) {
        TreePath treePath = null;
        DefaultMutableTreeNode node = null;

        labelInfo.setText(null);
        treePath = treeViewFolder.getPathForLocation(e.getX(), e.getY());
        if (treePath == null) return;
        node = (DefaultMutableTreeNode)treePath.getLastPathComponent();
        if (node.getUserObject() instanceof View) {
            labelInfo.setText(((View)node.getUserObject()).getPath());
        }
        else if (node.getUserObject() instanceof Folder) {
            labelInfo.setText(((Folder)node.getUserObject()).getPath());
        }
    }

    /**
     * Loads servers and stored settings, sizes and places the frame, shows it and only then sets
     * isInit.
     */
    private void init() {
        ServerList serverList   = new ServerList();
        ServerInfo[] serverInfos = null;
        int x                   = 0;
        int y                   = 0;
        int width               = 0;
        int height              = 0;
        Dimension screenSize    = null;
        FileInputStream in      = null;

        //load server list
        try {
            serverList.loadFrom(ServerList.getDefaultFile());
            serverInfos = serverList.getServers();
            // The blank first entry is a String, not a ServerExt, so nothing is connected until
            // the user picks a real server; if loading fails before this point the combo box stays
            // empty.
            comboBoxServerList.addItem("");
            for (int i = 0; i < serverInfos.length; i++) {
                comboBoxServerList.addItem(new ServerExt(serverInfos[i]));
            }
        }
        catch (Exception ex) {
        }

        //Size & location
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        try {
            // Creates the settings folder and an empty ini file on first run; read errors are
            // ignored and the defaults below apply.
            if (!home.exists()) home.mkdirs();
            if (!iniFile.exists()) iniFile.createNewFile();
            in = new FileInputStream(iniFile);
            prop.load(in);
            in.close();
        }
        catch (Exception e) {
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception ex) {
                }
            }
        }

        //load expand properties
        expandProjectView = prop.getProperty("expand.ProjectView", "1").equals("1");
        // Each expand flag defaults to on when its key is missing, and the check box is set to
        // match so flag and box stay in step.
        checkBoxExpandProjectView.setSelected(expandProjectView);
        expandViewFolder = prop.getProperty("expand.ViewFolder", "1").equals("1");
        checkBoxExpandViewFolder.setSelected(expandViewFolder);
        expandLocalFolder = prop.getProperty("expand.LocalFolder", "1").equals("1");
        checkBoxExpandLocalFolder.setSelected(expandLocalFolder);

        // Missing keys fall back to defaults; a stored value that is not a number makes parseInt
        // throw, which ends init here, and the constructor only prints the exception.
        width  = Integer.parseInt(prop.getProperty("width", "800"));
        height = Integer.parseInt(prop.getProperty("height", "600"));

        // With a stored position the stored size is used as is; without one the size is clipped to
        // the screen and the window centred. Example: on a 1024x768 screen with the 800x600
        // defaults, x = (1024-800)/2 = 112 and y = (768-600)/2 = 84.
        if (prop.getProperty("x") != null && prop.getProperty("y") != null) {
            x = Integer.parseInt(prop.getProperty("x"));
            y = Integer.parseInt(prop.getProperty("y"));
        }
        else {
            if (height > screenSize.height) height = screenSize.height;
            if (width  > screenSize.width ) width  = screenSize.width;
            x = (screenSize.width - width) / 2;
            y = (screenSize.height - height) / 2;
        }
        setBounds(x, y, width, height);

        //split pane location
        splitPaneMain.setDividerLocation(Integer.parseInt(prop.getProperty("div.1", "250")));
        // These stored positions replace the 200, 300 and 150 set in jbInit.
        splitPaneRight.setDividerLocation(Integer.parseInt(prop.getProperty("div.2", "350")));
        splitPaneViewLocalFolder.setDividerLocation(Integer.parseInt(prop.getProperty("div.3", "350")));

        //local folder column width
        panelLocalFolderContain.setColumnsWidth(prop.getProperty("localfolder.column.width", ""));

        setVisible(true);

        //maximized
        if (prop.getProperty("maximized", "0").equals("1")) {
            // Maximizing after setBounds keeps the normal bounds available for when the user
            // restores the window.
            setExtendedState(JFrame.MAXIMIZED_BOTH);
        }

        // Set last so the property-change calls made while this method and jbInit apply the layout
        // return without recording anything.
        isInit = true;
    }

    /**
     * Builds and wires all components: each listener forwards to the matching handler above, and
     * every toolbar button starts disabled until a logon or a view selection enables it.
     */
    private void jbInit() throws Exception {
        contentPane = (JPanel) this.getContentPane();
        componentBlank = Box.createVerticalStrut(8);
        contentPane.setLayout(gridBagLayoutMain);
        this.setIconImage(Resource.PROD_ICON.getImage());
        this.setSize(new Dimension(600, 600));
        this.setTitle(standalone ? PROD_NAME : SUB_PROD_NAME);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        this.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                this_componentMoved(e);
            }
            public void componentResized(ComponentEvent e) {
                this_componentResized(e);
            }
        });
        this.addWindowStateListener(new java.awt.event.WindowStateListener() {
            public void windowStateChanged(WindowEvent e) {
                this_windowStateChanged(e);
            }
        });
        panelInfo.setLayout(gridBagLayoutInfo);
        panelInfo.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)));
        buttonLogon.setToolTipText("Logon");
        buttonLogon.setEnabled(false);
        buttonLogon.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonLogon_actionPerformed(e);
            }
        });
        buttonLogoff.setToolTipText("Logoff");
        buttonLogoff.setEnabled(false);
        buttonLogoff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonLogoff_actionPerformed(e);
            }
        });
        buttonRefresh.setToolTipText("Refresh Projects/Views");
        buttonRefresh.setEnabled(false);
        buttonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRefresh_actionPerformed(e);
            }
        });
        splitPaneRight.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPaneRight.setOneTouchExpandable(true);
        splitPaneRight.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                splitPaneRight_propertyChange(e);
            }
        });
        panelMainLeft.setLayout(gridBagLayoutMainLeft);
        panelMainRight.setLayout(gridBagLayoutMainRight);
        panelViewFolder.setLayout(gridBagLayoutViewFolder);
        panelFolder.setLayout(gridBagLayoutFolder);
        panelViewFolder.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151)),"View's folders"));
        comboBoxServerList.setMaximumSize(new Dimension(200, 28));
        comboBoxServerList.setMinimumSize(new Dimension(200, 28));
        comboBoxServerList.setPreferredSize(new Dimension(200, 28));
        // The renderer draws each combo entry, including the blank one and each ServerExt.
        comboBoxServerList.setActionCommand("comboBoxChanged");
        comboBoxServerList.setRenderer(serverListCellRenderer);
        comboBoxServerList.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                comboBoxServerList_itemStateChanged(e);
            }
        });
        toolBarMain.setFloatable(false);
        splitPaneMain.setOneTouchExpandable(true);
        splitPaneMain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                splitPaneMain_propertyChange(e);
            }
        });
        treeProjectView.setCellRenderer(serverProjectViewTreeCellRenderer);
        // Trees start without a model; the retrievers install models later, and setModel(null) is
        // also how the handlers blank a tree.
        treeProjectView.setModel(null);
        treeProjectView.setShowsRootHandles(true);
        treeProjectView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                treeProjectView_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                treeProjectView_mouseReleased(e);
            }
        });
        treeProjectView.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                treeProjectView_mouseMoved(e);
            }
        });
        treeProjectView.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                treeProjectView_valueChanged(e);
            }
        });
        panelLocalFolderNotInView.setLayout(gridBagLayoutLocalFolderNotInView);
        splitPaneViewLocalFolder.setDividerSize(6);
        splitPaneViewLocalFolder.setOneTouchExpandable(true);
        splitPaneViewLocalFolder.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                splitPaneViewLocalFolder_propertyChange(e);
            }
        });
        treeViewFolder.setCellRenderer(viewFolderTreeCellRenderer);
        treeViewFolder.setModel(null);
        // The view and local trees hide their roots, so their first visible level is the root's
        // children; this is why the retrievers expand the root when auto-expand is off.
        treeViewFolder.setRootVisible(false);
        treeViewFolder.setShowsRootHandles(true);
        treeViewFolder.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                treeViewFolder_mouseMoved(e);
            }
        });
        treeLocalFolderNotInView.setCellRenderer(localFolderTreeCellRenderer);
        treeLocalFolderNotInView.setModel(null);
        treeLocalFolderNotInView.setRootVisible(false);
        treeLocalFolderNotInView.setShowsRootHandles(true);
        treeLocalFolderNotInView.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                treeLocalFolderNotInView_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                treeLocalFolderNotInView_mouseReleased(e);
            }
        });
        treeLocalFolderNotInView.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                treeLocalFolderNotInView_mouseMoved(e);
            }
        });
        treeLocalFolderNotInView.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                treeLocalFolderNotInView_valueChanged(e);
            }
        });
        labelInfo.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159)));
        labelInfo.setMaximumSize(new Dimension(24, 24));
        labelInfo.setMinimumSize(new Dimension(24, 24));
        labelInfo.setPreferredSize(new Dimension(24, 24));
        labelInfo.setText("");
        menuItemProjectViewAlternate.setText("Alternate Working Folder");
        menuItemProjectViewAlternate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemProjectViewAlternate_actionPerformed(e);
            }
        });
        menuItemProjectViewReset.setText("Reset to Default Working Folder");
        menuItemProjectViewReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemProjectViewReset_actionPerformed(e);
            }
        });
        menuItemLocalFolderNotInViewAdd.setText("Add to View");
        menuItemLocalFolderNotInViewAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemLocalFolderNotInViewAdd_actionPerformed(e);
            }
        });
        menuItemLocalFolderNotInViewRemove.setText("Remove from View");
        menuItemLocalFolderNotInViewRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemLocalFolderNotInViewRemove_actionPerformed(e);
            }
        });
        menuItemLocalFolderNotInViewRemoveAll.setText("Remove All from View");
        menuItemLocalFolderNotInViewRemoveAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemLocalFolderNotInViewRemoveAll_actionPerformed(e);
            }
        });
        menuItemLocalFolderNotInViewAddSub.setText("Add All SubFolder to View");
        menuItemLocalFolderNotInViewAddSub.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemLocalFolderNotInViewAddSub_actionPerformed(e);
            }
        });
        menuItemLocalFolderNotInViewAddAll.setText("Add All to View");
        menuItemLocalFolderNotInViewAddAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                menuItemLocalFolderNotInViewAddAll_actionPerformed(e);
            }
        });
        checkBoxMenuItemProjectViewUseAlternate.setText("Use Alternate Working Folder");
        checkBoxMenuItemProjectViewUseAlternate.setSelectedIcon(Resource.OK_ICON);
        checkBoxMenuItemProjectViewUseAlternate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxMenuItemProjectViewUseAlternate_actionPerformed(e);
            }
        });
        buttonAdd.setToolTipText("Add selections to view now...");
        buttonAdd.setEnabled(false);
        buttonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonAdd_actionPerformed(e);
            }
        });
        // Hidden until LocalFolderUpdater shows it; painting the string lets the bar display the
        // "k/n" progress text.
        progressBarInfo.setVisible(false);
        progressBarInfo.setStringPainted(true);
        panelLocalFolderNotInView.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159)),"Local folders not in View"));
        panelLocalFolderContain.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159)),"Local folder contain"));
        panelLocalFolderContain.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                panelLocalFolderContain_propertyChange(e);
            }
        });
        buttonRefreshViewLocal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRefreshViewLocal_actionPerformed(e);
            }
        });
        buttonRefreshViewLocal.setToolTipText("Refresh View/Local folders");
        buttonRefreshViewLocal.setEnabled(false);
        panelProjectView.setLayout(gridBagLayoutProjectView);
        panelProjectView.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(166, 165, 162)),"Projects/Views"));
        panelMainLeft.setBorder(null);
        checkBoxExpandProjectView.setToolTipText("Auto expand Projects/Views");
        checkBoxExpandProjectView.setText("Projects/Views");
        checkBoxExpandProjectView.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxExpandProjectView_actionPerformed(e);
            }
        });
        checkBoxExpandViewFolder.setToolTipText("Auto expand View's foldes");
        checkBoxExpandViewFolder.setText("View's foldes");
        checkBoxExpandViewFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxExpandViewFolder_actionPerformed(e);
            }
        });
        checkBoxExpandLocalFolder.setToolTipText("Auto expand Local folders not in View");
        checkBoxExpandLocalFolder.setText("Local folders not in View");
        checkBoxExpandLocalFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxExpandLocalFolder_actionPerformed(e);
            }
        });
        labelAutoExpand.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        labelAutoExpand.setText("Auto expand:");
        toolBarAutoExpand.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(166, 165, 162)));
        toolBarAutoExpand.setFloatable(false);
        // Content pane grid: toolbar in row 0, the main split in row 1 with weighty 1.0 so it
        // takes all spare height, and the status panel in row 2.
        contentPane.add(toolBarMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        toolBarMain.add(comboBoxServerList, null);
        toolBarMain.add(buttonLogon, null);
        toolBarMain.add(buttonLogoff, null);
        toolBarMain.add(buttonRefresh, null);
        toolBarMain.add(buttonRefreshViewLocal, null);
        toolBarMain.add(componentBlank, null);
        toolBarMain.add(toolBarAutoExpand, null);
        toolBarAutoExpand.add(labelAutoExpand, null);
        toolBarAutoExpand.add(checkBoxExpandProjectView, null);
        toolBarAutoExpand.add(checkBoxExpandViewFolder, null);
        toolBarAutoExpand.add(checkBoxExpandLocalFolder, null);
        contentPane.add(splitPaneMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        splitPaneMain.add(panelMainLeft, JSplitPane.LEFT);
        splitPaneMain.add(panelMainRight, JSplitPane.RIGHT);
        panelMainRight.add(splitPaneRight, new GridBagConstraints(0, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(panelInfo, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelInfo.add(labelInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelInfo.add(progressBarInfo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // Starting divider positions, replaced by the stored or default values in init.
        splitPaneMain.setDividerLocation(200);
        splitPaneRight.setDividerLocation(300);
        splitPaneRight.add(panelFolder, JSplitPane.TOP);
        splitPaneRight.add(panelLocalFolderContain, JSplitPane.BOTTOM);
        panelFolder.add(splitPaneViewLocalFolder, new GridBagConstraints(0, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        splitPaneViewLocalFolder.add(panelViewFolder, JSplitPane.LEFT);
        splitPaneViewLocalFolder.add(panelLocalFolderNotInView, JSplitPane.RIGHT);
        panelLocalFolderNotInView.add(scrollPaneLocalFolderNotInView, new GridBagConstraints(1, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // buttonAdd sits in column 0 to the left of the local tree's scroll pane in column 1,
        // anchored to the top.
        panelLocalFolderNotInView.add(buttonAdd, new GridBagConstraints(0, 0, 1, 1
            ,0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        scrollPaneLocalFolderNotInView.getViewport().add(treeLocalFolderNotInView, null);
        panelViewFolder.add(scrollPaneViewFolder, new GridBagConstraints(0, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        scrollPaneViewFolder.getViewport().add(treeViewFolder, null);
        popupMenuProjectView.add(menuItemProjectViewAlternate);
        popupMenuProjectView.add(menuItemProjectViewReset);
        popupMenuProjectView.addSeparator();
        popupMenuProjectView.add(checkBoxMenuItemProjectViewUseAlternate);
        popupMenuLocalFolderNotInView.add(menuItemLocalFolderNotInViewAdd);
        popupMenuLocalFolderNotInView.add(menuItemLocalFolderNotInViewAddSub);
        popupMenuLocalFolderNotInView.addSeparator();
        popupMenuLocalFolderNotInView.add(menuItemLocalFolderNotInViewAddAll);
        popupMenuLocalFolderNotInView.addSeparator();
        popupMenuLocalFolderNotInView.add(menuItemLocalFolderNotInViewRemove);
        popupMenuLocalFolderNotInView.add(menuItemLocalFolderNotInViewRemoveAll);
        panelMainLeft.add(panelProjectView, new GridBagConstraints(0, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panelProjectView.add(scrollPaneProjectView, new GridBagConstraints(0, 0, 1, 1
            ,1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        scrollPaneProjectView.getViewport().add(treeProjectView, null);
        splitPaneViewLocalFolder.setDividerLocation(150);
        // A JTree shows renderer tool tips only once it is registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(treeProjectView);
        ToolTipManager.sharedInstance().registerComponent(treeViewFolder);
        ToolTipManager.sharedInstance().registerComponent(treeLocalFolderNotInView);
    }

    /**
     * Re-enables every menu item and unticks every check-box item so each popup starts from the
     * same state; separators are not JMenuItems and are skipped.
     */
    private void resetPopupMenu(JPopupMenu popupMemu) {
        JMenuItem menuItem = null;
        for (int i = 0; i < popupMemu.getComponentCount(); i++) {
            if (popupMemu.getComponent(i) instanceof JMenuItem) {
                menuItem = (JMenuItem)popupMemu.getComponent(i);
                menuItem.setEnabled(true);
                if (menuItem instanceof JCheckBoxMenuItem) ((JCheckBoxMenuItem)menuItem).setSelected(false);
            }
        }
    }

    /**
     * Creates every queued folder remotely and reports progress as "k/n". Example: three queued
     * folders show 1/3, 2/3 and 3/3 against a bar maximum of 3. The total in the final message is
     * the queue size taken before the loop, and with an empty queue it reads 0. The queue itself
     * is not cleared here; buttonAdd's reselection does that.
     */
    class LocalFolderUpdater implements Runnable {
        public void run() {
            Iterator iter           = localFolderNotInViewNodeToAdds.iterator();
            int items               = localFolderNotInViewNodeToAdds.size();
            int itemCount           = 1;
            LocalFolder localFolder = null;

            if (items > 0) {
                progressBarInfo.setMinimum(0);
                progressBarInfo.setMaximum(items);
                progressBarInfo.setVisible(true);
                // validate lays out the frame again so the newly shown bar takes its space in the
                // info panel.
                validate();
                while (iter.hasNext()) {
                    localFolder = (LocalFolder)iter.next();
                    labelInfo.setText("Creating: " + localFolder.getPath());
                    progressBarInfo.setString(itemCount + "/" + items);
                    progressBarInfo.setValue(itemCount++);
                    localFolder.createRemoteFolder();
                }
            }

            // The bar is hidden and the dialog closed even when nothing was queued.
            progressBarInfo.setVisible(false);
            labelInfo.setText("Total " + items + " folder(s) created!");
            waitDialog.setVisible(false);
        }
    }

    /**
     * Logs on with the given credentials; on success, and only if saveCredentials is set, stores
     * them with a toolbar, starting it first when it is not running and trying the com.borland one
     * only if the com.starbase one throws. Storage failures are ignored and do not undo the logon.
     */
    class Logon implements Runnable {
        ServerExt serverExt         = null;
        String    username          = null;
        String    password          = null;
        boolean   saveCredentials   = true;

        Logon(ServerExt serverExt, String username, String password, boolean saveCredentials) {
            this.serverExt        = serverExt;
            this.username         = username;
            this.password         = password;
            this.saveCredentials  = saveCredentials;
        }

        public void run() {
            try {
                serverExt.logOn(username, password);
                if (saveCredentials) {
                    boolean saved = false;
                    try {
                        if (!SBToolbarIF.sbToolbarIsRunning()) SBToolbarIF.startSBToolbar();
                        SBToolbarIF.setToolbarCredentials(serverExt.getAddress(), String.valueOf(serverExt.getPort()), username, password);
                        saved = true;
                    }
                    catch (Exception ex) {
                    } catch (Error err) {}
                    //fall back to Borland toolbar if the StarBase toolbar failed
                    if (!saved) {
                        try {
                            if (!com.borland.starteam.gui.model.SBToolbarIF.sbToolbarIsRunning()) com.borland.starteam.gui.model.SBToolbarIF.startSBToolbar();
                            com.borland.starteam.gui.model.SBToolbarIF.setToolbarCredentials(serverExt.getAddress(), String.valueOf(serverExt.getPort()), username, password);
                        }
                        catch (Exception ex) {
                        } catch (Error err) {}
                    }
                }
                // On success the buttons move to the logged-on state and the refresh click loads
                // the projects.
                waitDialog.setVisible(false);
                comboBoxServerList.repaint();
                buttonLogoff.setEnabled(true);
                buttonRefresh.setEnabled(true);
                buttonRefresh.doClick();
            }
            catch (Exception ex) {
                // Any logon exception is shown to the user and only the logon button is enabled
                // again, so the user can retry.
                waitDialog.setVisible(false);
                JOptionPane.showMessageDialog(MainFrame.this, ex.getMessage(), "Logon error!", JOptionPane.ERROR_MESSAGE);
                buttonLogon.setEnabled(true);
            }
        }
    }

    /**
     * Builds a new project tree with the server at the root, projects sorted by projectComparator
     * and each project's views beneath it, showing each project in the status label as it goes.
     * Each project node is added to lastProjectViewNodes for the auto-expand pass.
     */
    class ProjectViewRetriever implements Runnable {
        public void run() {
            ServerExt serverExt                     = (ServerExt)comboBoxServerList.getSelectedItem();
            Project[] projects                      = serverExt.getProjects();
            DefaultMutableTreeNode projectNode      = null;
            DefaultMutableTreeNode serverProjectViewRootNode = new DefaultMutableTreeNode(serverExt);   //StarTeam Server

            Arrays.sort(projects, projectComparator);
            for (int i = 0; i < projects.length; i++) {
                labelInfo.setText("Project: " + projects[i].getName());
                projectNode = new DefaultMutableTreeNode(projects[i]);
                initProjectViews(projectNode);
                serverProjectViewRootNode.add(projectNode);
                lastProjectViewNodes.add(projectNode);
            }
            // The tree stays hidden while its model is swapped and expanded, and is shown again
            // only when the expansion is done.
            treeProjectView.setVisible(false);
            treeProjectView.setModel(null);
            serverProjectViewTreeModel = new DefaultTreeModel(serverProjectViewRootNode);
            treeProjectView.setModel(serverProjectViewTreeModel);
            if (expandProjectView) {
                for (int i = 0; i < lastProjectViewNodes.size(); i++) {
                    TreeNode[] treeNodes = ((DefaultMutableTreeNode)lastProjectViewNodes.get(i)).getPath();
                    treeProjectView.expandPath(new TreePath(treeNodes));
                    try {
                        // Yields between expansions so other threads get a chance to run during a
                        // long pass.
                        Thread.yield();
                    }
                    catch (Exception ex) {
                    }
                }
            }
            else {
                // With auto-expand off only the server root is opened, showing the projects but
                // not their views.
                treeProjectView.expandPath(new TreePath(serverProjectViewRootNode));
            }
            treeProjectView.setVisible(true);
            waitDialog.setVisible(false);
        }

        /**
         * Views are sorted by viewComparator before their nodes are added under the project node.
         */
        void initProjectViews(DefaultMutableTreeNode projectNode) {
            Project project                     = null;
            View[] views                        = null;
            DefaultMutableTreeNode viewNode     = null;

            project = (Project)projectNode.getUserObject();
            views   = project.getViews();
            Arrays.sort(views, viewComparator);
            for (int i = 0; i < views.length; i++) {
                labelInfo.setText("Project: " + project.getName() + ", View:" + views[i].getName());
                try {
                    // getPath() is called only as a probe: a view whose path throws is left out of
                    // the tree.
                    views[i].getPath();
                    viewNode = new DefaultMutableTreeNode(views[i]);
                    projectNode.add(viewNode);
                }
                catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Loads one view: refreshes its folders, then builds in a single recursion both the view
     * folder tree rooted at the view's root folder and the local tree rooted at a LocalFolder for
     * the view's path. Each model is installed with its tree hidden and then expanded, and the
     * view/local refresh button is enabled at the end.
     */
    class ViewFolderRetriever implements Runnable {
        private View rootView               = null;

        ViewFolderRetriever(View rootView) {
            this.rootView             = rootView;
        }

        public void run() {
            DefaultMutableTreeNode viewNode         = null;
            DefaultMutableTreeNode localFolderNode  = null;

            // Refreshing first makes the folder walk below read the view's current folders.
            rootView.refreshFolders();

            viewNode = new DefaultMutableTreeNode(rootView.getRootFolder());
            // The local root pairs the view's path with the view's root folder, so initViewFolders
            // can walk both in step.
            localFolderNode = new DefaultMutableTreeNode(new LocalFolder(rootView.getPath(), rootView.getRootFolder()));
            initViewFolders(viewNode, localFolderNode);
            treeViewFolder.setVisible(false);
            treeViewFolder.setModel(null);
            viewFolderTreeModel = new DefaultTreeModel(viewNode);
            treeViewFolder.setModel(viewFolderTreeModel);
            if (expandViewFolder) {
                for (int i = 0; i < lastViewFolderNodes.size(); i++) {
                    TreeNode[] treeNodes = ((DefaultMutableTreeNode)lastViewFolderNodes.get(i)).getPath();
                    treeViewFolder.expandPath(new TreePath(treeNodes));
                    try {
                        Thread.yield();
                    }
                    catch (Exception ex) {
                    }
                }
            }
            else {
                // With auto-expand off only the hidden root is expanded so its children appear.
                treeViewFolder.expandPath(new TreePath(viewNode));
            }
            treeViewFolder.setVisible(true);
            treeLocalFolderNotInView.setVisible(false);
            treeLocalFolderNotInView.setModel(null);
            localFolderNotInViewTreeModel = new DefaultTreeModel(localFolderNode);
            treeLocalFolderNotInView.setModel(localFolderNotInViewTreeModel);
            if (expandLocalFolder) {
                for (int i = 0; i < lastLocalFolderNotInViewNodes.size(); i++) {
                    TreeNode[] treeNodes = ((DefaultMutableTreeNode)lastLocalFolderNotInViewNodes.get(i)).getPath();
                    treeLocalFolderNotInView.expandPath(new TreePath(treeNodes));
                    try {
                        Thread.yield();
                    }
                    catch (Exception ex) {
                    }
                }
            }
            else {
                treeLocalFolderNotInView.expandPath(new TreePath(localFolderNode));
            }
            treeLocalFolderNotInView.setVisible(true);

            // Enabled only after a view has loaded; treeProjectView_valueChanged disables it again
            // on the next selection change.
            buttonRefreshViewLocal.setEnabled(true);
            waitDialog.setVisible(false);
        }

        /**
         * Adds each sorted on-disk subfolder that reports no remote counterpart and recurses into
         * it, showing the path in the status label.
         */
        void initLocalFoldersNotInView(DefaultMutableTreeNode parentLocalFolderNode) {
            LocalFolder parentLocalFolder               = null;
            LocalFolder[] localFolders                  = null;
            DefaultMutableTreeNode localFolderNode      = null;

            parentLocalFolder = (LocalFolder)parentLocalFolderNode.getUserObject();
            labelInfo.setText("Local Folder Not in View: " + parentLocalFolder.getPath());
            localFolders = parentLocalFolder.listLocalFolders();
            Arrays.sort(localFolders, localFolderComparator);
            for (int j = 0; j < localFolders.length; j++) {
                if (!localFolders[j].remoteExists()) {
                    localFolderNode = new DefaultMutableTreeNode(localFolders[j]);
                    parentLocalFolderNode.add(localFolderNode);
                    initLocalFoldersNotInView(localFolderNode);
                }
            }
            // A leaf records its parent for auto-expansion; a node without a parent is never
            // recorded.
            if (parentLocalFolderNode.getChildCount() == 0 && parentLocalFolderNode.getParent() != null) lastLocalFolderNotInViewNodes.add(parentLocalFolderNode.getParent());
        }

        /**
         * Walks a view folder and its matching local folder together. Each view sub-folder gets a
         * node in the view tree, an entry in folderNodeMap and a paired LocalFolder node in the
         * local tree, and the recursion continues into both; then on-disk sub-folders without a
         * remote counterpart are added as not-in-view nodes. Last, a local node left without
         * children is removed, so the local tree keeps only in-view folders that lead to something
         * missing.
         */
        void initViewFolders(DefaultMutableTreeNode parentViewFolderNode, DefaultMutableTreeNode parentLocalFolderNode) {
            Folder parentViewFolder                     = null;
            LocalFolder parentLocalFolder               = null;
            Folder[] viewFolders                        = null;
            DefaultMutableTreeNode viewFolderNode       = null;
            LocalFolder[] localFolders                  = null;
            DefaultMutableTreeNode localFolderNode      = null;

            parentViewFolder = (Folder)parentViewFolderNode.getUserObject();
            parentLocalFolder = (LocalFolder)parentLocalFolderNode.getUserObject();
            labelInfo.setText("View Folder: " + parentViewFolder.getPath());

            //view folders
            viewFolders = parentViewFolder.getSubFolders();
            // Sorting fixes the child order of both trees; within a local node the paired view
            // folders come first, followed by the sorted not-in-view folders.
            Arrays.sort(viewFolders, folderComparator);
            for (int i = 0; i < viewFolders.length; i++) {
                viewFolderNode = new DefaultMutableTreeNode(viewFolders[i]);
                parentViewFolderNode.add(viewFolderNode);
                // Keyed by the Folder object so treeLocalFolderNotInView_valueChanged can find the
                // node from a LocalFolder's remote folder.
                folderNodeMap.put(viewFolders[i], viewFolderNode);

                //local folders in the view
                localFolderNode = new DefaultMutableTreeNode(new LocalFolder(parentLocalFolder, viewFolders[i]));
                parentLocalFolderNode.add(localFolderNode);

                initViewFolders(viewFolderNode, localFolderNode);
                parentViewFolderNode.add(viewFolderNode);
            }
            // A leaf view folder records its parent for auto-expansion; the root is skipped since
            // it has no parent. Example: a root R with leaves A and B records R twice.
            if (parentViewFolderNode.getChildCount() == 0 && parentViewFolderNode.getParent() != null) lastViewFolderNodes.add(parentViewFolderNode.getParent());

            //local folders not in the view
            labelInfo.setText("Local Folder: " + parentLocalFolder.getPath());
            // Only folders that report no remote counterpart become nodes here; the others just
            // update the status label.
            localFolders = parentLocalFolder.listLocalFolders();
            Arrays.sort(localFolders, localFolderComparator);
            for (int i = 0; i < localFolders.length; i++) {
                if (localFolders[i].remoteExists()) {
                    labelInfo.setText("Local Folder in View: " + parentLocalFolder.getPath());
                }
                else {
                    localFolderNode = new DefaultMutableTreeNode(localFolders[i]);
                    parentLocalFolderNode.add(localFolderNode);
                    initLocalFoldersNotInView(localFolderNode);
                }
            }

            // Children are handled before this check, so pruning works bottom-up. Example: view
            // folders A and A/B, with local A/B and A/C where C is the only subfolder reporting no
            // remote counterpart: the B node has no children and is removed, A keeps C, so the
            // local tree shows A containing C. For the root, removeFromParent does nothing, so the
            // root always stays.
            if (parentLocalFolderNode.getChildCount() <= 0) parentLocalFolderNode.removeFromParent();
        }
    }
}
