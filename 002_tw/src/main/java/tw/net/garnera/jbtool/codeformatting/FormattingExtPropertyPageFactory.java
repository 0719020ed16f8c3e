/*
 * Supplies the project formatting properties page under PROPERTY_PAGE_TITLE, keeping the project
 * it was built for and creating a fresh FormattingExtPropertyPage for it on each request.
 */
package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class FormattingExtPropertyPageFactory extends PropertyPageFactory{
    JBProject jbproject = null;
    public FormattingExtPropertyPageFactory(JBProject prj){
        super(FormattingExtPropertyGroup.PROPERTY_PAGE_TITLE);
        jbproject = prj;
    }
    /**
     * Single place to create the FormattingExtPropertyPage
     * @return Formatting PropertyPage
     */
    public PropertyPage createPropertyPage(){
      return new FormattingExtPropertyPage(jbproject);
    }
}
