package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import tw.net.garnera.jbtool.signutil.SignBuilderAction;

/**
 * The ProGuard entry of an archive node's context menu: runs ProGuard on the node's jar now.
 */
public class ProGuardBuilderAction implements Action
{
    private ArchiveNode archiveNode;

    public ProGuardBuilderAction(ArchiveNode archiveNode)
    {
        this.archiveNode = archiveNode;
    } // end of ProGuardBuilderAction

    public void actionPerformed(ActionEvent actionEvent)
    {
        BuildProcess.buildNodes(Browser.getActiveBrowser(), new Node[]{archiveNode}, true, new String[]{ProGuardOnlyBuilder.BUILD_TARGET});
    } // end of actionPerformed

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public Object getValue(String key)
    {
        return key.equals(Action.SMALL_ICON) ? Resource.TOOLS_ACTION_ICON : null;
    } // end of getValue

    public boolean isEnabled()
    {
        return isEnabled(archiveNode);
    } // end of isEnabled

    public void putValue(String key, Object value)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public void setEnabled(boolean b)
    {
    }

    public String toString()
    {
        return "ProGuard " + archiveNode.getDisplayName();
    } // end of toString

    /**
     * True when the node's archive has been written, so there is a jar to process.
     */
    public static boolean isEnabled(Node node)
    {
        return SignBuilderAction.targetExists(node);
    } // end of isEnabled
} // end of ProGuardBuilderAction
