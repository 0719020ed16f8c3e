/*
 * Builds JDBCRealm property pages titled with JDBCRealmPropertyGroup.PROPERTY_PAGE_TITLE. Each
 * page it creates gets the node and parent realm page given to this factory, so all of them read
 * and write the same node and check the same realm type.
 */
package tw.net.garnera.jbtool.tomcat.realm.jdbc;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

public class JDBCRealmPropertyPageFactory extends PropertyPageFactory {
  private Node node = null;
  private RealmPropertyPage realmPropertyPage = null;

  public JDBCRealmPropertyPageFactory(Node node,
                                      RealmPropertyPage realmPropertyPage) {
    super(JDBCRealmPropertyGroup.PROPERTY_PAGE_TITLE);
    this.node = node;
    this.realmPropertyPage = realmPropertyPage;
  }

  public PropertyPage createPropertyPage() {
    return new JDBCRealmPropertyPage(node, realmPropertyPage);
  }

  /**
   * Always returns true.
   */
  public boolean isCreateImmediately() {
    return true;
  }

}
