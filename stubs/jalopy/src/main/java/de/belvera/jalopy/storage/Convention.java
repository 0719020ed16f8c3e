// Stand-in for Jalopy 1.0's API (de.belvera.jalopy.storage.Convention): the settings profiles,
// handed on to the open-source Jalopy's (served as jalopy:jalopy:1.5rc3).
package de.belvera.jalopy.storage;

import java.io.File;

public class Convention {

  /** The folder of the active profile. */
  public static File getProjectSettingsDirectory() {
    return de.hunsicker.jalopy.storage.Convention.getProjectSettingsDirectory();
  }

  /** The folder that holds a folder for each profile. */
  public static File getSettingsDirectory() {
    return de.hunsicker.jalopy.storage.Convention.getSettingsDirectory();
  }

  /** Makes the profile the active one, creating it (with its settings file) when it does not exist yet. */
  public static void setProject(Project project) {
    de.hunsicker.jalopy.storage.Project profile = new de.hunsicker.jalopy.storage.Project(project.getName(), project.getDescription());
    try {
      if (!new File(getSettingsDirectory(), project.getName()).isDirectory())
        de.hunsicker.jalopy.storage.Convention.addProject(profile);
      de.hunsicker.jalopy.storage.Convention.setProject(profile);
      if (!new File(getProjectSettingsDirectory(), "preferences.dat").isFile())
        de.hunsicker.jalopy.storage.Convention.getInstance().flush();
    } catch (java.io.IOException ex) {
      throw new IllegalStateException("cannot create the profile " + project.getName() + ": " + ex);
    }
  }
}
