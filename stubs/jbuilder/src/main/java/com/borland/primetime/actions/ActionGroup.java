// Stand-in for the IDE's OpenTools API: an ordered group of actions, shown inline or as a submenu.
package com.borland.primetime.actions;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;

public class ActionGroup extends UpdateAction {

  private final ArrayList actions = new ArrayList();
  private boolean popup;

  public ActionGroup() {
  }

  public ActionGroup(String shortText) {
    super(shortText);
  }

  public ActionGroup(String shortText, char mnemonic) {
    this(shortText, mnemonic, false);
  }

  public ActionGroup(String shortText, char mnemonic, boolean popup) {
    super(shortText, mnemonic, null);
    this.popup = popup;
  }

  public ActionGroup(String shortText, char mnemonic, String longText, Icon icon, boolean popup) {
    super(shortText, mnemonic, longText, icon);
    this.popup = popup;
  }

  public synchronized void add(Action action) {
    actions.add(action);
  }

  public synchronized void add(int index, Action action) {
    actions.add(Math.min(index, actions.size()), action);
  }

  public synchronized void addAll(Action[] list) {
    for (int i = 0; i < list.length; i++)
      actions.add(list[i]);
  }

  public synchronized void remove(Action action) {
    actions.remove(action);
  }

  public synchronized void removeAll() {
    actions.clear();
  }

  public synchronized boolean contains(Action action) {
    return actions.contains(action);
  }

  public synchronized int getActionCount() {
    return actions.size();
  }

  public synchronized Action getAction(int index) {
    return (Action) actions.get(index);
  }

  public synchronized Action[] getActions() {
    return (Action[]) actions.toArray(new Action[actions.size()]);
  }

  public boolean isPopup() {
    return popup;
  }

  public void setPopup(boolean popup) {
    this.popup = popup;
  }
}
