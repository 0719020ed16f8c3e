/*
 * Supplies an i18n viewer for properties files: canDisplayNode accepts only PropertiesFileNode
 * instances, and createNodeViewer builds an I18NPropertiesViewer from the context when its node is
 * one.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.PropertiesFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/** Factory class for providing the i18n viewer for properties file nodes */
public class I18NPropertiesViewerFactory implements NodeViewerFactory {
    public boolean canDisplayNode(Node node) {
        return node instanceof PropertiesFileNode;
    }
    
    public NodeViewer createNodeViewer(Context context) {
        Node node = context.getNode();
        if (node instanceof PropertiesFileNode) {
            return new I18NPropertiesViewer(context);
        }
        // Any other node type gets null instead of a viewer, so the type check here repeats
        // canDisplayNode's test.
        return null;
    }
}
