// Stand-in for the IDE's OpenTools API: keeps the module settings of file types.
package com.borland.jbuilder.enterprise.module;

import java.util.ArrayList;

public class ModuleManager {

  private static final ArrayList fileTypeSettings = new ArrayList();

  public static synchronized void registerDefaultFileTypeSettings(DefaultFileTypeSettings settings) {
    fileTypeSettings.add(settings);
  }
}
