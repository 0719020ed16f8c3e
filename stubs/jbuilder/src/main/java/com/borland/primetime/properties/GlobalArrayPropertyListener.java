// Stand-in for the IDE's OpenTools API: told when an IDE-wide list of values changes.
package com.borland.primetime.properties;

public interface GlobalArrayPropertyListener {
  void globalArrayPropertyChanged(GlobalArrayProperty property, String[] newValue);
}
