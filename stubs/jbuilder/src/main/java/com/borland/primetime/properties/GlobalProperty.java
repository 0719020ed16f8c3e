// Stand-in for the IDE's OpenTools API: an IDE-wide setting, kept in the IDE's settings file.
package com.borland.primetime.properties;

import java.util.ArrayList;

public class GlobalProperty extends Property {

  private final String defaultValue;
  private final ArrayList listeners = new ArrayList();

  public GlobalProperty(String category, String name) {
    this(category, name, null);
  }

  public GlobalProperty(String category, String name, String defaultValue) {
    super(category, name);
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public String getValue() {
    String value = PropertyManager.getGlobalSetting(getKey());
    return value != null ? value : defaultValue;
  }

  public void setValue(String value) {
    String old = getValue();
    PropertyManager.setGlobalSetting(getKey(), value);
    if (old == null ? value == null : old.equals(value))
      return;
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((GlobalPropertyListener) list[i]).globalPropertyChanged(this, old, value);
  }

  public void addPropertyListener(GlobalPropertyListener listener) {
    listeners.add(listener);
  }

  public void removePropertyListener(GlobalPropertyListener listener) {
    listeners.remove(listener);
  }

  /** Tells the listeners of a change without storing a value. */
  public void firePropertyChange(String oldValue, String newValue) {
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((GlobalPropertyListener) list[i]).globalPropertyChanged(this, oldValue, newValue);
  }
}
