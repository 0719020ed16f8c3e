// Stand-in for the IDE's OpenTools API: an action that works on the active IDE window.
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import com.borland.primetime.actions.UpdateAction;

public class BrowserAction extends UpdateAction {

  public BrowserAction() {
  }

  public BrowserAction(String shortText) {
    super(shortText);
  }

  public BrowserAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public BrowserAction(String shortText, char mnemonic, String longText, Icon icon) {
    super(shortText, mnemonic, longText, icon);
  }

  public void update(Object source) {
    Browser browser = source instanceof Browser ? (Browser) source : Browser.getActiveBrowser();
    if (browser != null)
      update(browser);
  }

  public void update(Browser browser) {
  }

  public void actionPerformed(ActionEvent e) {
    actionPerformed(Browser.getActiveBrowser());
  }

  public void actionPerformed(Browser browser) {
  }

  public BrowserAction(String shortText, char mnemonic, String longText, Icon icon, String altShortText) {
    super(shortText, mnemonic, longText, icon);
    setAltShortText(altShortText);
  }
}
