/*
 * Produces ClassFileNodePropertyPage instances for the one node given at construction, under the
 * shared page title. ClassCracker3PropertyGroup.getPageFactory creates it.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class ClassFileNodePropertyPageFactory extends PropertyPageFactory{
	private FileNode fileNode;
	public ClassFileNodePropertyPageFactory(FileNode aNode){
		super(ClassCracker3PropertyGroup.PROPERTY_PAGE_TITLE);
		fileNode=aNode;
	}
	public PropertyPage createPropertyPage(){
		return new ClassFileNodePropertyPage(fileNode);
	}

}
