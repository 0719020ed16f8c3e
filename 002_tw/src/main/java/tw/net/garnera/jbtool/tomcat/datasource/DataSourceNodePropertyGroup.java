/*
 * Declares the shared, static property descriptors that a data-source node stores under the
 * "DataSource" category, each with a string default. Properties lists the connection and pool
 * settings in the order migrate walks them. As a PropertyGroup, the class supplies a property-page
 * factory for DataSourceNode objects only.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

public class DataSourceNodePropertyGroup implements PropertyGroup {
	/**
	 * Defaults to empty, which keeps the tooltip free of a Comment row.
	 */
	public static NodeProperty Comment = new NodeProperty("DataSource", "Comment", "");

	public static NodeProperty Factory =
		new NodeProperty("DataSource", "factory", "org.apache.commons.dbcp.BasicDataSourceFactory");
	public static NodeProperty Driver = new NodeProperty("DataSource", "driverClassName", "");
	public static NodeProperty URL = new NodeProperty("DataSource", "url", "");
	public static NodeProperty Username = new NodeProperty("DataSource", "username", "");
	public static NodeProperty Password = new NodeProperty("DataSource", "password", "");
	/**
	 * Every default is a string, numbers and booleans included; maxWait, for example, defaults to
	 * "10000".
	 */
	public static NodeProperty MaxActive = new NodeProperty("DataSource", "maxActive", "30");
	public static NodeProperty MaxIdle = new NodeProperty("DataSource", "maxIdle", "10");
	public static NodeProperty MaxWait = new NodeProperty("DataSource", "maxWait", "10000");
	public static NodeProperty RemoveAbandoned = new NodeProperty("DataSource", "removeAbandoned", "false");
	public static NodeProperty RemoveAbandonedTimeout = new NodeProperty("DataSource", "removeAbandonedTimeout", "300");
	public static NodeProperty LogAbandoned = new NodeProperty("DataSource", "logAbandoned", "false");

	/**
	 * Comment is left out, so migrate neither copies nor resets it.
	 */
	public static NodeProperty[] Properties = new NodeProperty[] {
		Factory,
		Driver,
		URL,
		Username,
		Password,
		MaxActive,
		MaxIdle,
		MaxWait,
		RemoveAbandoned,
		RemoveAbandonedTimeout,
		LogAbandoned
	};

	public DataSourceNodePropertyGroup() {
	}

	/**
	 * Initialize properties.
	 */
	public void initializeProperties() {
	}

	/**
	 * Get PropertyPageFactory by node.
	 * 
	 * @param node The DataSourceNode to be edited.
	 */
	public PropertyPageFactory getPageFactory(Object node) {
		// Any other object gets null, so no page is offered for it; each call builds a new factory
		// bound to the given node.
		if (!(node instanceof DataSourceNode))
			return null;

		return new DataSourceNodePropertyPageFactory((DataSourceNode) node);
	}
}
