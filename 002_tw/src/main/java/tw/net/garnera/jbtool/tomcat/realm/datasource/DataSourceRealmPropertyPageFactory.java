/*
 * Hands out DataSourceRealmPropertyPage instances under the group's page title. It passes along
 * the node and the owning realm page captured at construction, so every page it creates edits the
 * same node.
 */
package tw.net.garnera.jbtool.tomcat.realm.datasource;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

public class DataSourceRealmPropertyPageFactory extends PropertyPageFactory {
  private Node node = null;
  private RealmPropertyPage realmPropertyPage = null;

  public DataSourceRealmPropertyPageFactory(Node node, RealmPropertyPage realmPropertyPage) {
    super(DataSourceRealmPropertyGroup.PROPERTY_PAGE_TITLE);
    this.node = node;
    this.realmPropertyPage = realmPropertyPage;
  }

  /**
   * Each call builds a fresh page, and its widgets stay empty until readProperties loads them.
   */
  public PropertyPage createPropertyPage() {
    return new DataSourceRealmPropertyPage(node,realmPropertyPage);
  }

  public boolean isCreateImmediately() {
    return true;
  }
}
