package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.properties.NodeProperty;

/**
 * A node property that also carries a list of attributes, such as the tooltip text the pages show
 * for it (attribute 0).
 */
public class NodePropertyExt extends NodeProperty {

  private String[] attributes = null;

  public NodePropertyExt(String category, String name, String[] attributes) {
    super(category, name);
    this.attributes = attributes;
  }

  public NodePropertyExt(String category, String name, String defaultValue, String[] attributes) {
    super(category, name, defaultValue);
    this.attributes = attributes;
  }

  public String[] getAttributes() {
    return attributes;
  }
}
