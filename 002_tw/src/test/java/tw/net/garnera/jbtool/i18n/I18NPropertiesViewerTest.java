/*
 * Checks that a plain .properties file gets Properties(i18n) as its first viewer tab. The tab must
 * show unicode escapes as real characters and write typed non-Latin-1 text back as escapes. The
 * buffer is checked right after typing, and the file after the Save action.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import java.io.File;

import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

public class I18NPropertiesViewerTest {

  @Test(timeout = 60000)
  public void propertiesTabShowsEscapesAsCharactersAndWritesThemBackEscaped() throws Exception {
    final Browser browser = start("tab", new String[] {"src/Text.properties", "name=caf\\u00E9\nlast=a\\tb\n"});
    final Node file = browser.getActiveProject().getNode(new Url(new File(projectDir, "src/Text.properties")));
    run(() -> browser.setActiveNode(file, true));
    final NodeViewer[] viewers = browser.getViewers(file);
    assertEquals("Properties(i18n)", viewers[0].getViewerTitle());
    run(() -> {
      JTextComponent editor = find(viewers[0].getViewerComponent(), JTextComponent.class, c -> true);
      assertEquals("name=caf\u00e9\nlast=a\\tb\n", editor.getText());
      editor.setCaretPosition(editor.getDocument().getLength());
      editor.replaceSelection("city=Z\u00fcrich\n");
      try {
        // The buffer bytes are decoded as ISO-8859-1 so the check sees the escapes exactly as they
        // would be stored.
        assertEquals("name=caf\\u00E9\nlast=a\\tb\ncity=Z\\u00FCrich\n", new String(((FileNode) file).getBuffer().getContent(), "ISO-8859-1"));
      } catch (java.io.IOException ex) {
        // The lambda is a Runnable and cannot throw IOException, so the exception is wrapped to
        // fail the test.
        throw new AssertionError(ex);
      }
    });
    run(() -> JBuilderMenu.ACTION_Save.actionPerformed(browser));
    assertEquals("name=caf\\u00E9\nlast=a\\tb\ncity=Z\\u00FCrich\n", read("src/Text.properties"));
  }
}
