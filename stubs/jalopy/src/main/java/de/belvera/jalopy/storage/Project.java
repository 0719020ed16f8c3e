// Stand-in for Jalopy 1.0's API (de.belvera.jalopy.storage.Project): a named settings profile.
package de.belvera.jalopy.storage;

public class Project {

  private final String name;
  private final String description;

  public Project(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }
}
