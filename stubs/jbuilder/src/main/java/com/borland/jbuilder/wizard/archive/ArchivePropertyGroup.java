// Stand-in for the IDE's OpenTools API: the settings of an archive node.
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;

public class ArchivePropertyGroup {

  public static final String CATEGORY = "archiving";
  /** The jar's path, relative to the project's folder. */
  public static final NodeProperty TARGET_PATH = new NodeProperty(CATEGORY, "targetPath", "archive.jar");
  /** Make Project builds the archive too. */
  public static final NodeBooleanProperty BUILD_WITH_PROJECT = new NodeBooleanProperty(CATEGORY, "buildWithProject", false);
  /** The archiver's class: Archiver for a plain jar, ExecutableArchiver for a jar with launchers. */
  public static final NodeProperty ARCHIVER_CLASS = new NodeProperty(CATEGORY, "archiverClass", Archiver.class.getName());
  /** The Main-Class of the jar's manifest, when set. */
  public static final NodeProperty MAIN_CLASS = new NodeProperty(CATEGORY, "mainClass", "");
}
