// Stand-in for the IDE's OpenTools API: a named setting in a category.
package com.borland.primetime.properties;

public abstract class Property {

  protected final String category;
  protected final String name;

  protected Property(String category, String name) {
    this.category = category;
    this.name = name;
  }

  public String getCategory() {
    return category;
  }

  public String getName() {
    return name;
  }

  protected String getKey() {
    return category + "." + name;
  }

  public String getPropertyName() {
    return name;
  }

  public String getPropertyCategory() {
    return category;
  }
}
