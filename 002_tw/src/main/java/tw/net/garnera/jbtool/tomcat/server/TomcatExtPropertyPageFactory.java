/*
 * Property page factory for one project, created by TomcatExtPropertyGroup.getPageFactory, which
 * titles the page and hands the project to each TomcatExtPropertyPage.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class TomcatExtPropertyPageFactory extends PropertyPageFactory
{
    JBProject jbProject = null;

    public TomcatExtPropertyPageFactory(JBProject project)
    {
        super(TomcatExtPropertyGroup.PROPERTY_PAGE_TITLE);
        this.jbProject = project;
    }

    public PropertyPage createPropertyPage()
    {
        // Each call builds a new page bound to the same project.
        return new TomcatExtPropertyPage(jbProject);
    }
}
