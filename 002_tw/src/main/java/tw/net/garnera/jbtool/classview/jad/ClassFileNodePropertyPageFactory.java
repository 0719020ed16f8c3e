/*
 * Creates a ClassFileNodePropertyPage for the node it was built with, titled by
 * JADPropertyGroup.PROPERTY_PAGE_TITLE; JADPropertyGroup.getPageFactory returns it only for class
 * file nodes while ENABLED is true.
 */
package tw.net.garnera.jbtool.classview.jad;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class ClassFileNodePropertyPageFactory extends PropertyPageFactory
{
	private FileNode fileNode;
	
	public ClassFileNodePropertyPageFactory( FileNode fileNode )
	{
		super( JADPropertyGroup.PROPERTY_PAGE_TITLE );
		this.fileNode = fileNode;
	}

	public PropertyPage createPropertyPage()
	{
		return new ClassFileNodePropertyPage( fileNode );
	}
}
