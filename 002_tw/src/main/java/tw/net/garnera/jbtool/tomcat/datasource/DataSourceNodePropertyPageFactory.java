/*
 * Gives the IDE a "Tomcat DataSource" property page; each createPropertyPage call builds a fresh
 * page bound to the node passed at construction.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class DataSourceNodePropertyPageFactory extends PropertyPageFactory {

  DataSourceNode node = null;

  public DataSourceNodePropertyPageFactory(DataSourceNode node) {
    super("Tomcat DataSource");
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new DataSourceNodePropertyPage(node);
  }
}
