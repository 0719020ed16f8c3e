/*
 * Starts the IDE with three stored look classes and with frame decoration, one-touch split panes
 * and random choice on. It checks that startup installs the real classes, applies both settings
 * and makes the randomly picked look both the IDE's setting and the active look.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import org.junit.Test;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserPropertyGroup;

public class LookAndFeelStartTest {

  @Test
  public void startInstallsStoredLooksDecoratesAndPicksOneAtRandom() throws Exception {
    Browser browser = LookAndFeelTestSupport.start(new String[] {
        "LookAndFeelExtension.class", "com.incors.plaf.alloy.AlloyLookAndFeel\nde.muntjak.tinylookandfeel.TinyLookAndFeel\nno.such.Look",
        "LookAndFeelExtension.JFrameDecorated", "1",
        "LookAndFeelExtension.JSplitPaneOneTouchExpandable", "1",
        "LookAndFeelExtension.random", "1"});
    String installed = "";
    UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
    for (int i = 0; i < infos.length; i++)
      installed += infos[i].getClassName() + " ";
    assertTrue(installed, installed.contains("com.incors.plaf.alloy.AlloyLookAndFeel"));
    assertTrue(installed, installed.contains("de.muntjak.tinylookandfeel.TinyLookAndFeel"));
    assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    // The window's first split pane stands for all of them.
    JSplitPane split = (JSplitPane) LookAndFeelTestSupport.first(browser.getContentPane(), JSplitPane.class, null);
    assertTrue(split.isOneTouchExpandable());
    String picked = BrowserPropertyGroup.PROP_LOOKNFEEL.getValue();
    // Since the pick is random, the test can only ask that it be one of the installed classes and
    // be the look now active.
    assertTrue(picked, installed.contains(picked));
    assertEquals(picked, UIManager.getLookAndFeel().getClass().getName());
  }
}
