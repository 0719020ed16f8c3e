/*
 * Checks the Tools menu's Jalopy Settings command. It must open the settings dialog on the profile
 * named in the project. OK must then write that profile's preferences file and leave the project's
 * profile name unchanged.
 */
package tw.net.garnera.jbtool.codeformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.codeformatting.FormattingStart.*;

import java.io.File;

import javax.swing.JButton;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;

import de.belvera.jalopy.storage.Convention;
import de.belvera.jalopy.swing.SettingsDialogExt;

public class JalopySettingsTest {

  /** Tools > Jalopy Settings opens the project's profile; OK writes the profile and keeps its name. */
  @Test
  public void opensTheProjectsProfile() throws Exception {
    // The class has no shared setup, so this test starts the IDE itself with Jalopy on.
    start(true);
    JBProject project = open("settings");
    FormattingExtPropertyGroup.JALOPY_PROFILE.setValue(project, "team");

    click(item(menu(JBuilderMenu.GROUP_ToolsOptions), "Jalopy Settings..."));
    SettingsDialogExt frame = window(SettingsDialogExt.class);
    // While the dialog is open, Jalopy's project settings folder is the one named after the
    // project's profile.
    assertEquals("team", Convention.getProjectSettingsDirectory().getName());
    File settings = new File(Convention.getSettingsDirectory(), "team/preferences.dat");
    // The delete must succeed, which shows the file existed, and the later isFile check then
    // proves OK wrote it again.
    assertTrue(settings.delete());

    click(find(frame, JButton.class, "OK"));
    // Two empty event-thread jobs let the dialog's closing steps, queued by the OK click, finish
    // before displayability is checked.
    onEdt(() -> { });
    onEdt(() -> { });
    assertFalse(frame.isDisplayable());
    assertTrue(settings.isFile());
    assertEquals("team", FormattingExtPropertyGroup.JALOPY_PROFILE.getValue(project));
  }
}
