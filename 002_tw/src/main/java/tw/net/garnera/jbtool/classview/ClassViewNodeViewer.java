/*
 * Shows a class file as read-only Java text in the editor and rebuilds that text when settings
 * that affect it change. createViewerComponent builds the ClassViewViewerComponent and subscribes
 * it, plus the listener fields below, to shared static property objects; releaseViewer removes the
 * same subscriptions before the superclass release. Each listener may set sourceDirty and then
 * queues this object on the Swing event thread, where run refreshes the buffer list only if the
 * flag is set. The nested ClassViewBufferNodeList owns the document: it clears it, inserts the
 * node's stub source and reparses the Java structure from it.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.jbuilder.node.java.JavaStructureToolBar;
import com.borland.jbuilder.viewer.ClassNodeViewer;
import com.borland.jbuilder.viewer.Res;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.insight.InsightManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.BufferNodeList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import tw.net.garnera.jbtool.classview.jad.JADPropertyGroup;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyGroup;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyGroup;

public class ClassViewNodeViewer extends ClassNodeViewer implements Runnable, ClassViewer {

    /**
     * Starts true so the first queued run fills the empty document; listeners set it, and only run
     * clears it, right after a refresh has been queued.
     */
    private boolean sourceDirty = true;
    private ClassViewViewerComponent classViewViewerComponent = null;
    /**
     * Field initializers run after super(context) returns, so the list's constructor can already
     * read getContext().getNode().
     */
    private ClassViewBufferNodeList classViewBufferNodeList = new ClassViewBufferNodeList(this);
    /**
     * Each global listener only forwards to its private handler; the four are held in fields so
     * releaseViewer can remove the exact instances that createViewerComponent added.
     */
    private GlobalPropertyListener jadGlobalPropertyListener = new GlobalPropertyListener() {

        public void globalPropertyChanged(GlobalProperty globalProperty, String oldvalue, String newValue) {
            jad_globalPropertyChanged(globalProperty, oldvalue, newValue);
        }

    };
    private GlobalPropertyListener jodeGlobalPropertyListener = new GlobalPropertyListener() {

        public void globalPropertyChanged(GlobalProperty globalProperty, String oldvalue, String newValue) {
            jode_globalPropertyChanged(globalProperty, oldvalue, newValue);
        }

    };
    private GlobalPropertyListener sourceAgainGlobalPropertyListener = new GlobalPropertyListener() {

        public void globalPropertyChanged(GlobalProperty globalProperty, String oldvalue, String newValue) {
            sourceAgain_globalPropertyChanged(globalProperty, oldvalue, newValue);
        }

    };
    private GlobalPropertyListener classCrackerGlobalPropertyListener = new GlobalPropertyListener() {

        public void globalPropertyChanged(GlobalProperty globalProperty, String oldvalue, String newValue) {
            classCracker_globalPropertyChanged(globalProperty, oldvalue, newValue);
        }

    };
    /**
     * Node listeners are kept as fields for the same reason, so the same instances can be
     * unregistered.
     */
    NodePropertyListener nodeDefaultViewNodePropertyListener = new NodePropertyListener() {

        public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldvalue, String newValue) {
            nodeDefaultView_nodePropertyChanged(nodeProperty, node, oldvalue, newValue);
        }

    };

    NodePropertyListener jadNodePropertyListener = new NodePropertyListener() {

        public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldvalue, String newValue) {
            jad_nodePropertyChanged(nodeProperty, node, oldvalue, newValue);
        }

    };
    NodePropertyListener jodeNodePropertyListener = new NodePropertyListener() {

        public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldvalue, String newValue) {
            jode_nodePropertyChanged(nodeProperty, node, oldvalue, newValue);
        }

    };
    NodePropertyListener sourceAgainNodePropertyListener = new NodePropertyListener() {

        public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldvalue, String newValue) {
            sourceAgain_nodePropertyChanged(nodeProperty, node, oldvalue, newValue);
        }

    };
    NodePropertyListener classCrackerNodePropertyListener = new NodePropertyListener() {

        public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldvalue, String newValue) {
            classCracker_nodePropertyChanged(nodeProperty, node, oldvalue, newValue);
        }

    };

    public ClassViewNodeViewer(Context context) {
        super(context);
    }

    /**
     * Marks the text stale only while mode 4 is showing, since a setting for another mode does not
     * change the current text; run is queued either way and does nothing if the flag stays false.
     */
    private void classCracker_globalPropertyChanged(GlobalProperty globalProperty, String oldValue, String newValue) {
        if (classViewViewerComponent.getCurrentMode() == 4) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    /**
     * Every open viewer subscribes to the same shared firer, so events for other nodes are ignored
     * here.
     */
    private void classCracker_nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue) {
        if (node != getContext().getNode()) {
            return;
        }
        // The component gets the node's first integer option before the mode check, so it is
        // updated even when another mode is current.
        classViewViewerComponent.setClassCrackerMode(ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].getIntegerValue(context.getNode(), true));
        if (classViewViewerComponent.getCurrentMode() == 4) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    /**
     * Same pattern for mode 1: a change while mode 2 is showing queues run but leaves the flag
     * false, so nothing is rebuilt.
     */
    private void jad_globalPropertyChanged(GlobalProperty globalProperty, String oldValue, String newValue) {
        if (classViewViewerComponent.getCurrentMode() == 1) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    /**
     * Node-level form of the mode 1 handler; only events for this viewer's node count.
     */
    private void jad_nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue) {
        if (node != getContext().getNode()) {
            return;
        }
        if (classViewViewerComponent.getCurrentMode() == 1) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    private void jode_globalPropertyChanged(GlobalProperty globalProperty, String oldValue, String newValue) {
        if (classViewViewerComponent.getCurrentMode() == 2) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    private void jode_nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue) {
        if (node != getContext().getNode()) {
            return;
        }
        if (classViewViewerComponent.getCurrentMode() == 2) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    /**
     * A change to this node's default view marks the text stale whatever mode is current.
     */
    private void nodeDefaultView_nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue) {
        if (node != getContext().getNode()) {
            return;
        }
        sourceDirty = true;
        SwingUtilities.invokeLater(this);
    }

    private void sourceAgain_globalPropertyChanged(GlobalProperty globalProperty, String oldValue, String newValue) {
        if (classViewViewerComponent.getCurrentMode() == 3) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    private void sourceAgain_nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue) {
        if (node != getContext().getNode()) {
            return;
        }
        if (classViewViewerComponent.getCurrentMode() == 3) {
            sourceDirty = true;
        }
        SwingUtilities.invokeLater(this);
    }

    /**
     * Ignores both arguments and returns the one list built with the viewer, so the superclass
     * always works with its read-only document.
     */
    protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode newNode) {
        return classViewBufferNodeList;
    }

    /**
     * The component is created only on the first call and reused after that, while the listeners
     * are added on each call.
     */
    public JComponent createViewerComponent() {
        if (classViewViewerComponent == null) {
            classViewViewerComponent = new ClassViewViewerComponent(getContext(), this);
        }
        // The ENABLED properties notify the component directly; the firer properties notify this
        // viewer's own listeners, which decide whether to rebuild.
        JADPropertyGroup.ENABLED.addPropertyListener(classViewViewerComponent);
        JODEPropertyGroup.ENABLED.addPropertyListener(classViewViewerComponent);
        SourceAgainPropertyGroup.ENABLED.addPropertyListener(classViewViewerComponent);
        ClassCracker3PropertyGroup.ENABLED.addPropertyListener(classViewViewerComponent);
        ClassViewPropertyGroup.nodeDefaultView.addPropertyListener(nodeDefaultViewNodePropertyListener);
        JADPropertyGroup.GlobalPropChangedFirer.addPropertyListener(jadGlobalPropertyListener);
        JODEPropertyGroup.GlobalPropChangedFirer.addPropertyListener(jodeGlobalPropertyListener);
        SourceAgainPropertyGroup.GlobalPropChangedFirer.addPropertyListener(sourceAgainGlobalPropertyListener);
        ClassCracker3PropertyGroup.GlobalPropChangedFirer.addPropertyListener(classCrackerGlobalPropertyListener);
        JADPropertyGroup.NodePropChangedFirer.addPropertyListener(jadNodePropertyListener);
        JODEPropertyGroup.NodePropChangedFirer.addPropertyListener(jodeNodePropertyListener);
        SourceAgainPropertyGroup.NodePropChangedFirer.addPropertyListener(sourceAgainNodePropertyListener);
        ClassCracker3PropertyGroup.NodePropChangedFirer.addPropertyListener(classCrackerNodePropertyListener);
        return classViewViewerComponent;
    }

    public EditorPane getEditorPane() {
        return getEditor();
    }

    public String getViewerDescription() {
        return Res._ClassViewerDescription;
    }

    public String getViewerTitle() {
        return Res._ClassViewerTitle;
    }

    /**
     * Removes each subscription made in createViewerComponent, so the shared static properties
     * stop calling into this viewer; the superclass release comes last.
     */
    public void releaseViewer() {
        JADPropertyGroup.ENABLED.removePropertyListener(classViewViewerComponent);
        JODEPropertyGroup.ENABLED.removePropertyListener(classViewViewerComponent);
        SourceAgainPropertyGroup.ENABLED.removePropertyListener(classViewViewerComponent);
        ClassCracker3PropertyGroup.ENABLED.removePropertyListener(classViewViewerComponent);
        ClassViewPropertyGroup.nodeDefaultView.removePropertyListener(nodeDefaultViewNodePropertyListener);
        JADPropertyGroup.GlobalPropChangedFirer.removePropertyListener(jadGlobalPropertyListener);
        JODEPropertyGroup.GlobalPropChangedFirer.removePropertyListener(jodeGlobalPropertyListener);
        SourceAgainPropertyGroup.GlobalPropChangedFirer.removePropertyListener(sourceAgainGlobalPropertyListener);
        ClassCracker3PropertyGroup.GlobalPropChangedFirer.removePropertyListener(classCrackerGlobalPropertyListener);
        JADPropertyGroup.NodePropChangedFirer.removePropertyListener(jadNodePropertyListener);
        JODEPropertyGroup.NodePropChangedFirer.removePropertyListener(jodeNodePropertyListener);
        SourceAgainPropertyGroup.NodePropChangedFirer.removePropertyListener(sourceAgainNodePropertyListener);
        ClassCracker3PropertyGroup.NodePropChangedFirer.removePropertyListener(classCrackerNodePropertyListener);
        super.releaseViewer();
    }

    /**
     * Runs on the event thread; several queued calls lead to at most one refresh, because the
     * first clears sourceDirty.
     */
    public void run() {
        if (sourceDirty) {
            classViewBufferNodeList.refresh();
            sourceDirty = false;
        }
    }

    /**
     * Queues run on activation; with sourceDirty still true from construction, the first
     * activation fills the document.
     */
    public void viewerActivated(boolean flag) {
        super.viewerActivated(flag);
        SwingUtilities.invokeLater(this);
    }

    /**
     * Gives the editor a document of its own for the viewer's class node, built from the Java
     * editor kit, that always reports itself unmodified and read-only.
     */
    static class ClassViewBufferNodeList extends BufferNodeList {

        ClassViewClassFileNode classViewClassFileNode;
        TextEditorKit textEditorKit;
        Document document;
        JavaStructure javaStructure;
        final ClassViewNodeViewer viewer;

        public ClassViewBufferNodeList(ClassViewNodeViewer viewer) {
            this.viewer = viewer;
            classViewClassFileNode = null;
            textEditorKit = null;
            document = null;
            javaStructure = null;
            // The cast relies on the viewer being created only for ClassViewClassFileNode, which
            // the factory's canDisplayNode check ensures.
            classViewClassFileNode = (ClassViewClassFileNode) viewer.getContext().getNode();
            textEditorKit = EditorManager.getEditorKit(com.borland.jbuilder.editor.JavaEditorKit.class);
            document = textEditorKit.createDefaultDocument();
            // The structure is tied to the class node here and reparsed from this document in
            // refresh.
            javaStructure = new JavaStructure();
            javaStructure.setFileNode(classViewClassFileNode);
        }

        /**
         * Left empty, so attribute changes on the document are ignored.
         */
        public void changedUpdate(DocumentEvent documentevent) {
        }

        public Document getDocument() {
            return document;
        }

        public Insight getInsight() {
            return InsightManager.getInstance().getInsight(null);
        }

        public TextStructure getTextStructure() {
            return javaStructure;
        }

        public boolean isModified() {
            return false;
        }

        public boolean isReadOnly() {
            return true;
        }

        public void refresh() {
            // Deferred again to the event thread so a caller on any thread can ask for it. Order:
            // reset the node's stub, refresh the active browser's structure tree, replace the
            // whole text with new stub source, move the caret to the top, then reparse; the
            // reparse must come after the insert or the structure would describe the old text.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        classViewClassFileNode.resetStubSource();
                        JavaStructureToolBar.refreshTree(Browser.getActiveBrowser(), true);
                        document.remove(0, document.getLength());
                        document.insertString(0, classViewClassFileNode.refreshStubSource(), null);
                        // A caret failure is swallowed so it cannot stop the structure update
                        // below.
                        try {
                            viewer.getEditor().setCaretPosition(0);
                        } catch (Exception es) {
                            // do nothing
                        }
                        javaStructure.updateStructure(document);
                    } catch (Exception ex) {
                        ex.printStackTrace(System.err);
                    }
                }
            });
        }
    }
}
