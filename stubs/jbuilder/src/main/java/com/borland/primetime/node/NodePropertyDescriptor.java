// Stand-in for the IDE's OpenTools API: names one stored setting of a node (category and property).
package com.borland.primetime.node;

public class NodePropertyDescriptor implements Comparable {

  private final String category;
  private final String property;

  public NodePropertyDescriptor(String category, String property) {
    this.category = category;
    this.property = property;
  }

  public String getCategory() {
    return category;
  }

  public String getProperty() {
    return property;
  }

  public int compareTo(Object other) {
    return toString().compareTo(other.toString());
  }

  public String toString() {
    return category + "." + property;
  }
}
