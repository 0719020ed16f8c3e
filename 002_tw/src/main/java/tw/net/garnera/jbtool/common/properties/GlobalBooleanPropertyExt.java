package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * A GlobalBooleanProperty that also carries attributes, for example a tooltip text in attributes[0].
 */
public class GlobalBooleanPropertyExt extends GlobalBooleanProperty {

  private String[] attributes;

  public GlobalBooleanPropertyExt(String category, String name, boolean defaultValue, String[] attributes) {
    super(category, name, defaultValue);
    this.attributes = attributes;
  }

  public String[] getAttributes() {
    return attributes;
  }
}
