/*
 * Serves both as a property group and as the factory for the "Database Settings" page.
 * getPageFactory returns a new factory bound to the object when it is a DataSourceSettingNode, and
 * null otherwise. The no-argument instance leaves node null.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class DataSourceSettingNodeDatabasePropertyPageFactory
    extends PropertyPageFactory implements PropertyGroup {

  DataSourceSettingNode node = null;

  public DataSourceSettingNodeDatabasePropertyPageFactory() {
    super("Database Settings");
  }

  public DataSourceSettingNodeDatabasePropertyPageFactory(DataSourceSettingNode node) {
    super("Database Settings");
    this.node = node;
  }
  public PropertyPage createPropertyPage() {
    return new DataSourceSettingNodeDatabasePropertyPage(node);
  }

  /**
   * Returns 0, lower than the pool factory's 1.
   */
  public int getDisplaySequence(){
    return 0;
  }

  /**
   * Each matching object gets its own factory, so every page it creates edits that node.
   */
  public PropertyPageFactory getPageFactory(Object obj) {
    if( obj instanceof DataSourceSettingNode )
      return new DataSourceSettingNodeDatabasePropertyPageFactory( (DataSourceSettingNode) obj );
    return null;
  }

  public void initializeProperties(){
  }
}
