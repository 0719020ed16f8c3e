package tw.net.garnera.jbtool.common.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.logging.IdeLog;
import javax.swing.JOptionPane;

class NodeSaveAsAction extends BrowserAction {

  /**
   * Enabled only when a node is selected and that node reports it can be saved under a new name.
   */
  public void update(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    setEnabled(node != null && node.canSaveAs());
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getProjectView().getSelectedNode();
    // A failure is not rethrown but is reported to the user. It is traced only when assertions are enabled for the provider
    // class, and an AssertionError is thrown only if a trace call returns false.
    try {
      node.doSaveAs();
    } catch(Exception exception) {
      JOptionPane.showMessageDialog(null, "Node.doSaveAs(...) failed : " + exception.getMessage(),
        "Save As", JOptionPane.ERROR_MESSAGE);
      if (!assertionsDisabled && !IdeLog.trace(NodeUtilContextActionProvider.class,
        "Node.doSaveAs(...) failed : " + exception.getMessage()))
        throw new AssertionError();
      if (!assertionsDisabled && !IdeLog.trace(NodeUtilContextActionProvider.class, exception))
        throw new AssertionError();
    }
  }

  NodeSaveAsAction(NodeUtilContextActionProvider nodeUtilContextActionProvider, String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
    // The provider class's desired assertion status decides whether failures in actionPerformed
    // get traced.
    assertionsDisabled = !NodeUtilContextActionProvider.class.desiredAssertionStatus();
    provider = nodeUtilContextActionProvider;
  }

  final boolean assertionsDisabled;
  private final NodeUtilContextActionProvider provider;
}
