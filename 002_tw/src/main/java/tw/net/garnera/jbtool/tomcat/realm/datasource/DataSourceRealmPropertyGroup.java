/*
 * Declares the DataSourceRealm category of node properties. Each NodeProperty pairs the shared
 * category with a key and a default value. The property page in this package reads and writes each
 * of them against a project node through getValue and setValue. The Properties array gathers the
 * whole set in one order for callers that handle them together.
 */
package tw.net.garnera.jbtool.tomcat.realm.datasource;

import com.borland.primetime.properties.NodeProperty;

public class DataSourceRealmPropertyGroup {
  public final static String PROPERTY_PAGE_TITLE  = "DataSourceRealm";
  public final static String CATEGORY  = "DataSourceRealm";
  /**
   * Prepended to the data source name on write, and its length is cut off again on read, so both
   * sides must use this same value.
   */
  public final static String JNDI_Prefix = "";

  /**
   * Defaults to Tomcat's DataSourceRealm class, and no widget on the property page edits it.
   */
  public static NodeProperty ClassName =
      new NodeProperty(CATEGORY, "className", "org.apache.catalina.realm.DataSourceRealm");
  public static NodeProperty DataSourceName =
      new NodeProperty(CATEGORY, "dataSourceName", "");
  public static NodeProperty UserTable =
      new NodeProperty(CATEGORY, "userTable",
                       "");
  public static NodeProperty UserRoleTable =
      new NodeProperty(CATEGORY, "userRoleTable",
                       "");
  public static NodeProperty UserNameCol =
      new NodeProperty(CATEGORY, "userNameCol",
                       "");
  public static NodeProperty UserCredCol =
      new NodeProperty(CATEGORY, "userCredCol",
                       "");
  public static NodeProperty RoleNameCol =
      new NodeProperty(CATEGORY, "roleNameCol",
                       "");
  public static NodeProperty Digest =
      new NodeProperty(CATEGORY, "digest",
                       "");
  /**
   * Defaults to "0", which passes the page's check that debug parses as an integer of at least
   * zero.
   */
  public static NodeProperty Debug =
      new NodeProperty(CATEGORY, "debug",
                       "0");

  /**
   * Keeps the order of the declarations above. A property missing from this array is left out by
   * any caller that walks the set.
   */
  public static NodeProperty[] Properties = {ClassName, 
                                             DataSourceName, 
                                             UserTable, 
                                             UserRoleTable, 
                                             UserNameCol, 
                                             UserCredCol, 
                                             RoleNameCol, 
                                             Digest, 
                                             Debug};



}
