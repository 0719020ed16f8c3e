/*
 * First wizard page, which wraps a JavaBeanNodePropertyPage with no node so that it collects
 * values for a new resource. The embedded page is filled with its defaults at construction.
 * checkPage blocks moving on by throwing a message-less VetoException whenever isPageValid fails,
 * while the embedded page reports the error text itself.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class JavaBeanNodeWizardPage1 extends BasicWizardPage {
    JavaBeanNodePropertyPage javaBeanNodePropertyPage = new JavaBeanNodePropertyPage();

    public JavaBeanNodeWizardPage1() {
        try {
            jbInit();
            this.setPageTitle("JavaBean Resource");
            this.setInstructions("Note: All blue fields are required!");
            javaBeanNodePropertyPage.readProperties();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        this.add(javaBeanNodePropertyPage, BorderLayout.CENTER);
    }

    public void checkPage() throws VetoException {
        if (!javaBeanNodePropertyPage.isPageValid()) {
            throw new VetoException();
        }
    }
}
