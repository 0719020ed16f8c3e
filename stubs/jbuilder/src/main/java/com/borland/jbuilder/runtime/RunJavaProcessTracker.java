// Stand-in for the IDE's OpenTools API: the tracker of a plain run.
package com.borland.jbuilder.runtime;

import java.util.Map;

import com.borland.primetime.editor.WrappableEditorPane;

public class RunJavaProcessTracker extends JavaProcessTracker {

  public RunJavaProcessTracker(Map properties) {
    super(properties);
  }

  /** A pane like the one that shows a run's output. */
  public static WrappableEditorPane createStyledEditorPane() {
    return new WrappableEditorPane();
  }
}
