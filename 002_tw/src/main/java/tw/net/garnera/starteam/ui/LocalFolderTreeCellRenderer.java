/*
 * Renders JTree rows whose DefaultMutableTreeNode holds a View or a LocalFolder, picking an icon
 * from Resource, the name as text and the path as tooltip. The superclass call first applies the
 * standard selection and focus look, and then the branches overwrite icon, text and tooltip. Any
 * other user object, or a null value, gets a blank row.
 */
package tw.net.garnera.starteam.ui;

import com.starbase.starteam.View;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import tw.net.garnera.starteam.ext.LocalFolder;

public class LocalFolderTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		DefaultMutableTreeNode treeNode;
		LocalFolder localVaultTreeNode;
		
		if (value != null) {
			super.getTreeCellRendererComponent(tree,value.toString(),sel,
                    expanded,leaf,row,hasFocus);
			
			treeNode = (DefaultMutableTreeNode) value;
			if (treeNode.getUserObject() instanceof View) {
				setIcon(Resource.VIEW_ICON);
				setText(((View)treeNode.getUserObject()).getName());
				setToolTipText(((View)treeNode.getUserObject()).getPath());						
			} else if (treeNode.getUserObject() instanceof LocalFolder) {
				localVaultTreeNode = (LocalFolder) treeNode.getUserObject();
				// Remote existence is tested first, so the create-remote mark only decides the
				// icon for folders that have no remote counterpart.
				if (localVaultTreeNode.remoteExists())
					setIcon(Resource.VIEWFOLDER_ICON);
				else {
					if (localVaultTreeNode.isMarkCreateRemote())
						setIcon(Resource.LOCALFOLDER_ADD_ICON);
					else
						setIcon(Resource.LOCALFOLDER_ICON);
				}
				setText(localVaultTreeNode.getName());
				setToolTipText(localVaultTreeNode.getPath());						
			} else {
				setIcon(null);
				setText(null);		
				setToolTipText(null);
			}
		} else {
			setIcon(null);
			setText(null);		
			setToolTipText(null);
		}
		
		return this;
	}

}
