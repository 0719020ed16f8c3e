package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.LightweightNode;

/**
 * Int form of LocalNodeArrayPropertyExt: the values are kept as name1..nameN.
 */
public class LocalNodeIntegerArrayPropertyExt extends LocalNodeArrayPropertyExt {

  public LocalNodeIntegerArrayPropertyExt(String propertyName) {
    super(propertyName);
  }

  /**
   * The stored numbers, or the defaults when none are stored, their count differs from the
   * defaults' or one is not a number.
   */
  public int[] getIntegerValues(LightweightNode node, int[] defaultValues) {
    String[] values = getValues(node);
    if (values.length != defaultValues.length) {
      return defaultValues;
    }
    int[] result = new int[values.length];
    try {
      for (int i = 0; i < values.length; i++) {
        result[i] = Integer.parseInt(values[i]);
      }
    } catch (NumberFormatException nfe) {
      return defaultValues;
    }
    return result;
  }

  public void setValues(LightweightNode node, int[] values) {
    String[] strings = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      strings[i] = String.valueOf(values[i]);
    }
    setValues(node, strings);
  }
}
