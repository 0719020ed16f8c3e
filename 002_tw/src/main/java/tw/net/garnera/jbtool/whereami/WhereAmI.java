/*
 * When the IDE browser activates a node, this listener selects that same node in the project view,
 * so the project tree shows where the file being edited sits in the hierarchy. Every other browser
 * callback is empty, and `browserClosing` and `browserViewerDeactivating` never throw, so they
 * never veto. `initOpenTool` creates and registers the listener only when the suite reports the
 * "Where_Am_I" feature as enabled.
 */
package tw.net.garnera.jbtool.whereami;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * 考慮到專案階層太深找不到目前編輯中檔案的所在位置
 * 
 * 這是一個簡單的功能，就像它的功能名稱一樣
 * 在 browser 切換至其他檔案時,項目管理窗隨著切換到同一層階的標的物再告訴使用者你到底按了
 * 哪幾個目錄階層才找到這個檔案
 */
public class WhereAmI implements BrowserListener {

  /**
   * Display name of this feature.
   */
  public static final String SUB_PROD_NAME = "Where Am I";

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserActivated(com.borland.primetime.ide.Browser)
   */
  public void browserActivated(Browser browser) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserClosed(com.borland.primetime.ide.Browser)
   */
  public void browserClosed(Browser browser) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserClosing(com.borland.primetime.ide.Browser)
   */
  public void browserClosing(Browser browser) throws VetoException {
  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserDeactivated(com.borland.primetime.ide.Browser)
   */
  public void browserDeactivated(Browser browser) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserNodeActivated(com.borland.primetime.ide.Browser, com.borland.primetime.node.Node)
   */
  public void browserNodeActivated(Browser browser, Node node) {
    // Selecting the node in the project view is what moves the tree to the activated file. The
    // node is passed through without checking whether it belongs to the current project.
    browser.getProjectView().setSelectedNode(node);
  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserNodeClosed(com.borland.primetime.ide.Browser, com.borland.primetime.node.Node)
   */
  public void browserNodeClosed(Browser browser, Node node) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserOpened(com.borland.primetime.ide.Browser)
   */
  public void browserOpened(Browser browser) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserProjectActivated(com.borland.primetime.ide.Browser, com.borland.primetime.node.Project)
   */
  public void browserProjectActivated(Browser browser, Project project) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserProjectClosed(com.borland.primetime.ide.Browser, com.borland.primetime.node.Project)
   */
  public void browserProjectClosed(Browser browser, Project project) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserViewerActivated(com.borland.primetime.ide.Browser, com.borland.primetime.node.Node, com.borland.primetime.ide.NodeViewer)
   */
  public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeViewer) {

  }

  /* (non-Javadoc)
   * @see com.borland.primetime.ide.BrowserListener#browserViewerDeactivating(com.borland.primetime.ide.Browser, com.borland.primetime.node.Node, com.borland.primetime.ide.NodeViewer)
   */
  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer nodeViewer) throws VetoException {

  }

  /**
   * JBuilder 開放型初始值設定
   */
  public static void initOpenTool(byte major, byte minor){
    // The early return means no listener is registered when the feature is disabled. The version
    // arguments `major` and `minor` are not used.
    if (! MOTSuite.isEnabled("Where_Am_I")) return;
    // Console message confirming the feature loaded.
    System.out.println("MOTSuite2006 --> Where Am I");
    // Registered through the static listener list on `Browser` rather than on one browser
    // instance. Each call to this method adds another listener.
    Browser.addStaticBrowserListener(new WhereAmI());
  }


}
