/*
 * Fills in the run configuration's property page so that it overrides the OpenTools definition,
 * sets the child's user home and names an IDE home, then saves it and runs the project from the
 * Run menu. It checks the config file written for the launcher and waits for the child IDE to
 * create its settings folder, with the runtime reset at the end whatever the outcome.
 */
package tw.net.garnera.jbtool.opentoolrunner;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RuntimeManager;

/** The run page's OpenTools override, and Run starting the child IDE through its launcher. */
public class OpenToolRunnerExtTest {

  @Test
  public void runStartsTheChildIdeWithTheOverrideInItsConfigFile() throws Exception {
    initOpenTools("enable-OpenToolRunner_Extension=1\n");
    // The canonical path is used because the expected config lines are built from this same
    // folder.
    File dir = Files.createTempDirectory("runner").toFile().getCanonicalFile();
    File childHome = new File(dir, "home");
    Browser browser = openProject(dir);
    RunConfiguration configuration = new RunConfiguration(browser.getActiveProject());
    PropertyPage page = RuntimeManager.getPageFactory(browser.getActiveProject(), configuration).createPropertyPage();
    // Loads the configuration into the page's fields before they are edited.
    page.readProperties();
    // Ticking the checkbox turns on the override whose path the next field holds.
    find(page, JCheckBox.class, c -> "Override OpenTools definition".equals(c.getText())).get(0).doClick();
    field(page, "OpenTools definition").setText(new File(dir, "my.opentools").getPath());
    field(page, "VM parameters:").setText("-Duser.home=" + childHome);
    // The IDE home is the folder under ../stubs/jbuilder next to basedir, which holds
    // bin/jbuilder.
    field(page, "IDE home (holds bin/jbuilder):").setText(new File(System.getProperty("basedir"), "../stubs/jbuilder").getCanonicalPath());
    // The page must accept these values before writeProperties copies them into the configuration.
    assertTrue(page.isPageValid());
    page.writeProperties();
    configuration.save();

    JMenu run = new JMenu();
    SwingUtilities.invokeAndWait(() -> {
      // The Run group is filled into a detached menu so that Run Project can be clicked on the
      // event thread.
      ActionMenus.fill(run, JBuilderMenu.GROUP_Run, browser);
      item(run, "Run Project").doClick();
    });
    List<String> config = Files.readAllLines(new File(dir, "config-temp/Default.1.config").toPath());
    // The VM parameters come first, then the override path: my.opentools in dir with its extension
    // cut off.
    assertEquals("vmparam -Duser.home=" + childHome + " -Dopentools.override.path=" + new File(dir, "my"), config.get(0));
    // The second line adds the project's classes folder to the child's path.
    assertEquals("addpath " + new File(dir, "classes"), config.get(1));
    try {
      // The child counts as started once .jbuilder2006/default appears under its user home,
      // checked by waitFor with a limit of 60.
      assertTrue(waitFor(60, () -> new File(childHome, ".jbuilder2006/default").isDirectory()));
    } finally {
      // Reset sits in finally, so it runs whether or not the wait succeeded.
      RuntimeManager.ACTION_Reset.actionPerformed(browser);
    }
  }

  /**
   * Returns the first text field whose tooltip equals the text; get(0) throws if none matches.
   */
  static JTextField field(PropertyPage page, String tooltip) {
    return find(page, JTextField.class, f -> tooltip.equals(f.getToolTipText())).get(0);
  }
}
