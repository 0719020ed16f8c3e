/*
 * Acts as a single shared browser listener that attaches insights to text editors. Factories are
 * added to a static set through `registerInsight`. When a text viewer for a file node is
 * activated, each factory that supports the file creates an insight, and each insight is activated
 * on the viewer's editor. The insights are then stored under the browser and node `Context`. When
 * that viewer is about to deactivate, the same insights are released and the context is forgotten.
 * `initOpenTool` attaches the listener only while `MOTSuite` is enabled.
 */
package tw.net.garnera.jbtool.common.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import tw.net.garnera.jbtool.MOTSuite;

public class InsightManagerExt implements BrowserListener {
  private static InsightManagerExt instance = new InsightManagerExt();

  /**
   * Being a set, adding the same factory object twice has no extra effect; iteration order is
   * unspecified, so insights are created in no fixed order.
   */
  private static HashSet factorySet = new HashSet();

  /**
   * A new `Context` is built for each event, so lookups match only if `Context` equality treats
   * two instances for the same browser and node as equal.
   */
  private static HashMap contextMap = new HashMap();

  /**
   * 根据不同的文件节点创建相应的 Insight 对象
   */
  private InsightExt[] getInsight(FileNode fileNode) {
    // The empty array is both the result for a null node and the type template for `toArray`.
    InsightExt[] arrInsight = new InsightExt[0];
    if (fileNode == null) {
      return arrInsight;
    }

    ArrayList al = new ArrayList();
    
    Iterator iterFactory = factorySet.iterator();
    InsightFactoryExt factory = null;
    InsightExt insight = null;
    while (iterFactory.hasNext()) {
      factory = (InsightFactoryExt) iterFactory.next();
      if (factory.isSupported(fileNode)) {
        insight = factory.getInsight(fileNode);
        al.add(insight);
      }
    }
    
    return (InsightExt[]) al.toArray(arrInsight);
  }


  public void browserActivated(Browser browser) {
    // 无须进行处理
  }

  public void browserClosed(Browser browser) {
    // 无须进行处理
  }

  public void browserClosing(Browser browser) throws VetoException {
    // 无须进行处理
  }

  public void browserDeactivated(Browser browser) {
    // 无须进行处理
  }

  public void browserNodeActivated(Browser browser, Node node) {
    // 无须进行处理
  }

  public void browserNodeClosed(Browser browser, Node node) {
    // 无须进行处理
  }

  public void browserOpened(Browser browser) {
    // 无须进行处理
  }

  public void browserProjectActivated(Browser browser, Project project) {
    // 无须进行处理
  }

  public void browserProjectClosed(Browser browser, Project project) {
    // 无须进行处理
  }

  public void browserViewerActivated(Browser browser, Node node,
      NodeViewer viewer) {
    if ((!(node instanceof FileNode)) ||
        (!(viewer instanceof AbstractTextNodeViewer))) {
      return;
    }
    
    Context context = new Context(browser, node);
    // Skipping a context that is already recorded keeps insights from being activated a second
    // time before they are released.
    if (contextMap.containsKey(context)) {
      // 已经激活过
      return;
    }
    
    FileNode fileNode = (FileNode) node;
    AbstractTextNodeViewer abstractViewer = (AbstractTextNodeViewer) viewer;
    EditorPane editorPane = abstractViewer.getEditor();
    // With no editor, nothing is recorded, so a later activation of the same viewer tries again.
    if (editorPane == null) {
      return;
    }

    InsightExt[] arrInsight = getInsight(fileNode);
    for (int i = 0; i < arrInsight.length; i++) {
      // A failing insight only prints its stack trace, so the others still activate and the whole
      // array is recorded for later release.
      try {
        arrInsight[i].activate(editorPane, context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    contextMap.put(context, arrInsight);
  }

  public void browserViewerDeactivating(Browser browser, Node node,
      NodeViewer viewer) {
    if ((!(node instanceof FileNode)) ||
        (!(viewer instanceof AbstractTextNodeViewer))) {
      return;
    }

    Context context = new Context(browser, node);
    if (!contextMap.containsKey(context)) {
      // 节点没有进行过激活
      return;
    }
    
    FileNode fileNode = (FileNode) node;
    AbstractTextNodeViewer abstractViewer = (AbstractTextNodeViewer) viewer;
    EditorPane editorPane = abstractViewer.getEditor();
    // If the editor is gone, the insights are not released, but the context is still removed
    // below.
    if (editorPane != null) {
      InsightExt[] arrInsight = (InsightExt[]) contextMap.get(context);

      for (int i = 0; i < arrInsight.length; i++) {
        try {
          arrInsight[i].release(editorPane, context);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    contextMap.remove(context);
  }

  /**
   * Only contexts activated after this call see the new factory; arrays that are already stored
   * are not rebuilt.
   */
  public void registerInsight(InsightFactoryExt insightFactory) {
    factorySet.add(insightFactory);
  }

  public static InsightManagerExt getInstance() {
    return instance;
  }

  /**
   * 初始化 Insight 管理类
   */
  public static void initOpenTool(byte majorVer, byte minorVer) {
    // When the suite is disabled, the listener is never attached, so no insight is ever activated,
    // whatever has been registered.
    if (!MOTSuite.isEnabled()) {
      return;
    }
    
    Browser.addStaticBrowserListener(instance);
  }
}
