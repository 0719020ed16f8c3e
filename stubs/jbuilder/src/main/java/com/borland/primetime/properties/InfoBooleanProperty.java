// Stand-in for the IDE's OpenTools API: an IDE-wide yes/no setting that only the settings file
// sets (false when absent).
package com.borland.primetime.properties;

public class InfoBooleanProperty extends GlobalProperty {

  public InfoBooleanProperty(String category, String name) {
    super(category, name, "false");
  }

  public boolean getBoolean() {
    return Boolean.valueOf(getValue()).booleanValue();
  }
}
