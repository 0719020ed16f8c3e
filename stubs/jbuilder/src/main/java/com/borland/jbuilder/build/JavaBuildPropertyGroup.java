// Stand-in for the IDE's OpenTools API: a project's Java compile settings; both default to the
// running JDK's version.
package com.borland.jbuilder.build;

import com.borland.primetime.properties.NodeProperty;

public class JavaBuildPropertyGroup {

  public static final NodeProperty SOURCE_VERSION =
      new NodeProperty("javac", "source", System.getProperty("java.specification.version"));

  public static final NodeProperty JVM_VERSION =
      new NodeProperty("javac", "target", System.getProperty("java.specification.version"));
}
