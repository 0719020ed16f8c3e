// Stand-in for the IDE's OpenTools API: an IDE-wide list of values.
package com.borland.primetime.properties;

public class GlobalArrayProperty extends Property {

  public GlobalArrayProperty(String category, String name) {
    super(category, name);
  }

  public String[] getValues() {
    return PropertyManager.getGlobalSettings(getKey());
  }

  public void setValues(String[] values) {
    PropertyManager.setGlobalSettings(getKey(), values);
  }
}
