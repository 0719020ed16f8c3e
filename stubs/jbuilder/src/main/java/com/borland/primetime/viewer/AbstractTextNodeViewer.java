// Stand-in for the IDE's OpenTools API: a viewer of a file's buffer through a text editor.
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

public abstract class AbstractTextNodeViewer extends AbstractBufferNodeViewer {

  public AbstractTextNodeViewer(Context context) {
    super(context);
  }

  public abstract EditorPane getEditor();
}
