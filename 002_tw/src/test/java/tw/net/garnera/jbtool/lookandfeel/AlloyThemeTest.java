/*
 * Starts the IDE with Alloy stored and chosen as the look, then in the setup dialog selects the
 * Acid theme and types a licence code, and checks that OK recolours the open window and passes the
 * trimmed code to Alloy.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import com.borland.primetime.ide.Browser;
import com.incors.plaf.alloy.AlloyLookAndFeel;

public class AlloyThemeTest {

  @Test
  public void choosingAcidInTheDialogRepaintsTheWindowAndPassesTheLicenceCode() throws Exception {
    // Two key and value pairs: the stored look class list and the IDE's current look, both Alloy.
    Browser browser = LookAndFeelTestSupport.start(new String[] {
        "LookAndFeelExtension.class", "com.incors.plaf.alloy.AlloyLookAndFeel",
        "browser.lookandfeel", "com.incors.plaf.alloy.AlloyLookAndFeel"});
    assertTrue(UIManager.getLookAndFeel() instanceof AlloyLookAndFeel);
    // The content pane's background before any theme is chosen in the dialog.
    assertEquals(new Color(241, 240, 227), browser.getContentPane().getBackground());
    LookAndFeelSetupDialog dialog = LookAndFeelTestSupport.openSetupDialog();
    final JRadioButton acid = (JRadioButton) LookAndFeelTestSupport.first(dialog, JRadioButton.class, "Acid");
    // With no text to match, the dialog's first text field is the one taken as the licence field.
    final JTextField licence = (JTextField) LookAndFeelTestSupport.first(dialog, JTextField.class, null);
    SwingUtilities.invokeAndWait(() -> {
      acid.setSelected(true);
      licence.setText(" ABC-123 ");
    });
    LookAndFeelTestSupport.click(dialog, "OK");
    assertEquals(new Color(228, 236, 218), browser.getContentPane().getBackground());
    // The spaces typed around ABC-123 are gone, so the code is trimmed before Alloy receives it.
    assertEquals("ABC-123", AlloyLookAndFeel.getProperty("alloy.licenseCode"));
  }
}
