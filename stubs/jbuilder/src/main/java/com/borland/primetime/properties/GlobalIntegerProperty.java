// Stand-in for the IDE's OpenTools API: an IDE-wide number setting.
package com.borland.primetime.properties;

public class GlobalIntegerProperty extends GlobalProperty {

  public GlobalIntegerProperty(String category, String name) {
    this(category, name, 0);
  }

  public GlobalIntegerProperty(String category, String name, int defaultValue) {
    super(category, name, String.valueOf(defaultValue));
  }

  public int getInteger() {
    try {
      return Integer.parseInt(getValue());
    } catch (NumberFormatException ex) {
      return Integer.parseInt(getDefaultValue());
    }
  }

  public void setInteger(int value) {
    setValue(String.valueOf(value));
  }
}
