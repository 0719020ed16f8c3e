// Stand-in for the IDE's OpenTools API: the registry of builders that Make runs.
package com.borland.primetime.build;

import java.util.ArrayList;

public class BuilderManager {

  private static final ArrayList builders = new ArrayList();

  public static synchronized void registerBuilder(Builder builder) {
    builders.add(builder);
  }

  public static synchronized Builder[] getBuilders() {
    return (Builder[]) builders.toArray(new Builder[builders.size()]);
  }
}
