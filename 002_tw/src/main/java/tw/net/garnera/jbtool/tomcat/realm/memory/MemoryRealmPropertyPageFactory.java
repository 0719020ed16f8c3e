package tw.net.garnera.jbtool.tomcat.realm.memory;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

/**
 * A factory for Memory realm property pages.
 */
public class MemoryRealmPropertyPageFactory extends PropertyPageFactory {
	/** Active node. */
	private Node node = null;
	
	/** Parent Realm property page. */
	private RealmPropertyPage realmPropertyPage = null;
	
	/**
	 * Constructor for MemoryRealmPropertyPageFactory.
	 * 
	 * @param n					active node
	 * @param parentPropertyPage	parent Realm property page 
	 */
	public MemoryRealmPropertyPageFactory(Node n, RealmPropertyPage parentPropertyPage) {
		// Registers under the Memory realm category so this page matches the property definitions
		// above.
		super(MemoryRealmPropertyGroup.CATEGORY);
		node = n;
		realmPropertyPage = parentPropertyPage;
	}

	public PropertyPage createPropertyPage() {
		// Each call builds a new page bound to the node and parent page captured at construction.
		return new MemoryRealmPropertyPage(node, realmPropertyPage);
	}

	public boolean isCreateImmediately() {
		// Always true for Memory realm pages.
		return true;
	}
}
