// Stand-in for the IDE's OpenTools API: the groups of the IDE window's menu bar.
package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;

public class JBuilderMenu {

  public static final ActionGroup GROUP_File = new ActionGroup("File", 'F', true);
  public static final ActionGroup GROUP_FileOpen = new ActionGroup();
  public static final ActionGroup GROUP_FileExit = new ActionGroup();
  public static final ActionGroup GROUP_Edit = new ActionGroup("Edit", 'E', true);
  public static final ActionGroup GROUP_EditFormat = new ActionGroup();
  public static final ActionGroup GROUP_CodeInsight = new ActionGroup();
  public static final ActionGroup GROUP_Project = new ActionGroup("Project", 'P', true);
  public static final ActionGroup GROUP_ProjectBuild = new ActionGroup();
  public static final ActionGroup GROUP_ProjectProperties = new ActionGroup();
  public static final ActionGroup GROUP_Run = new ActionGroup("Run", 'R', true);
  public static final ActionGroup GROUP_Tools = new ActionGroup("Tools", 'T', true);
  public static final ActionGroup GROUP_ToolsOptions = new ActionGroup();
  public static final ActionGroup GROUP_ToolsIdeOptions = new ActionGroup();
  public static final ActionGroup GROUP_Help = new ActionGroup("Help", 'H', true);

  /** Tools > IDE Options: the pages the registered groups give for the IDE itself. */
  public static final BrowserAction ACTION_IdeOptions = new BrowserAction("IDE Options...", 'I', "Edit the IDE's options") {
    public void actionPerformed(Browser browser) {
      PropertyManager.showPropertyDialog(browser, "IDE Options", null);
    }
  };

  /** Project > Project Properties: the pages the registered groups give for the active project. */
  public static final BrowserAction ACTION_ProjectProperties = new BrowserAction("Project Properties...", 'P', "Edit the active project's properties") {
    public void actionPerformed(Browser browser) {
      if (browser.getActiveProject() != null)
        PropertyManager.showPropertyDialog(browser, "Project Properties", browser.getActiveProject());
    }
  };

  public static final BrowserAction ACTION_Exit = new BrowserAction("Exit", 'x', "Leave the IDE") {
    public void actionPerformed(Browser browser) {
      browser.exit();
    }
  };

  static {
    GROUP_File.add(GROUP_FileOpen);
    GROUP_File.add(GROUP_FileExit);
    GROUP_FileExit.add(ACTION_Exit);
    GROUP_Edit.add(GROUP_EditFormat);
    GROUP_Edit.add(GROUP_CodeInsight);
    GROUP_Project.add(GROUP_ProjectBuild);
    GROUP_Project.add(GROUP_ProjectProperties);
    GROUP_ProjectProperties.add(ACTION_ProjectProperties);
    GROUP_ProjectProperties.add(PropertyDialog.ACTION_NodeProperties);
    GROUP_Tools.add(GROUP_ToolsIdeOptions);
    GROUP_ToolsIdeOptions.add(ACTION_IdeOptions);
    GROUP_Tools.add(GROUP_ToolsOptions);
  }

  /** The menus of the menu bar, left to right. */
  public static ActionGroup[] getMenuBarGroups() {
    return new ActionGroup[] {GROUP_File, GROUP_Edit, GROUP_Project, GROUP_Run, GROUP_Tools, GROUP_Help};
  }

  /** File > Save: saves the active node (and the project's settings). */
  public static final BrowserAction ACTION_Save = new BrowserAction("Save", 'S', "Save the active file") {
    public void update(Browser browser) {
      setEnabled(browser.getActiveNode() != null && browser.getActiveNode().canSave());
    }

    public void actionPerformed(Browser browser) {
      try {
        if (browser.getActiveNode() != null && browser.getActiveNode().canSave())
          browser.getActiveNode().doSave();
        if (browser.getActiveProject() != null)
          browser.getActiveProject().save();
      } catch (Exception ex) {
        javax.swing.JOptionPane.showMessageDialog(browser, ex.toString(), "Save", javax.swing.JOptionPane.ERROR_MESSAGE);
      }
    }
  };

  /** Project > Make Project: the registered builders make the active project, off the event thread. */
  public static final BrowserAction ACTION_ProjectMake = new BrowserAction("Make Project", 'M', "Make the active project") {
    public void actionPerformed(final Browser browser) {
      if (browser.getActiveProject() != null)
        new Thread(() -> com.borland.primetime.build.BuildProcess.buildNodes(browser,
            new com.borland.primetime.node.Node[] {browser.getActiveProject()}, true, null), "Make").start();
    }
  };

  static {
    GROUP_FileOpen.add(ACTION_Save);
  }

  static {
    GROUP_ProjectBuild.add(ACTION_ProjectMake);
    com.borland.jbuilder.wizard.archive.ArchiveBuilder.register();
  }

  /** Tools > Configure Libraries: the libraries of the active project (the IDE-wide ones for the default
   *  project), in the Configure Libraries dialog found on the class path. */
  public static final BrowserAction ACTION_ConfigureLibraries = new BrowserAction("Configure Libraries...", 'L', "Edit the libraries") {
    public void actionPerformed(Browser browser) {
      try {
        java.awt.Window dialog = (java.awt.Window) Class.forName("com.borland.jbuilder.paths.ConfigureLibsDialog")
            .getConstructor(new Class[] {java.awt.Component.class, boolean.class, com.borland.jbuilder.paths.PathSetUISupportProvider.class})
            .newInstance(new Object[] {browser, Boolean.TRUE, new com.borland.jbuilder.paths.PathSetUISupportProvider()});
        dialog.setVisible(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  };

  static {
    GROUP_Tools.add(ACTION_ConfigureLibraries);
  }

  static {
    GROUP_Run.add(com.borland.primetime.runtime.RuntimeManager.ACTION_Run);
    GROUP_Run.add(com.borland.primetime.runtime.RuntimeManager.ACTION_Debug);
    GROUP_Run.add(com.borland.primetime.runtime.RuntimeManager.ACTION_Reset);
    GROUP_Run.add(com.borland.primetime.runtime.RuntimeManager.ACTION_Configure);
  }
}
