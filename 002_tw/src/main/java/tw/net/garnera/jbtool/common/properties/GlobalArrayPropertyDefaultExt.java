package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.properties.GlobalArrayPropertyDefault;

/**
 * A GlobalArrayPropertyDefault that also carries attributes, for example a tooltip text in attributes[0].
 */
public class GlobalArrayPropertyDefaultExt extends GlobalArrayPropertyDefault {

  private String[] attributes;

  public GlobalArrayPropertyDefaultExt(String category, String name, String[] defaultValue, String[] attributes) {
    super(category, name, defaultValue);
    this.attributes = attributes;
  }

  public String[] getAttributes() {
    return attributes;
  }
}
