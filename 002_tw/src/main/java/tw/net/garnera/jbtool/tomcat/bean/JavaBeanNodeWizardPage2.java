/*
 * Second wizard page, which wraps a JavaBeanSettingNodePropertyPage created without a node and
 * loaded by readProperties at construction. checkPage vetoes advancing while that page reports
 * invalid input. The wizard's finish later gives the page a freshly created setting node before
 * calling writeProperties, so the values entered here land on that node.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class JavaBeanNodeWizardPage2 extends BasicWizardPage {
    JavaBeanSettingNodePropertyPage javaBeanSettingNodePropertyPage = new JavaBeanSettingNodePropertyPage();

    public JavaBeanNodeWizardPage2() {
        try {
            jbInit();
            this.setPageTitle("JavaBean Resource Setting");
            this.setInstructions("Note: All blue fields are required!");
            javaBeanSettingNodePropertyPage.readProperties();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        this.add(javaBeanSettingNodePropertyPage, BorderLayout.CENTER);
    }

    public void checkPage() throws VetoException {
        if (!javaBeanSettingNodePropertyPage.isPageValid()) {
            throw new VetoException();
        }
    }
}
