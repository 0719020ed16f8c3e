/*
 * Serves both as a property group and as the factory for the "Connection Pool Parameters" page.
 * getPageFactory returns a new factory bound to the object when it is a DataSourceSettingNode, and
 * null otherwise. The no-argument instance leaves node null.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class DataSourceSettingNodePoolPropertyPageFactory
    extends PropertyPageFactory implements PropertyGroup {

  DataSourceSettingNode node = null;

  public DataSourceSettingNodePoolPropertyPageFactory() {
    super("Connection Pool Parameters");
  }

  public DataSourceSettingNodePoolPropertyPageFactory(DataSourceSettingNode node) {
    super("Connection Pool Parameters");
    this.node = node;
  }
  public PropertyPage createPropertyPage() {
    return new DataSourceSettingNodePoolPropertyPage(node);
  }

  /**
   * Returns 1, higher than the database factory's 0.
   */
  public int getDisplaySequence(){
    return 1;
  }

  /**
   * Each matching object gets its own factory, so every page it creates edits that node.
   */
  public PropertyPageFactory getPageFactory(Object obj) {
    if( obj instanceof DataSourceSettingNode )
      return new DataSourceSettingNodePoolPropertyPageFactory( (DataSourceSettingNode) obj );
    return null;
  }

  public void initializeProperties(){
  }
}
