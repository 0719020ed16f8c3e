/*
 * Stores a string array for a node as numbered scalar properties, each handled by a
 * `LocalNodePropertyExt`. For the name "path", the values {"a","b"} become path1="a" and
 * path2="b". Reading walks upward from index 1 and stops at the first index with no value. Writing
 * overwrites indexes 1..n and then clears the higher indexes that still hold values.
 */
package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Project;

import java.util.ArrayList;

public class LocalNodeArrayPropertyExt {

  private String[] defaultValues = null;

  private String propertyName = null;

  public LocalNodeArrayPropertyExt(String propertyName) {
    this(propertyName, new String[0]);
  }

  public LocalNodeArrayPropertyExt(String propertyName, String[] defaultValues) {
    this.propertyName = propertyName;
    // Null defaults are normalized to an empty array, so the getters never return null.
    this.defaultValues = (defaultValues == null ? new String[0] : defaultValues);
  }

  public String[] getValues(LightweightNode node) {
    return getValues(node.getProject(), node.getName());
  }

  public String[] getValues(LightweightNode node, String[] defaultValues) {
    return getValues(node.getProject(), node.getName(), defaultValues);
  }

  public String[] getValues(Project project, String nodeName) {
    ArrayList array = new ArrayList();

    String value = null;
    int i = 1;
    LocalNodePropertyExt property =  null;
    while (true) {
      // Each element property is created without a default, so null means absent; a gap ends the
      // read, so if path2 is missing, path3 is never read.
      property =  new LocalNodePropertyExt(propertyName + i);
      value = property.getValue(project, nodeName);
      if (value == null) {
        break;
      }
      array.add(value);
      i++;
    }

    // When nothing is stored, the constructor's default array itself is returned, not a copy.
    return array.size() == 0 ? defaultValues : (String[]) array
        .toArray(new String[0]);
  }

  public String[] getValues(Project project, String nodeName, String[] defaultValues) {
    String[] values = getValues(project, nodeName);
    if (defaultValues == null) {
      defaultValues = new String[0];
    }
    // The identity check detects the fallback to the constructor defaults, so the caller's
    // defaults take precedence over them.
    if (values.length == 0 || values == this.defaultValues) {
      return defaultValues;
    }
    
    // Stored values are returned only when their count equals the caller's default length; for
    // example, 3 stored values with 2 defaults give the defaults.
    if (values.length != defaultValues.length) {
      return defaultValues;
    }
    
    return values;
  }

  public void rename(Project project, String oldNodeName, String newNodeName) {
    int i = 1;
    LocalNodePropertyExt property = null;
    while (true) {
      property = new LocalNodePropertyExt(propertyName + i);
      // Renaming stops at the first index that has no value under the old name.
      if (property.getValue(project, oldNodeName) == null) {
        break;
      }
      property.rename(project, oldNodeName, newNodeName);
      i++;
    }
  }

  public void setValue(Project project, String nodeName, String[] values) {
    if (values == null) {
      values = new String[0];
    }
    
    // `i` carries over into the clearing loop, so clearing starts right after the last written
    // index.
    int i = 0;
    LocalNodePropertyExt property = null;
    while (i < values.length) {
      property =  new LocalNodePropertyExt(propertyName + (i + 1));
      property.setValue(project, nodeName, values[i]);
      i++;
    }

    // This removes leftovers from a longer earlier array: replacing 4 values with 2 sets path3 and
    // path4 to null, then stops when path5 is absent.
    while (true) {
      property =  new LocalNodePropertyExt(propertyName + (i + 1));
      if (property.getValue(project, nodeName) == null) {
        break;
      }
      property.setValue(project, nodeName, null);
      i++;
    }
  }

  public void setValues(LightweightNode node, String[] values) {
    setValue(node.getProject(), node.getName(), values);
  }
}
