// Stand-in for the IDE's OpenTools API: an IDE-wide yes/no setting, stored as "1" or "0".
package com.borland.primetime.properties;

public class GlobalBooleanProperty extends GlobalProperty {

  public GlobalBooleanProperty(String category, String name) {
    this(category, name, false);
  }

  public GlobalBooleanProperty(String category, String name, boolean defaultValue) {
    super(category, name, defaultValue ? "1" : "0");
  }

  public boolean getBoolean() {
    return "1".equals(getValue()) || "true".equals(getValue());
  }

  public void setBoolean(boolean value) {
    setValue(value ? "1" : "0");
  }
}
