package tw.net.garnera.jbtool.tomcat.realm.memory;

import com.borland.primetime.properties.NodeProperty;

import tw.net.garnera.jbtool.common.properties.NodePathPropertyExt;

/**
 * Property definitions for the Memory realm. CATEGORY groups them, and the page factory passes the
 * same key to its superclass.
 */
public class MemoryRealmPropertyGroup {
	// Property page title
	public static final String PROPERTY_PAGE_TITLE = "MemoryRealm";	
	// Property key for Memory Realm properties category
	public static final String CATEGORY = "MemoryRealm";

	// Property definition (Class Name)
	public static NodeProperty ClassName =
		new NodeProperty(CATEGORY, "className", "org.apache.catalina.realm.MemoryRealm");
	
	// Property definition (Path Name)
	public static NodePathPropertyExt PathName =
		new NodePathPropertyExt(CATEGORY, "pathname", "", null);

	// Array of these properties
	public static NodeProperty[] Properties = {
		ClassName, PathName
	};
}
