// Stand-in for the IDE's OpenTools API: makes a settings page on demand, with nested pages below it.
package com.borland.primetime.properties;

import javax.swing.Icon;

public abstract class PropertyPageFactory {

  protected String title;
  protected String description;
  protected Icon icon;

  public PropertyPageFactory(String title) {
    this(title, null);
  }

  public PropertyPageFactory(String title, String description) {
    this(title, description, null);
  }

  public PropertyPageFactory(String title, String description, Icon icon) {
    this.title = title;
    this.description = description;
    this.icon = icon;
  }

  public String getPageName() {
    return title;
  }

  public String getPageDescription() {
    return description;
  }

  public Icon getPageIcon() {
    return icon;
  }

  public int getDisplaySequence() {
    return 500;
  }

  public PropertyPageFactory[] getNestedFactories() {
    return new PropertyPageFactory[0];
  }

  public abstract PropertyPage createPropertyPage();

  public String toString() {
    return getPageName();
  }
}
