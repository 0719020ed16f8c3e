package tw.net.garnera.jbtool.i18n;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * set insight properties node for this i18n properties node menu action
 */
public class I18NLocaleNodeInsightAction implements Action {

	//================ I18NLocaleNodeInsightAction Attributes ================

	private I18NLocaleNode insightNode;

	//================ I18NLocaleNodeInsightAction Constructor ================

	/**
	 * Constructor
	 * @param	insightNode	insight i18n properties node
	 */
	public I18NLocaleNodeInsightAction(I18NLocaleNode insightNode) {
		this.insightNode = insightNode;
	}

	//================ I18NLocaleNodeInsightAction Methods ================

	//  Action interface method

	public void actionPerformed(ActionEvent e) {
		// Setting insight makes each sibling clear its own insight through its property listener,
		// and refreshes this node's icon.
		insightNode.setInsight(true);
	}

	//  Action interface method

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public Object getValue(String key) {
		// Only SMALL_ICON is answered. Every other key gives null, putValue is ignored and the
		// action is always enabled.
		if (key.equals(Action.SMALL_ICON))
			return Resource.LOCALE_NODE_INSIGHT16;
		return null;
	}

	//  Action interface method

	public boolean isEnabled() {
		return true;
	}

	//  Action interface method

	public void putValue(String key, Object value) {
	}

	//  Action interface method

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public void setEnabled(boolean b) {
	}

	//  Action interface method

	public String toString() {
		return Resource.getString("action.insightLocale",  //$NON-NLS-1$
					insightNode.getDisplayName(), insightNode.getParent().getDisplayName());
	}

}
