// Stand-in for the IDE's OpenTools API: an IDE-wide yes/no setting.
package com.borland.primetime.properties;

public class GlobalBooleanProperty extends GlobalProperty {

  public GlobalBooleanProperty(String category, String name) {
    this(category, name, false);
  }

  public GlobalBooleanProperty(String category, String name, boolean defaultValue) {
    super(category, name, String.valueOf(defaultValue));
  }

  public boolean getBoolean() {
    return Boolean.valueOf(getValue()).booleanValue();
  }

  public void setBoolean(boolean value) {
    setValue(String.valueOf(value));
  }
}
