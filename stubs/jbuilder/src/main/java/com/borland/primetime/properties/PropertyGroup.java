// Stand-in for the IDE's OpenTools API: a set of settings that gives the pages editing them.
package com.borland.primetime.properties;

public interface PropertyGroup {

  void initializeProperties();

  /** The page for the topic: null for the IDE options, else the node (project) being edited. */
  PropertyPageFactory getPageFactory(Object topic);
}
