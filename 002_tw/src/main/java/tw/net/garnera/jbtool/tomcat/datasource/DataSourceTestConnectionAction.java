/*
 * Tests the JDBC settings of a data-source setting node. It loads the configured driver class by
 * name, starts from the node's connection properties, adds user and password only when they are
 * non-blank, connects to the configured URL and closes the connection at once, then reports
 * success or the exception in a dialog. As a Swing Action it answers only the small-icon key and
 * is enabled only when a setting node is present; listener, putValue and setEnabled calls have no
 * effect.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DataSourceTestConnectionAction implements Action {
	private DataSourceSettingNode dataSourceSettingNode;

	public DataSourceTestConnectionAction(DataSourceNode dataSourceNode) {
		dataSourceSettingNode = dataSourceNode.getDataSourceSettingNode();
	}

	public DataSourceTestConnectionAction(DataSourceSettingNode
										dataSourceSettingNode) {
		this.dataSourceSettingNode = dataSourceSettingNode;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Driver driver = (Driver)Class.forName(DataSourceSettingNodePropertyGroup.DriverClassName.getValue(
			dataSourceSettingNode)).newInstance();

			Properties prop = DataSourceSettingNodePropertyGroup.
			getConnectionProperties(dataSourceSettingNode);

			// A blank username leaves any "user" entry already in the connection properties
			// untouched; a null value would throw here and land in the error dialog.
			if (DataSourceSettingNodePropertyGroup.Username.getValue(
			dataSourceSettingNode).trim().length() > 0) {
				prop.setProperty("user",
				DataSourceSettingNodePropertyGroup.Username.getValue(
				dataSourceSettingNode));
			}

			if (DataSourceSettingNodePropertyGroup.Password.getValue(
			dataSourceSettingNode).trim().length() > 0) {
				prop.setProperty("password",
				DataSourceSettingNodePropertyGroup.Password.getValue(
				dataSourceSettingNode));
			}
			// Per JDBC, connect returns null when the driver does not accept the URL, so close
			// then throws and the error dialog is shown instead of success.
			Connection con = driver.connect(
			DataSourceSettingNodePropertyGroup.Url.getValue(
			dataSourceSettingNode), prop);
			con.close();

			JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
			"Connection test success", "Connection Test",
			JOptionPane.INFORMATION_MESSAGE);

		} catch (Exception ex) {
			// Any failure, from class loading through connect and close, is shown as the
			// exception's text.
			JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
			ex, "Connection Test", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public Object getValue(String key) {
		if (key.equals("SmallIcon") == true) {
			return Resource.TEST_CONNECTION;
		}
		return null;
	}

	public boolean isEnabled() {
		// False when the DataSourceNode constructor received no setting node from
		// getDataSourceSettingNode.
		return dataSourceSettingNode != null;
	}

	public void putValue(String key, Object value) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	public void setEnabled(boolean b) {
	}

	public String toString() {
		return "Test connection";
	}
}
