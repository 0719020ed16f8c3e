/*
 * Watches typing in Java or JSP editors and, when automatic popup is turned on in the insight
 * settings, schedules the properties-key popup after a double quote is typed. activate stores the
 * editor and context both here and in the shared editor action and starts listening for keys,
 * while release clears both and stops listening. keyTyped arms a shared one-shot timer whose
 * action is that editor action, so the popup appears only if no other character arrives before the
 * configured delay runs out.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Timer;

import tw.net.garnera.jbtool.common.insight.InsightExt;
import tw.net.garnera.jbtool.i18n.I18NNode;

/**
 * 支援提供I18N屬性檔選單的程式碼洞察(insight)管理器。
 * 當呼叫端按下Java或JSP程式檔中的雙引號或透過快捷鍵存取功能表時，可彈出一個清單來提供
 * 屬性檔鍵值供選擇。
 * 所有功能表都已封裝到{@link I18NInsightPopup}模組。
 */
public class I18NInsight extends KeyAdapter implements InsightExt, ActionListener{
  private static I18NInsightSettings insightSettings = I18NInsightSettings.getInstance();
  private static I18NInsightEditorAction i18nInsightEditorAction = new I18NInsightEditorAction();
  /**
   * The timer is built with a zero delay and a non-repeating static setup, so it fires once per
   * start, after the delay that keyTyped sets just before each start.
   */
  private static Timer timer = new Timer(0, i18nInsightEditorAction);
  static {
    timer.setRepeats(false);
  }

  private EditorPane editorPane = null;
  private Context context = null;

  /**
   * 由{@link javax.swing.Timer Timer}觸發來提供I18N資源選單。
   * @param e {@link java.awt.event.ActionEvent ActionEvent}
   */
  public void actionPerformed(ActionEvent e){
    timer.stop();
    if (editorPane == null || context == null)
      return;
    // Without any i18n node in the project there are no keys to offer, so no popup is shown.
    if (I18NNode.getI18NNodes(context.getNode().getProject()).length == 0)
      return;

    if (!I18NInsightPopup.getInstance(context.getBrowser()).isVisible()){
      I18NInsightPopup.getInstance(context.getBrowser()).showPopup(editorPane, context.getNode().getProject());
    }
  }

  public Object activate(EditorPane editorPane, Context context){
    this.editorPane = editorPane;
    this.context = context;

    i18nInsightEditorAction.setEditorPane(editorPane);
    i18nInsightEditorAction.setContext(context);

    editorPane.addKeyListener(this);
    return null;
  }

  public Object invoke(EditorPane editorPane, int feature){
    return null;
  }

  public Object invoke(EditorPane editorPane, int feature, int options, Object param){
    return null;
  }

  public void keyPressed(KeyEvent e){
  }

  public void keyReleased(KeyEvent e){
  }

  public void keyTyped(KeyEvent e){
    // With automatic popup turned off, typing never arms the timer.
    if (!insightSettings.getBoolean("AUTO_MEMBERS"))
      return;
    if (editorPane == null || context == null)
      return;

    if (e.getKeyChar() == '"'){
      if (!I18NInsightPopup.getInstance(context.getBrowser()).isVisible()){
        // The delay is read again on each quote, so a changed setting takes effect on the next
        // keystroke.
        timer.setInitialDelay(insightSettings.getInteger("MEMBER_DELAY"));
        timer.start();
      }
    }
    else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
      timer.stop();
  }

  public void release(EditorPane editorPane, Context context){
    this.editorPane = null;
    this.context = null;

    i18nInsightEditorAction.setEditorPane(null);
    i18nInsightEditorAction.setContext(null);

    // The parameter is used here because both fields were just set to null.
    editorPane.removeKeyListener(this);
  }
}
