/*
 * Starts with one-touch arrows on, collapses the window's first split pane, then turns the arrows
 * off in the setup dialog. It checks that the pane loses its arrows and is opened again at the
 * divider location it had before.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.primetime.ide.Browser;

public class OneTouchExpandableTest {

  @Test
  public void turningTheArrowsOffInTheDialogReopensCollapsedPanes() throws Exception {
    Browser browser = LookAndFeelTestSupport.start(new String[] {"LookAndFeelExtension.JSplitPaneOneTouchExpandable", "1"});
    final JSplitPane split = (JSplitPane) LookAndFeelTestSupport.first(browser.getContentPane(), JSplitPane.class, null);
    assertTrue(split.isOneTouchExpandable());
    SwingUtilities.invokeAndWait(() -> {
      split.setDividerLocation(300);
      // Setting 300 first gives the pane a last location to go back to; moving to the minimum
      // location then collapses it.
      split.setDividerLocation(split.getMinimumDividerLocation());
    });
    LookAndFeelSetupDialog dialog = LookAndFeelTestSupport.openSetupDialog();
    final JCheckBox arrows = (JCheckBox) LookAndFeelTestSupport.first(dialog, JCheckBox.class, "Enable JSplitPane OneTouchExpandable");
    SwingUtilities.invokeAndWait(() -> arrows.setSelected(false));
    LookAndFeelTestSupport.click(dialog, "OK");
    assertFalse(split.isOneTouchExpandable());
    // After OK the divider is back at 300, where it was before the collapse.
    assertEquals(300, split.getDividerLocation());
  }
}
