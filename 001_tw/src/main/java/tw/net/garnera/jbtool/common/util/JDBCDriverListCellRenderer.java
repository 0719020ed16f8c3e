/*
 * Renders list entries as class names and colors in red any name that Class.forName cannot load.
 */
package tw.net.garnera.jbtool.common.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class JDBCDriverListCellRenderer extends JLabel
						 implements ListCellRenderer {
	Color selectedBackground=new Color(0, 0, 128);
	public JDBCDriverListCellRenderer() {
		setOpaque(true);
	}
	public Component getListCellRendererComponent(JList list,
											Object value,
											int idx,
											boolean selected,
											boolean cellHasFocus) {
		setText(value.toString());
		setBackground(selected ? selectedBackground : Color.white);
		try  {
			// A successful load also runs the class's static initializer the first time; only
			// loadable names get the normal black or white text.
			Class.forName(value.toString());
			setForeground(selected ? Color.white: Color.black);
		} catch (Exception ex) {
			setForeground(Color.red);
		}
		return this;
	}
}
