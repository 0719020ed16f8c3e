package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.properties.GlobalProperty;

/**
 * A GlobalProperty that also carries attributes, for example a tooltip text in attributes[0].
 */
public class GlobalPropertyExt extends GlobalProperty {

  private String[] attributes;

  public GlobalPropertyExt(String category, String name, String defaultValue, String[] attributes) {
    super(category, name, defaultValue);
    this.attributes = attributes;
  }

  public String[] getAttributes() {
    return attributes;
  }
}
