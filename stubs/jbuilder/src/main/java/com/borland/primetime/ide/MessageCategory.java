// Stand-in for the IDE's OpenTools API: a tab of the message view.
package com.borland.primetime.ide;

import javax.swing.Icon;

public class MessageCategory {

  private final String title;
  private final Icon icon;

  public MessageCategory(String title) {
    this(title, null);
  }

  public MessageCategory(String title, Icon icon) {
    this.title = title;
    this.icon = icon;
  }

  public String getTitle() {
    return title;
  }

  public Icon getIcon() {
    return icon;
  }

  public String toString() {
    return title;
  }
}
