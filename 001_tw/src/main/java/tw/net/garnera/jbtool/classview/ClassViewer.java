package tw.net.garnera.jbtool.classview;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.NodeViewer;

/**
 * A viewer of class files whose text sits in an editor, as the insight actions use it. The class
 * view's ClassViewNodeViewer (in the suite) is one.
 */
public interface ClassViewer extends NodeViewer {

    EditorPane getEditorPane();
}
