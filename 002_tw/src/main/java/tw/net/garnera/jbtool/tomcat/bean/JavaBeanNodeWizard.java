/*
 * Runs the two-page wizard that creates a Tomcat JavaBean resource together with its first
 * setting. finish must write page1 first, because that creates the JavaBeanNode. A
 * JavaBeanSettingNode is then made under it, named '*' and selected by its two-argument
 * constructor, and page2 writes into it.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;

public class JavaBeanNodeWizard extends BasicWizard {
    JavaBeanNodeWizardPage1 page1 = new JavaBeanNodeWizardPage1();
    JavaBeanNodeWizardPage2 page2 = new JavaBeanNodeWizardPage2();
    public JavaBeanNodeWizard() {
        this.addWizardPage(page1);
        this.addWizardPage(page2);
    }
    protected void finish() throws VetoException {
        super.finish();
        page1.javaBeanNodePropertyPage.writeProperties();
        page2.javaBeanSettingNodePropertyPage.node = new JavaBeanSettingNode((page1.javaBeanNodePropertyPage.node).getProject(), page1.javaBeanNodePropertyPage.node);
        page2.javaBeanSettingNodePropertyPage.writeProperties();
    }
    public String getWizardTitle() {
        return "Tomcat JavaBean Resource Wizard";
    }
}
