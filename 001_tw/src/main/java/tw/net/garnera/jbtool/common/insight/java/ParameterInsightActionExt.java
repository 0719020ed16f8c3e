/*
 * Replaces the IDE's parameter-insight action with this subclass when the class is initialised,
 * reusing the old action's toString text. On each call it looks up the viewer for the active
 * browser's active node. A ClassViewer always enables the action and bypasses the inherited
 * handler; any other viewer falls back to the base enabling check and action.
 */
package tw.net.garnera.jbtool.common.insight.java;

import com.borland.jbuilder.insight.java.ParameterInsight;
import com.borland.jbuilder.insight.java.ParameterInsight.ParameterInsightAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;

import java.awt.event.ActionEvent;

import tw.net.garnera.jbtool.classview.ClassViewer;

public class ParameterInsightActionExt extends ParameterInsightAction {
	
	static {
		// This assignment runs only when the class is loaded, and it reads the current action's
		// text, so that action must already exist.
		ParameterInsight.ACTION_ParameterInsight = new ParameterInsightActionExt(ParameterInsight.ACTION_ParameterInsight.toString());
	}

	public ParameterInsightActionExt(String text) {
		super(text);
	}

	public void actionPerformed(ActionEvent e) {
		NodeViewer nodeviewer = Browser.getActiveBrowser().getActiveViewer(Browser.getActiveBrowser().getActiveNode());
		if (!(nodeviewer instanceof ClassViewer)) {
			super.actionPerformed(e);
			return;
		}
		ClassViewer classviewer = (ClassViewer) nodeviewer;
		classviewer.getEditorPane();
	}

	public boolean isEnabled() {
		// The viewer is resolved again on every check, so enablement follows whichever viewer is
		// active at that moment.
		NodeViewer nodeviewer = Browser.getActiveBrowser().getActiveViewer(Browser.getActiveBrowser().getActiveNode());
		if (nodeviewer instanceof ClassViewer)
			return true;
		else
			return super.isEnabled();
	}

}
