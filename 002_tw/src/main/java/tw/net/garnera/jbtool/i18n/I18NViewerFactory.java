/*
 * Tells the IDE which nodes it can show and builds their viewers: an I18NNode gets a new
 * I18NViewer, while an I18NLocaleNode gets no viewer of its own. For a locale node it queues two
 * tasks on the event thread, first opening the node's URL in the active browser and then closing
 * the locale node, and returns null.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

import javax.swing.SwingUtilities;

/**
 * The <code>I18NViewerFactory</code> class.
 */
public class I18NViewerFactory implements NodeViewerFactory {
  /**
   * Constructs <code>I18NViewerFactory</code>.
   */
  public I18NViewerFactory() {
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof I18NNode || node instanceof I18NLocaleNode;
  }

  public NodeViewer createNodeViewer(final Context context) {
    if (context.getNode() instanceof I18NNode) {
      return new I18NViewer(context);
    } else if (context.getNode() instanceof I18NLocaleNode) {
      // invokeLater runs the queued open before the queued close; each task swallows its own
      // exceptions, so a failed open does not stop the close.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            Browser.getActiveBrowser().doOpen(
                ((I18NLocaleNode) context.getNode()).getUrl(),
                context.getNode().getProject(), false);

          } catch (Exception ex) {
          }
        }
      });
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            Browser.getActiveBrowser().closeNode(context.getNode());
          } catch (Exception ex) {
          }
        }
      });
    }
    // Null is also returned for any node that canDisplayNode would reject.
    return null;
  }
}
