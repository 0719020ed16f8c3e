/*
 * Drives the bean resource feature through its UI and checks what survives a project reopen. The
 * test finds the registered wizard action and creates a bean node from the wizard. It then adds,
 * selects and duplicates named settings through context-menu dialogs, converts a node built the
 * older way, and edits a property page. Later assertions depend on the state left by earlier
 * steps, so the order of steps matters. The addSetting helper works on whichever dialog is
 * showing, so it must run right after the menu click that opened one.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import tw.net.garnera.jbtool.tomcat.TomcatTestSupport;

public class JavaBeanResourceTest {

  /** Fills the add/dupe dialog that is showing and clicks OK. */
  private static void addSetting(String name, String className) throws Exception {
    JDialog dialog = TomcatTestSupport.dialog();
    ((JTextField) TomcatTestSupport.field(dialog, "textFieldName")).setText(name);
    // A null class name leaves the page fields as the dialog filled them. The dupe step relies on
    // this so it can check that the copied class name and comment came from the source setting.
    if (className != null) {
      Object page = TomcatTestSupport.field(dialog, "javaBeanSettingNodePropertyPage");
      ((JTextField) TomcatTestSupport.field(page, "textFieldClassName")).setText(className);
      ((JTextArea) TomcatTestSupport.field(page, "textAreaComment")).setText("for " + name);
    }
    // invokeAndWait blocks until the OK handler has returned on the event thread, so the new
    // setting node exists before the caller looks it up by name.
    SwingUtilities.invokeAndWait(((JButton) TomcatTestSupport.find(dialog.getContentPane(), JButton.class, "OK"))::doClick);
  }

  @Test(timeout = 120000)
  public void galleryWizardSettingsMenuAndPagesSurviveReopening() throws Exception {
    JBProject project = TomcatTestSupport.start("Tomcat 5.5");
    WizardAction[] actions = WizardManager.getWizardActions();
    JavaBeanNodeWizardAction action = null;
    // Every registered wizard action is scanned, and if several match, the last one found is used.
    for (int i = 0; i < actions.length; i++)
      if (actions[i] instanceof JavaBeanNodeWizardAction)
        action = (JavaBeanNodeWizardAction) actions[i];
    assertTrue(action.isEnabled());
    JavaBeanNodeWizard wizard = (JavaBeanNodeWizard) action.createWizard();
    ((JTextField) TomcatTestSupport.field(wizard.page2.javaBeanSettingNodePropertyPage, "textFieldClassName")).setText("demo.Counter");
    // Finishing without showing a dialog builds the node from the page values as they are. The
    // checks below show that the first setting is named "*" and holds the class typed on page 2.
    wizard.finish(null, null);
    JavaBeanNode bean = (JavaBeanNode) project.findNodes(JavaBeanNode.class)[0];
    assertEquals("bean/JavaBeanResourceName", bean.getDisplayName());
    assertEquals("*", bean.getJavaBeanSettingNode().getName());
    assertEquals("demo.Counter", JavaBeanSettingNodePropertyGroup.ClassName.getValue(bean.getJavaBeanSettingNode()));

    TomcatTestSupport.click(TomcatTestSupport.contextItem(bean, "Add setting"));
    addSetting("test", "demo.TestCounter");
    JavaBeanSettingNode test = bean.findJavaBeanSettingNode("test");
    // Choosing "test" must clear Select on the "*" setting, so only one setting is marked as
    // selected at a time.
    SwingUtilities.invokeAndWait(TomcatTestSupport.contextItem(test, "Use this setting")::doClick);
    assertEquals(test, bean.getJavaBeanSettingNode());
    assertFalse(JavaBeanSettingNodePropertyGroup.Select.getBoolean(bean.findJavaBeanSettingNode("*")));
    TomcatTestSupport.click(TomcatTestSupport.contextItem(test, "Dupe this setting"));
    // Only the name is typed here, so the class name and the "for test" comment must have been
    // copied from "test".
    addSetting("copy", null);
    assertEquals("demo.TestCounter", JavaBeanSettingNodePropertyGroup.ClassName.getValue(bean.findJavaBeanSettingNode("copy")));
    assertEquals("for test", JavaBeanSettingNodePropertyGroup.Comment.getValue(bean.findJavaBeanSettingNode("copy")));

    // This node carries its class name on the node itself and has no setting child, so it offers
    // no "Add setting" item. "Convert setting" moves the class name into a setting node.
    JavaBeanNode old = new JavaBeanNode(project, project, "bean/Old");
    JavaBeanNode.ClassName.setValue(old, "demo.Old");
    assertNull(TomcatTestSupport.contextItem(old, "Add setting"));
    SwingUtilities.invokeAndWait(TomcatTestSupport.contextItem(old, "Convert setting")::doClick);
    assertEquals("demo.Old", JavaBeanSettingNodePropertyGroup.ClassName.getValue(old.getJavaBeanSettingNode()));

    // The first page of the bean's property dialog holds a text area, and applying it stores the
    // node's Comment, which is read back after reopening.
    PropertyDialog dialog = new PropertyDialog(TomcatTestSupport.browser, "bean", PropertyManager.getPageFactories(bean), bean);
    ((JTextArea) TomcatTestSupport.find(dialog.getPages()[0], JTextArea.class, null)).setText("counts visits");
    assertTrue(dialog.apply());

    // After the reopen, the node must keep its comment and its selected "test" setting. It must
    // also have three children ("*", "test", "copy"), and the second bean node found must be the
    // converted one.
    JBProject reopened = TomcatTestSupport.reopen(project);
    JavaBeanNode again = (JavaBeanNode) reopened.findNodes(JavaBeanNode.class)[0];
    assertEquals("counts visits", JavaBeanNodePropertyGroup.Comment.getValue(again));
    assertEquals("test", again.getJavaBeanSettingNode().getName());
    assertEquals("demo.TestCounter", JavaBeanSettingNodePropertyGroup.ClassName.getValue(again.getJavaBeanSettingNode()));
    assertEquals(3, again.getChildren().length);
    assertEquals("demo.Old", JavaBeanSettingNodePropertyGroup.ClassName.getValue(((JavaBeanNode) reopened.findNodes(JavaBeanNode.class)[1]).getJavaBeanSettingNode()));
  }
}
