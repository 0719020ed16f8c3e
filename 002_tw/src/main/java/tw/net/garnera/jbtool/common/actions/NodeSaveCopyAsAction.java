package tw.net.garnera.jbtool.common.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.Res;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.logging.IdeLog;
import javax.swing.JOptionPane;

class NodeSaveCopyAsAction extends BrowserAction {

  /**
   * The menu text names the selected node and falls back to the generic text when nothing is
   * selected. The action is enabled only for a node that can save a copy.
   */
  public void update(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    setShortText(node != null ? Strings.format(Res._SaveCopyOfAsMenuTemplate, node.getDisplayName()) : Res._SaveCopyOfAsMenu);
    setEnabled(node != null && node.canSaveCopyAs());
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    // Failures are reported to the user. They are traced only when assertions are enabled for the provider
    // class, and an AssertionError is thrown only if a trace call returns false.
    try {
      node.doSaveCopyAs();
    } catch(Exception exception) {
      JOptionPane.showMessageDialog(null, "Node.doSaveCopyAs(...) failed : " + exception.getMessage(), Res._SaveCopyOfAsMenu, JOptionPane.ERROR_MESSAGE);
      if (!assertionsDisabled && !IdeLog.trace(NodeUtilContextActionProvider.class, "Node.doSaveCopyAs(...) failed : " + exception.getMessage()))
        throw new AssertionError();
      if (!assertionsDisabled && !IdeLog.trace(NodeUtilContextActionProvider.class, exception))
        throw new AssertionError();
    }
  }

  NodeSaveCopyAsAction(NodeUtilContextActionProvider nodeUtilContextActionProvider, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    // The provider class's desired assertion status is fixed here for the life of this action.
    assertionsDisabled = !NodeUtilContextActionProvider.class.desiredAssertionStatus();
    provider = nodeUtilContextActionProvider;
  }

  final boolean assertionsDisabled;
  private final NodeUtilContextActionProvider provider;
}
