// Stand-in for the IDE's OpenTools API: a named setting kept in a map of settings (for example a
// run configuration's), under the key "<category>.<name>".
package com.borland.primetime.properties;

import java.util.Map;

public class MapProperty extends Property {

  private final String defaultValue;

  public MapProperty(String category, String name) {
    this(category, name, null);
  }

  public MapProperty(String category, String name, String defaultValue) {
    super(category, name);
    this.defaultValue = defaultValue;
  }

  public String getValue(Map map) {
    Object value = map.get(getKey());
    return value != null ? value.toString() : defaultValue;
  }

  public void setValue(Map map, String value) {
    if (value == null)
      map.remove(getKey());
    else
      map.put(getKey(), value);
  }

  public boolean getBoolean(Map map) {
    return Boolean.valueOf(getValue(map)).booleanValue();
  }
}
