/*
 * Exercises the data source resource first through its wizard shown in a real dialog, then through
 * context-menu actions and a property dialog, and finally across a project reopen. Driver, URL and
 * pool fields are filled on the wizard pages before the dialog opens, and the dialog is then
 * stepped forward twice and finished. An in-memory H2 URL lets the connection test pass with no
 * outside database. The pool values entered on the wizard carry over into a duplicated setting,
 * and later edits to the duplicate stay separate from the original.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardManager;

import tw.net.garnera.jbtool.tomcat.TomcatTestSupport;

public class DataSourceResourceTest {

  @Test(timeout = 120000)
  public void galleryWizardSettingsConnectionTestAndPagesSurviveReopening() throws Exception {
    JBProject project = TomcatTestSupport.start("Tomcat 5.0");
    WizardAction[] actions = WizardManager.getWizardActions();
    DataSourceNodeWizardAction action = null;
    for (int i = 0; i < actions.length; i++)
      if (actions[i] instanceof DataSourceNodeWizardAction)
        action = (DataSourceNodeWizardAction) actions[i];
    assertTrue(action.isEnabled());
    DataSourceNodeWizard wizard = (DataSourceNodeWizard) action.createWizard();
    ((JComboBox) TomcatTestSupport.field(wizard.page2.databasePropertyPage, "driverClassNameComboBox")).setSelectedItem("org.h2.Driver");
    ((JTextField) TomcatTestSupport.field(wizard.page2.databasePropertyPage, "urlTextField")).setText("jdbc:h2:mem:shop");
    JTextField[] pool = (JTextField[]) TomcatTestSupport.field(wizard.page3.poolPropertyPage, "textFields");
    // Pool fields are addressed by position. The value typed at index 5 reads back as MaxActive
    // below.
    pool[5].setText("20");
    WizardDialog shown = new WizardDialog(TomcatTestSupport.browser, wizard);
    // The dialog is shown with invokeLater so this thread is not held while it is open. The test
    // thread then drives the dialog through further event-thread calls.
    SwingUtilities.invokeLater(() -> shown.setVisible(true));
    TomcatTestSupport.dialog();
    // Starting on the first page, two successful next() calls reach the third page, which holds
    // the pool fields.
    SwingUtilities.invokeAndWait(() -> assertTrue(shown.next() && shown.next()));
    JTextField last = pool[pool.length - 1];
    // Scrolling to the last pool field and then comparing its height with its visible height
    // checks that the pool page can bring its final row fully into view.
    SwingUtilities.invokeAndWait(() -> ((JComponent) last.getParent()).scrollRectToVisible(last.getBounds()));
    assertEquals(last.getHeight(), last.getVisibleRect().height);
    SwingUtilities.invokeAndWait(() -> assertTrue(shown.finish()));
    DataSourceNode dataSource = (DataSourceNode) project.findNodes(DataSourceNode.class)[0];
    DataSourceSettingNode star = dataSource.getDataSourceSettingNode();
    assertEquals("*", star.getName());
    assertEquals("20", DataSourceSettingNodePropertyGroup.MaxActive.getValue(star));

    TomcatTestSupport.click(TomcatTestSupport.contextItem(star, "Test connection"));
    assertEquals("Connection test success", TomcatTestSupport.message());

    // The dupe action's wizard is created directly instead of by clicking the menu item, so its
    // page fields can be set before it finishes.
    DataSourceSettingNodeWizard dupe = (DataSourceSettingNodeWizard)
        ((DataSourceSettingNodeWizardDupeAction) TomcatTestSupport.contextItem(star, "Dupe this setting").getAction()).createWizard();
    ((JTextField) TomcatTestSupport.field(dupe.page1, "textFieldName")).setText("test");
    ((JTextField) TomcatTestSupport.field(dupe.page1.databasePropertyPage, "urlTextField")).setText("jdbc:h2:mem:test");
    dupe.finish(null, null);
    DataSourceSettingNode test = dataSource.findDataSourceSettingNode("test");
    // The duplicate must copy MaxActive, while its new URL must leave the URL of the "*" setting
    // unchanged.
    assertEquals("20", DataSourceSettingNodePropertyGroup.MaxActive.getValue(test));
    assertEquals("jdbc:h2:mem:shop", DataSourceSettingNodePropertyGroup.Url.getValue(star));
    TomcatTestSupport.contextItem(test, "Use this setting").doClick();
    assertEquals(test, dataSource.getDataSourceSettingNode());
    // The "Add setting" item on the data source node must be bound to the add-wizard action.
    assertTrue(TomcatTestSupport.contextItem(dataSource, "Add setting").getAction() instanceof DataSourceSettingNodeWizardAddAction);

    PropertyDialog dialog = new PropertyDialog(TomcatTestSupport.browser, "test", PropertyManager.getPageFactories(test), test);
    // Database settings come first and pool settings second. Index 8 on the pool page holds the
    // value that reads back as MaxWait after the reopen.
    assertEquals("Database Settings", dialog.getPages()[0].getName());
    ((JTextField[]) TomcatTestSupport.field(dialog.getPages()[1], "textFields"))[8].setText("5000");
    assertTrue(dialog.apply());

    // After the reopen, the selection of "test", its MaxWait and its own URL must all have been
    // saved.
    DataSourceNode again = (DataSourceNode) TomcatTestSupport.reopen(project).findNodes(DataSourceNode.class)[0];
    assertEquals("test", again.getDataSourceSettingNode().getName());
    assertEquals("5000", DataSourceSettingNodePropertyGroup.MaxWait.getValue(again.getDataSourceSettingNode()));
    assertEquals("jdbc:h2:mem:test", DataSourceSettingNodePropertyGroup.Url.getValue(again.getDataSourceSettingNode()));
  }
}
