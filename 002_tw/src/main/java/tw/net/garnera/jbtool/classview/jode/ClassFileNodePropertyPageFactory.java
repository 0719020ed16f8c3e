/*
 * Makes a property page factory titled "JODE" that builds a ClassFileNodePropertyPage for the
 * FileNode given at construction.
 */
package tw.net.garnera.jbtool.classview.jode;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class ClassFileNodePropertyPageFactory extends PropertyPageFactory {
    private FileNode fileNode;

    public ClassFileNodePropertyPageFactory(FileNode fileNode) {
        super("JODE");
        this.fileNode = fileNode;
    }

    /**
     * Each call builds a new page for the same node.
     */
    public PropertyPage createPropertyPage() {
        return new ClassFileNodePropertyPage(fileNode);
    }
}
