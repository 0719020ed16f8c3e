// Stand-in for the IDE's OpenTools API: the node of a .properties file, edited as plain text.
package com.borland.jbuilder.node;

import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class PropertiesFileNode extends FileNode {

  public PropertiesFileNode(Project project, Node parent, Url url) {
    super(project, parent, url);
  }

  public Class getEditorKitClass() {
    return TextEditorKit.class;
  }
}
