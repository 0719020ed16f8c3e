/*
 * Checks the insight popup that offers resource keys inside a Java string literal. The first part
 * fires the last action of the code-insight group with the caret after "gre". It expects both keys
 * to be listed with greeting selected, then sends Enter through the editor's key listeners to
 * insert that key. The second part types a quote, polls until the popup appears, hides it, and
 * checks that it does not come back.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.Action;
import javax.swing.JList;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.vfs.Url;

import tw.net.garnera.jbtool.i18n.insight.I18NInsightPopup;

public class I18NInsightTest {

  @Test(timeout = 60000)
  public void codeInsightListsKeysAndInsertsTheChosenOne() throws Exception {
    final Browser browser = start("insight", new String[] {"insight.jpx", I18NViewerTest.JPX,
        "src/app/Msg.properties", "greeting=Hello\ngoodbye=Bye\n",
        "src/app/Main.java", "class Main { String s = \"gre\"; }\n"});
    // The Java file is looked up as a project node by its URL so it can be opened in a text viewer
    // and its editor reached.
    final Node java = browser.getActiveProject().getNode(new Url(new File(projectDir, "src/app/Main.java")));
    run(() -> browser.setActiveNode(java, true));
    final EditorPane editor = ((AbstractTextNodeViewer) browser.getActiveViewer()).getEditor();
    Action[] insight = JBuilderMenu.GROUP_CodeInsight.getActions();
    // The i18n insight action is taken to be the last one in the code-insight group. If the
    // group's order changes, this test calls a different action.
    final Action action = insight[insight.length - 1];
    run(() -> {
      // The index of "gre" plus its 3 characters puts the caret just after the prefix, inside the
      // quotes.
      editor.setCaretPosition(editor.getText().indexOf("gre") + 3);
      action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
      I18NInsightPopup popup = I18NInsightPopup.getInstance(browser);
      assertTrue(popup.isVisible());
      JList list = find(popup, JList.class, l -> true);
      assertEquals(2, list.getModel().getSize());
      // Both keys are listed (size 2). The selected entry, shown as key, dash and bundle name, is
      // the one that starts with the prefix.
      assertEquals("greeting - Msg", list.getSelectedValue().toString());
      KeyEvent enter = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
      // The key event is handed straight to each listener instead of being posted, so it is
      // handled at once inside this run call. The popup's handling is then expected to turn "gre"
      // into "greeting".
      for (KeyListener l : editor.getKeyListeners())
        l.keyPressed(enter);
    });
    assertEquals("class Main { String s = \"greeting\"; }\n", edt(() -> editor.getText()));

    // Typing a quote shows the popup once after the delay; hidden, it stays hidden.
    final I18NInsightPopup popup = edt(() -> I18NInsightPopup.getInstance(browser));
    run(() -> {
      editor.setCaretPosition(editor.getText().indexOf("greeting"));
      KeyEvent quote = new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '"');
      for (KeyListener l : editor.getKeyListeners())
        l.keyTyped(quote);
    });
    // Polls up to 50 times at 100 ms, about 5 seconds, because the popup opens after a delay and
    // not during the keystroke.
    for (int i = 0; i < 50 && !edt(() -> popup.isVisible()); i++)
      Thread.sleep(100);
    assertTrue(edt(() -> popup.isVisible()));
    run(() -> popup.setVisible(false));
    // The pause gives any still pending show time to fire before the check that the hidden popup
    // stayed hidden.
    Thread.sleep(1500);
    assertFalse(edt(() -> popup.isVisible()));
  }
}
