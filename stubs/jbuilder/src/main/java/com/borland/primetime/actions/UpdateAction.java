// Stand-in for the IDE's OpenTools API: an action that updates its own state before it is shown.
package com.borland.primetime.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class UpdateAction extends AbstractAction {

  public UpdateAction() {
  }

  public UpdateAction(String shortText) {
    super(shortText);
  }

  public UpdateAction(String shortText, char mnemonic, String longText) {
    this(shortText, mnemonic, longText, null);
  }

  public UpdateAction(String shortText, char mnemonic, String longText, Icon smallIcon) {
    super(shortText, smallIcon);
    setMnemonic(mnemonic);
    setLongText(longText);
  }

  /** Called with the menu's or toolbar's source before the action is shown. */
  public void update(Object source) {
  }

  public void actionPerformed(ActionEvent e) {
  }

  public String getShortText() {
    return (String) getValue(Action.NAME);
  }

  public void setShortText(String text) {
    putValue(Action.NAME, text);
  }

  public String getLongText() {
    return (String) getValue(Action.SHORT_DESCRIPTION);
  }

  public void setLongText(String text) {
    putValue(Action.SHORT_DESCRIPTION, text);
  }

  public Icon getSmallIcon() {
    return (Icon) getValue(Action.SMALL_ICON);
  }

  public void setSmallIcon(Icon icon) {
    putValue(Action.SMALL_ICON, icon);
  }

  public void setMnemonic(char mnemonic) {
    if (mnemonic != 0)
      putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(mnemonic)));
  }

  /** Lists this action among the IDE actions that a key can be bound to. */
  public void makeIdeKeymapBindable(Object group, String id) {
    com.borland.primetime.editor.EditorActions.addBindableIdeAction(this, group, id);
  }

  public String toString() {
    String text = getShortText();
    return text != null ? text : super.toString();
  }

  /** The text shown where the short text does not fit (tool tips). */
  public void setAltShortText(String text) {
    putValue("AltShortText", text);
  }
}
