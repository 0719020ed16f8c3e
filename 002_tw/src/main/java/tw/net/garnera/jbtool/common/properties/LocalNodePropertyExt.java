/*
 * Reads and writes one named string property for a node, stored as a project auto property keyed
 * by the node's name. A value can come from three places, checked in order: the stored property,
 * the constructor default, then a default given in the call. Writes are skipped when nothing would
 * change.
 */
package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Project;

public class LocalNodePropertyExt {

  private String propertyName = null;

  private String defaultValue = null;

  public LocalNodePropertyExt(String propertyName) {
    this(propertyName, null);
  }

  public LocalNodePropertyExt(String propertyName, String defaultValue) {
    this.propertyName = propertyName;
    this.defaultValue = defaultValue;
  }

  public String getValue(LightweightNode node) {
    return getValue(node.getProject(), node.getName());
  }

  public String getValue(LightweightNode node, String defaultValue) {
    return getValue(node.getProject(), node.getName(), defaultValue);
  }

  public String getValue(Project project, String nodeName) {
    String value = project.getAutoProperty(nodeName, propertyName);
    // The constructor default stands in for an absent property, so with a non-null default,
    // callers cannot tell "absent" from "stored default".
    return (value == null ? defaultValue : value);
  }

  public String getValue(Project project, String nodeName, String defaultValue) {
    String value = getValue(project, nodeName);
    // The per-call default applies only when both the stored value and the constructor default are
    // null.
    return value == null ? defaultValue : value;
  }

  public void rename(Project project, String oldNodeName, String newNodeName) {
    String value = getValue(project, oldNodeName);
    // The old name is cleared before the value is written under the new name; the value read may
    // be the constructor default.
    setValue(project, oldNodeName, null);
    setValue(project, newNodeName, value);
  }

  public void setValue(LightweightNode node, String value) {
    setValue(node.getProject(), node.getName(), value);
  }

  public void setValue(Project project, String nodeName, String value) {
    // The comparison uses `getValue`, which includes the constructor default; with default "x" and
    // nothing stored, setting "x" writes nothing.
    String oldValue = getValue(project, nodeName);
    if (oldValue == null) {
      if (value != null) {
        project.setAutoProperty(nodeName, propertyName, value);
      }

    } else {
      if (!oldValue.equals(value)) {
        project.setAutoProperty(nodeName, propertyName, value);
      }
    }
  }
}
