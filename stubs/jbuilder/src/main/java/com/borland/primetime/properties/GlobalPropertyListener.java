// Stand-in for the IDE's OpenTools API: told when a global setting changes.
package com.borland.primetime.properties;

public interface GlobalPropertyListener {
  void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue);
}
