// Stand-in for the IDE's OpenTools API: an IDE-wide list of values with defaults used until it is set.
package com.borland.primetime.properties;

public class GlobalArrayPropertyDefault extends GlobalArrayProperty {

  private final String[] defaultValues;

  public GlobalArrayPropertyDefault(String category, String name, String[] defaultValues) {
    super(category, name);
    this.defaultValues = defaultValues;
  }

  public String[] getValues() {
    return PropertyManager.getGlobalSetting(getKey()) == null ? (String[]) defaultValues.clone() : super.getValues();
  }
}
