/*
 * Registers a viewer factory for ClassViewClassFileNode nodes, or hands over to the stock class
 * viewer factory when the Class_View feature is off. As a filter it moves itself to the front of
 * the candidate list for those nodes, so its ClassViewNodeViewer is preferred.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.jbuilder.viewer.ClassNodeViewerFactory;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactoryFilter;
import com.borland.primetime.node.Node;

import java.util.ArrayList;

import tw.net.garnera.jbtool.MOTSuite;

public class ClassViewNodeViewerFactory
        extends ClassNodeViewerFactory
        implements NodeViewerFactoryFilter {

    public boolean canDisplayNode(Node node) {
        return node instanceof ClassViewClassFileNode;
    }

    public NodeViewer createNodeViewer(Context context) {
        if (canDisplayNode(context.getNode())) {
            return new ClassViewNodeViewer(context);
        } else {
            // Other nodes get no viewer from this factory.
            return null;
        }
    }

    public ArrayList filterNodeViewerFactories(ArrayList factories, Context context) {
        if (canDisplayNode(context.getNode())) {
            // Removing before inserting keeps a single entry; for example [A, this, B] becomes
            // [this, A, B].
            factories.remove(this);
            factories.add(0, this);
        }
        return factories;
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        if (!MOTSuite.isEnabled("Class_View")) {
            ClassNodeViewerFactory.initOpenTool(majorVersion, minorVersion);
            return;
        }
        Browser.registerNodeViewerFactory(new ClassViewNodeViewerFactory());
    }
}
