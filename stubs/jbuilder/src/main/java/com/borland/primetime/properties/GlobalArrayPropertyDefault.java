// Stand-in for the IDE's OpenTools API: an IDE-wide list of values with default values.
package com.borland.primetime.properties;

public class GlobalArrayPropertyDefault extends GlobalArrayProperty {

  private final String[] defaultValues;

  public GlobalArrayPropertyDefault(String category, String name, String[] defaultValues) {
    super(category, name);
    this.defaultValues = defaultValues;
  }

  /** The stored list (an empty one included), else the defaults. */
  public String[] getValues() {
    String value = PropertyManager.getGlobalSetting(getKey());
    return value == null ? defaultValues : value.length() == 0 ? new String[0] : PropertyManager.split(value);
  }

  public void setValues(String[] values) {
    PropertyManager.setGlobalSetting(getKey(), values.length == 0 ? "" : PropertyManager.join(values));
    fireArrayChanged(values);
  }
}
