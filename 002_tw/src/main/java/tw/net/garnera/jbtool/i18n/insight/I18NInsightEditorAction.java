/*
 * Menu and keymap action for the properties-key popup, bound under the code insight group with the
 * key "properties-insight" and placed in that menu group when constructed. It has no editor of its
 * own: I18NInsight sets the editor and context on activate and sets both to null on release.
 * actionPerformed and update both read that state.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

import java.awt.event.ActionEvent;

import tw.net.garnera.jbtool.i18n.I18NNode;
import tw.net.garnera.jbtool.i18n.Resource;

/**
 * 反應呼叫端的編輯動作。
 */
public class I18NInsightEditorAction extends UpdateAction{
  private Context context = null;
  private EditorPane editorPane = null;

  public I18NInsightEditorAction(){
    // The mnemonic is the first character of the localized resource string.
    super(Resource.getString("action.insight.name"), Resource.getString("action.insight.mnemonic").charAt(0),
      Resource.getString("action.insight.desc"), Resource.NODE16);
    makeIdeKeymapBindable(EditorActions.GROUP_CODE_INSIGHT, "properties-insight");
    JBuilderMenu.GROUP_CodeInsight.add(this);
  }

  /**
   * 取得目前的Context。
   * @return {@link com.borland.primetime.ide.Context Context}
   */
  Context getContext(){
    return context;
  }

  /**
   * 取得目前的編輯區域(如JSP或Java程式等)。
   * @return {@link com.borland.primetime.editor.EditorPane EditorPane}
   */
  EditorPane getEditorPane(){
    return editorPane;
  }

  /**
   * 設定Context。
   * @param context {@link com.borland.primetime.ide.Context Context}
   */
  void setContext(Context context){
    this.context = context;
  }

  /**
   * 設定呼叫來源的編輯器(如JSP或Java程式檔)。
   * @param editorPane {@link com.borland.primetime.editor.EditorPane EditorPane}
   */
  void setEditorPane(EditorPane editorPane){
    this.editorPane = editorPane;
  }

  public void actionPerformed(ActionEvent e){
    if (editorPane == null || context == null)
      return;
    if (I18NNode.getI18NNodes(context.getNode().getProject()).length == 0)
      return;

    // The popup is one instance per browser, so a trigger while it is visible does nothing.
    if (!I18NInsightPopup.getInstance(context.getBrowser()).isVisible()){
      I18NInsightPopup.getInstance(context.getBrowser()).showPopup(editorPane, context.getNode().getProject());
    }
  }

  public void update(Object obj){
    // Having no active editor disables the action.
    if (editorPane == null || context == null)
      this.setEnabled(false);
    else{
      // When the project has no i18n node, this returns early and leaves the enabled state as it
      // was.
      if (I18NNode.getI18NNodes(context.getNode().getProject()).length == 0)
        return;
      this.setEnabled(true);
    }
  }
}
