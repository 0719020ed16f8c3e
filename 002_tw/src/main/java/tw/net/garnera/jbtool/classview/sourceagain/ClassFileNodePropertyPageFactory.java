/*
 * Builds SourceAgain-titled settings pages for the one file node given at construction, and each
 * createPropertyPage call makes a new page for that node.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * 設定頁面工廠。
 */
public class ClassFileNodePropertyPageFactory extends PropertyPageFactory {	
    private FileNode fileNode;

	public ClassFileNodePropertyPageFactory(FileNode fileNode) {
		super("SourceAgain");
		this.fileNode = fileNode;
	}
	
	public PropertyPage createPropertyPage() {		
		return new ClassFileNodePropertyPage(fileNode);
	}	
}
