/*
 * Checks that a mail session resource made through the wizard, plus an extra setting added through
 * the context menu and then selected, is kept across a project reopen. The host typed on the
 * wizard's setting page goes to the first setting, named "*". The port typed in the add dialog
 * goes only to the new "backup" setting.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import tw.net.garnera.jbtool.tomcat.TomcatTestSupport;

public class MailSessionResourceTest {

  @Test(timeout = 120000)
  public void galleryWizardAndSettingsSurviveReopening() throws Exception {
    JBProject project = TomcatTestSupport.start("Tomcat 4.1");
    WizardAction[] actions = WizardManager.getWizardActions();
    MailSessionNodeWizardAction action = null;
    for (int i = 0; i < actions.length; i++)
      if (actions[i] instanceof MailSessionNodeWizardAction)
        action = (MailSessionNodeWizardAction) actions[i];
    assertTrue(action.isEnabled());
    MailSessionNodeWizard wizard = (MailSessionNodeWizard) action.createWizard();
    ((JTextField) TomcatTestSupport.field(wizard.page2.settingPage, "textFieldHost")).setText("smtp.example.com");
    // The wizard is finished without being shown, so only the host field differs from its
    // defaults, and the node receives the default display name checked next.
    wizard.finish(null, null);
    MailSessionNode session = (MailSessionNode) project.findNodes(MailSessionNode.class)[0];
    assertEquals("mail/JavaMailSessionName", session.getDisplayName());
    assertEquals("smtp.example.com", MailSessionSettingNodePropertyGroup.smtpHostProperty.getValue(session.getMailSessionSettingNode()));

    TomcatTestSupport.click(TomcatTestSupport.contextItem(session, "Add setting"));
    // The add dialog opened by the click above is filled through its private fields, and its
    // nested setting page holds the port field.
    JDialog dialog = TomcatTestSupport.dialog();
    ((JTextField) TomcatTestSupport.field(dialog, "textFieldName")).setText("backup");
    ((JTextField) TomcatTestSupport.field(TomcatTestSupport.field(dialog, "mailSessionSettingNodePropertyPage"), "textFieldPort")).setText("2525");
    // OK is pressed on the event thread and waited for, so "backup" exists before the lookup
    // below.
    SwingUtilities.invokeAndWait(((JButton) TomcatTestSupport.find(dialog.getContentPane(), JButton.class, "OK"))::doClick);
    MailSessionSettingNode backup = session.findMailSessionSettingNode("backup");
    SwingUtilities.invokeAndWait(TomcatTestSupport.contextItem(backup, "Use this setting")::doClick);
    assertEquals(backup, session.getMailSessionSettingNode());

    // After the reopen, "backup" must still be the selected setting with its own port, while "*"
    // keeps the host from the wizard.
    MailSessionNode again = (MailSessionNode) TomcatTestSupport.reopen(project).findNodes(MailSessionNode.class)[0];
    assertEquals("backup", again.getMailSessionSettingNode().getName());
    assertEquals("2525", MailSessionSettingNodePropertyGroup.smtpPortProperty.getValue(again.getMailSessionSettingNode()));
    assertEquals("smtp.example.com", MailSessionSettingNodePropertyGroup.smtpHostProperty.getValue(again.findMailSessionSettingNode("*")));
  }
}
