/*
 * Supplies the Tomcat Realm property page for one node, plus three nested factories for memory,
 * JDBC and data source realm settings.
 */
package tw.net.garnera.jbtool.tomcat.realm;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class RealmPropertyPageFactory extends PropertyPageFactory {

    private Node node = null;

	private RealmPropertyPage realmPropertyPage = null;
	
    public RealmPropertyPageFactory(Node node) {
        super(RealmPropertyGroup.PROPERTY_PAGE_TITLE);
        this.node = node;       
        // The page is created once here and given both to createPropertyPage and to each nested
        // factory, so they all share one instance.
        this.realmPropertyPage = new RealmPropertyPage(node); 
    }

    public PropertyPage createPropertyPage() {
        return this.realmPropertyPage;
	}

    /**
     * Each call builds new nested factories, but every one of them receives the same node and
     * page.
     */
    public PropertyPageFactory[] getNestedFactories() {
    	return new PropertyPageFactory[] {
    		new tw.net.garnera.jbtool.tomcat.realm.memory.MemoryRealmPropertyPageFactory(node, this.realmPropertyPage),    
    		new tw.net.garnera.jbtool.tomcat.realm.jdbc.JDBCRealmPropertyPageFactory(node, this.realmPropertyPage),
    		new tw.net.garnera.jbtool.tomcat.realm.datasource.DataSourceRealmPropertyPageFactory(node, this.realmPropertyPage)
    	};
	}

    public boolean isCreateImmediately() {
        return true;
    }
}
