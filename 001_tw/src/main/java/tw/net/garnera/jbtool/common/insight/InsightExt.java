/*
 * Callback contract for a per-editor tool: the manager activates it when a text viewer opens and
 * releases it when that viewer leaves.
 */
package tw.net.garnera.jbtool.common.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

public interface InsightExt {
	public void release(EditorPane editorPane, Context context);

	public Object invoke(EditorPane editorPane, int offset);

	public Object activate(EditorPane editorPane, Context context);
}
