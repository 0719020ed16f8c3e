/*
 * Renders JTree rows holding a View or a Folder, giving each its view or folder icon from
 * Resource, its name as text and its path as tooltip; any other content, or a null value, produces
 * an empty row.
 */
package tw.net.garnera.starteam.ui;

import com.starbase.starteam.Folder;
import com.starbase.starteam.View;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ViewFolderTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		DefaultMutableTreeNode treeNode;
		
		if (value!=null) {
			super.getTreeCellRendererComponent(tree,value.toString(),sel,
                    expanded,leaf,row,hasFocus);
			
			// The cast assumes the tree model is built from DefaultMutableTreeNode; any other
			// non-null node type throws ClassCastException here.
			treeNode = (DefaultMutableTreeNode) value;
			if (treeNode.getUserObject() instanceof View) {
				setIcon(Resource.VIEW_ICON);
				setText(((View)treeNode.getUserObject()).getName());
				setToolTipText(((View)treeNode.getUserObject()).getPath());						
			} else if (treeNode.getUserObject() instanceof Folder) {
				setIcon(Resource.VIEWFOLDER_ICON);
				setText(((Folder)treeNode.getUserObject()).getName());
				setToolTipText(((Folder)treeNode.getUserObject()).getPath());						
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
