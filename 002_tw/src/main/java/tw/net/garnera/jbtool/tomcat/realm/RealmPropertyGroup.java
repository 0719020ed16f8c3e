package tw.net.garnera.jbtool.tomcat.realm;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class RealmPropertyGroup implements PropertyGroup {

	public static final String SUB_PROD_NAME = "Tomcat Utility - Realm";

	public static final String PROPERTY_PAGE_TITLE = "Tomcat Realm";
	/** Categories  */
	public static final String CATEGORY = "Realm";

	/** Properties  */
	public static NodeIntegerProperty REALM_TYPE = new NodeIntegerProperty(CATEGORY, "realmType", 0);
    
    /**
     * Returns a page factory only for a WebModuleNode whose project has Tomcat support, and null
     * for any other object.
     */
    public PropertyPageFactory getPageFactory(Object object) {
		// Any Error raised during the check or while building the factory means no page is shown;
		// it is not propagated.
		try{				
			if ( (object instanceof WebModuleNode // 若選取物件是 Web Module Node 則提供選單
				 ) && (TomcatUtil.isSupport(((Node)object).getProject()) // 若專案有開啟此功能
						 )
				){	
				return new tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPageFactory ( (Node)object);
			}
		}catch(Error e){
			return null;
		}	
        return null;
    }

    /**
     * If you have any initialization duties, perform them here.  There are no
     * required actions to be performed by the implementor during this method.
     */
    public void initializeProperties() {
    }

    public static void initOpenTool(byte major, byte minor) {
		// When the suite feature is off the group is never registered, so getPageFactory is never
		// called.
		if ( MOTSuite.isEnabled("Tomcat_Utility") == false) {
			return; // 是否有開啟 M.O.T. Suite
		}
	    System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);
        PropertyManager.registerPropertyGroup(new RealmPropertyGroup());
    }
}
