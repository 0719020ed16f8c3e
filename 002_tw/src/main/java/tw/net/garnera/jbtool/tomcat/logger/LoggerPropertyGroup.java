/*
 * Registers the Tomcat logger property group with the IDE, but only when the suite's
 * Tomcat_Utility feature is enabled. The IDE then asks the group for a page factory per object;
 * only web module nodes whose project passes TomcatUtil.isSupport get a logger page. The
 * NodeProperty fields are shared by the page, which reads and writes them per node under the
 * "TomcatLogger" category.
 */
package tw.net.garnera.jbtool.tomcat.logger;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class LoggerPropertyGroup implements PropertyGroup {
	public static final String SUB_PROD_NAME = "Tomcat Utility - Logger";
	public static final String PROPERTY_PAGE_TITLE = "Tomcat Logger";

	/**
	 * Stored as "0" or "1" while the other flags use "true"/"false"; the page treats anything
	 * other than "0" as enabled.
	 */
	public static NodeProperty Enable = new NodeProperty("TomcatLogger", "enable", "0");
	public static NodeProperty ClassName = new NodeProperty("TomcatLogger", "className", "tw.net.garnera.jbtool.tomcat.server.Tomcat4xExtLogger");
	public static NodeProperty ShowModuleName = new NodeProperty("TomcatLogger", "showModuleName", "true");
	public static NodeProperty ShowTimeStamp = new NodeProperty("TomcatLogger", "showTimeStamp", "true");
	public static NodeProperty Stdout = new NodeProperty("TomcatLogger", "stdout", "true");

	/**
	 * Lists every logger setting except Enable.
	 */
	public static NodeProperty[] Properties4x = {
		ClassName,
		ShowModuleName,
		ShowTimeStamp,
		Stdout,
	};

	public PropertyPageFactory getPageFactory(Object obj) {
		try {
			if(obj instanceof WebModuleNode && (TomcatUtil.isSupport(((Node)obj).getProject()))) {
				return new LoggerPropertyPageFactory((Node)obj);
			} else {
				return null;
			}
		} catch (Error e) {
			return null;
		}
	}

	public void initializeProperties() {

	}


	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		if(!MOTSuite.isEnabled("Tomcat_Utility")) return;
		System.out.println("MOTSuite2006 --> Tomcat Utility - Logger");
		PropertyManager.registerPropertyGroup(new LoggerPropertyGroup());
	}


}
