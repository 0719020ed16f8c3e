package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JTabbedPane;

import tw.net.garnera.jbtool.codeformatting.braces.BracesPropertyPage;
import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;
import tw.net.garnera.jbtool.codeformatting.method.SortMethodPropertyPage;

/**
 * Tabbed container for the per-project pages. The Jalopy tab appears only when JalopyManager
 * supplies a page.
 */
public class FormattingExtPropertyPage extends PropertyPage {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JBProject jbProject = null;
    private JTabbedPane childTabbedPane = new JTabbedPane();

    public FormattingExtPropertyPage(JBProject prj){
        this.setLayout(borderLayout1);
        this.add(childTabbedPane, BorderLayout.CENTER);
        
        this.jbProject = prj;
        PropertyPage page;
        page = JalopyManager.getPropertyPage(prj);
        if (page != null) {
          childTabbedPane.add(page, Resource.getString("PropertyPage.Jalopy"));
        }
        childTabbedPane.add(new SortMethodPropertyPage(prj), Resource.getString("PropertyPage.SortMethod"));
        childTabbedPane.add(new BracesPropertyPage(prj), Resource.getString("PropertyPage.Braces"));
    }
      /**Called by Properties after this property page is canceled. */
    public void pageCanceled(){
    }
    public HelpTopic getHelpTopic(){
        return null;
    }
    /**Called by Properties before showing the page to the user; lets every child page read its properties. */
    public void readProperties(){
      // Tabs that are not PropertyPage instances are skipped.
      Component cps[] = childTabbedPane.getComponents();
      for(int i=0;i<cps.length;i++)
        if(cps[i] instanceof PropertyPage)
          ((PropertyPage)cps[i]).readProperties();
    }
    /**Called by Properties when the OK button is pressed; lets every child page write its properties. */
    public void writeProperties(){
      // Each child page writes its own properties. Tabs that are not PropertyPage instances are
      // skipped.
      Component cps[] = childTabbedPane.getComponents();
      for(int i=0;i<cps.length;i++)
        if(cps[i] instanceof PropertyPage)
          ((PropertyPage)cps[i]).writeProperties();
    }
}
