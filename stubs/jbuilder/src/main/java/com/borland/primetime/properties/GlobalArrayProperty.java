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
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((GlobalArrayPropertyListener) list[i]).globalArrayPropertyChanged(this, values);
  }

  private final java.util.ArrayList listeners = new java.util.ArrayList();

  public void addPropertyListener(GlobalArrayPropertyListener listener) {
    listeners.add(listener);
  }

  public void removePropertyListener(GlobalArrayPropertyListener listener) {
    listeners.remove(listener);
  }
}
