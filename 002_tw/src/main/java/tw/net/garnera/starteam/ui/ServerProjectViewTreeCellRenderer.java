/*
 * Renders JTree rows for a server, project and view hierarchy. A ServerExt shows its toString text
 * with a logon or logoff icon, a Project shows its name with its default view's path as tooltip,
 * and a View shows its name and path. Every other user object, and a null value, leaves the row
 * blank.
 */
package tw.net.garnera.starteam.ui;

import com.starbase.starteam.Project;
import com.starbase.starteam.Server;
import com.starbase.starteam.View;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import tw.net.garnera.starteam.ext.ServerExt;

public class ServerProjectViewTreeCellRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		DefaultMutableTreeNode treeNode;
		ServerExt usc;
		
		// The renderer returns itself for every row, so each branch resets icon, text and tooltip;
		// otherwise values from the previously painted row would remain.
		if (value != null) {
			super.getTreeCellRendererComponent(tree,value.toString(),sel,
                    expanded,leaf,row,hasFocus);
			
			treeNode = (DefaultMutableTreeNode) value;
			if (treeNode.getUserObject() instanceof ServerExt) {
				usc = (ServerExt) treeNode.getUserObject();
				setText(usc.toString());
				setToolTipText(null);
				
				// The logon state comes from Server, which ServerExt extends.
				if (usc.isLoggedOn())
					 setIcon(Resource.LOGON_ICON);
				else
					setIcon(Resource.LOGOFF_ICON);					
			} else if (treeNode.getUserObject() instanceof Project) {
				setIcon(Resource.PROJECT_ICON);
				setText(((Project)treeNode.getUserObject()).getName());
				// Any exception while reaching the default view just drops the tooltip, so the row
				// still paints.
				try { 
					setToolTipText(((Project)treeNode.getUserObject()).getDefaultView().getPath());
				} catch (Exception e) {
					setToolTipText(null);
				}
			} else if (treeNode.getUserObject() instanceof View) {
				setIcon(Resource.VIEW_ICON);
				setText(((View)treeNode.getUserObject()).getName());
				setToolTipText(((View)treeNode.getUserObject()).getPath());						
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
