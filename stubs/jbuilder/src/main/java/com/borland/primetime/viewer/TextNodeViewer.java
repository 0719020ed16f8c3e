// Stand-in for the IDE's OpenTools API: the IDE's own "Source" tab on text files (Java, JSP,
// properties).
package com.borland.primetime.viewer;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.node.PropertiesFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class TextNodeViewer extends AbstractTextNodeViewer {

  public TextNodeViewer(Context context) {
    super(context);
  }

  public String getViewerTitle() {
    return "Source";
  }

  public static class Factory implements NodeViewerFactory {
    public boolean canDisplayNode(Node node) {
      return node instanceof JavaFileNode || node instanceof JspFileNode || node instanceof PropertiesFileNode;
    }

    public NodeViewer createNodeViewer(Context context) {
      return new TextNodeViewer(context);
    }
  }
}
