/*
 * An Action for a single ArchiveNode that builds it against RetroGuardOnlyBuilder's target alone,
 * so only RetroGuard runs, not the full project chain. It is enabled only while the node's archive
 * file exists. The Action property, listener and setEnabled methods are empty, so only the small
 * icon is ever returned.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import tw.net.garnera.jbtool.signutil.SignBuilderAction;

/**
 * The RetroGuard entry of an archive node's context menu: runs RetroGuard on the node's jar now.
 */
public class RetroGuardBuilderAction implements Action
{
    private ArchiveNode archiveNode;

    public RetroGuardBuilderAction(ArchiveNode archiveNode)
    {
        this.archiveNode = archiveNode;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Builds this one node, limited to the RetroGuard-only target.
        BuildProcess.buildNodes(Browser.getActiveBrowser(), new Node[] {archiveNode}, true, new String[] {RetroGuardOnlyBuilder.BUILD_TARGET});
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public Object getValue(String key)
    {
        return key.equals(Action.SMALL_ICON) ? Resource.RETROGUARD_ICON : null;
    }

    public boolean isEnabled()
    {
        // Recomputed on each call from the archive file on disk, not from a stored flag.
        return isEnabled(archiveNode);
    }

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
        return "RetroGuard " + archiveNode.getDisplayName();
    }

    /**
     * True when the node's archive has been written, so there is a jar to process.
     */
    public static boolean isEnabled(Node node)
    {
        return SignBuilderAction.targetExists(node);
    }
}
