/*
 * Swaps the IDE's member-insight action for this subclass when the class is initialised; the
 * replacement keeps the old action's toString text. Both methods look up the viewer for the active
 * browser's active node on every call. For a ClassViewer the action is always enabled and does not
 * run the base behaviour. For any other viewer it defers to the inherited enabling and action.
 */
package tw.net.garnera.jbtool.common.insight.java;

import com.borland.jbuilder.insight.java.MemberInsight;
import com.borland.jbuilder.insight.java.MemberInsight.MemberInsightAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;

import java.awt.event.ActionEvent;

import tw.net.garnera.jbtool.classview.ClassViewer;

public class MemberInsightActionExt extends MemberInsightAction {
	
	static {
		// The swap happens only once the class is loaded, and the existing action must already be
		// non-null to supply its text.
		MemberInsight.ACTION_MemberInsight = new MemberInsightActionExt(MemberInsight.ACTION_MemberInsight.toString());
	}

	public MemberInsightActionExt(String text) {
		super(text);
	}

	public void actionPerformed(ActionEvent e) {
		NodeViewer nodeviewer = Browser.getActiveBrowser().getActiveViewer(Browser.getActiveBrowser().getActiveNode());
		if (!(nodeviewer instanceof ClassViewer)) {
			super.actionPerformed(e);
			return;
		}
		ClassViewer objClassViewer = (ClassViewer) nodeviewer;
		objClassViewer.getEditorPane();
	}

	public boolean isEnabled() {
		NodeViewer nodeviewer = Browser.getActiveBrowser().getActiveViewer(Browser.getActiveBrowser().getActiveNode());
		if (nodeviewer instanceof ClassViewer)
			return true;
		else
			return super.isEnabled();

	}

}
