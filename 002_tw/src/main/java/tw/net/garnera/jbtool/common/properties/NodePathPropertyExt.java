package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

/**
 * Keeps path properties stored relative to the project path while callers see absolute file paths.
 * A value equal to the default passes through both ways without conversion.
 */
public class NodePathPropertyExt extends NodePropertyExt {

  public NodePathPropertyExt(String category, String name, String[] attributes) {
    super(category, name, attributes);
  }

  public NodePathPropertyExt(String category, String name, String defaultValue, String[] attributes) {
    super(category, name, defaultValue, attributes);
  }

  public String getValue(Node node, boolean checkPersistence) {
    String value = super.getValue(node, checkPersistence);
    if (!value.equals(this.getDefaultValue())) {
      Project prj = node.getProject();
      Url prjUrl = prj.getProjectPath();
      // The stored relative value is resolved against the project path and returned as an absolute
      // file path.
      value = prjUrl.getRelativeUrl(value).getFileObject().getAbsolutePath();
    }
    return value;
  }

  public boolean setValue(Node node, String value, boolean checkPersistence) {
    if (!value.equals(this.getDefaultValue())) {
      try {
        Project prj = node.getProject();
        Url prjUrl = prj.getProjectPath();
        Url url = new Url(new File(value));
        // Any failure in converting to a relative path is ignored, so the value is stored exactly
        // as given.
        value = prjUrl.getRelativePath(url);
      } catch (Exception exp) {
      }
    }
    return super.setValue(node, value, checkPersistence);
  }
}
