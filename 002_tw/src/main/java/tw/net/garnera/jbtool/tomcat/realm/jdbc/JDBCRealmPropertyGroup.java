/*
 * Declares the node properties that hold one JDBCRealm configuration, all in the same category.
 * JDBCRealmPropertyPage reads each one from a node into an input field and writes the edited value
 * back, and the factory takes its page title from the constant here.
 */
package tw.net.garnera.jbtool.tomcat.realm.jdbc;

import com.borland.primetime.properties.NodeProperty;

public class JDBCRealmPropertyGroup {
    public static final String PROPERTY_PAGE_TITLE       = "JDBCRealm";
    public static final String CATEGORY                  = "JDBCRealm";

    /**
     * Apart from the name, the third constructor argument is the only thing that differs between
     * these properties. It is the JDBCRealm class name here, "0" for Debug, and an empty string
     * for every other property.
     */
    public static NodeProperty ClassName                 = new NodeProperty(CATEGORY, "className", "org.apache.catalina.realm.JDBCRealm");
    public static NodeProperty DriverName                = new NodeProperty(CATEGORY, "driverName", "");
    public static NodeProperty ConnectionURL             = new NodeProperty(CATEGORY, "connectionURL", "");
    public static NodeProperty ConnectionName            = new NodeProperty(CATEGORY, "connectionName", "");
    public static NodeProperty ConnectionPassword        = new NodeProperty(CATEGORY, "connectionPassword", "");
    public static NodeProperty UserTable                 = new NodeProperty(CATEGORY, "userTable", "");
    public static NodeProperty UserRoleTable             = new NodeProperty(CATEGORY, "userRoleTable", "");
    public static NodeProperty UserNameCol               = new NodeProperty(CATEGORY, "userNameCol", "");
    public static NodeProperty UserCredCol               = new NodeProperty(CATEGORY, "userCredCol", "");
    public static NodeProperty RoleNameCol               = new NodeProperty(CATEGORY, "roleNameCol", "");
    public static NodeProperty Digest                    = new NodeProperty(CATEGORY, "digest", "");
    public static NodeProperty Debug                     = new NodeProperty(CATEGORY, "debug", "0");

    /**
     * Lists all twelve properties above, in declaration order.
     */
    public static NodeProperty[] Properties              = {
					ClassName,                      
					DriverName,                     
					ConnectionURL,                  
					ConnectionName,                 
					ConnectionPassword,             
					UserTable,                      
					UserRoleTable,                  
					UserNameCol,                    
					UserCredCol,                    
					RoleNameCol,                    
					Digest,
					Debug };         
}
