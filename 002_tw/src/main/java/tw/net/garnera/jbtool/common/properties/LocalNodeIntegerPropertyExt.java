/*
 * Stores an integer as a node property by formatting it to a string on write and parsing it back
 * on read. A missing or unparsable value reads as 0, or as the caller's default.
 */
package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.LightweightNode;

/**
 * 整数型的节点属性
 * 
 */
public class LocalNodeIntegerPropertyExt extends LocalNodePropertyExt {

  public LocalNodeIntegerPropertyExt(String name) {
    super(name);
  }

  public LocalNodeIntegerPropertyExt(String name, String defaultValue) {
    super(name, defaultValue);
  }

  public int getIntegerValue(LightweightNode node) {
    try {
      // `Integer.parseInt(null)` also throws `NumberFormatException`, so a missing value gives 0,
      // as does "abc"; "12" gives 12.
      return Integer.parseInt(getValue(node));

    } catch (NumberFormatException nfe) {
      return 0;
    }
  }

  public int getIntegerValue(LightweightNode node, int defaultValue) {
    try {
      return Integer.parseInt(getValue(node));

    } catch (NumberFormatException nfe) {
      return defaultValue;
    }
  }

  public void setValue(LightweightNode node, int intValue) {
    setValue(node, String.valueOf(intValue));
  }
}
