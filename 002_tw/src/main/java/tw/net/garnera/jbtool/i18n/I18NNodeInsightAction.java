package tw.net.garnera.jbtool.i18n;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * I18N Properties Node Insight Action.
 */
public class I18NNodeInsightAction implements Action
{
	/**
	 * I18N Properties Node
	 */
	private I18NNode i18nNode = null;

	/**
	 * Constructor (I18NNodeInsightAction)
	 * 
	 * @param i18nNode
	 *            I18N Properties Node
	 */
	public I18NNodeInsightAction(I18NNode i18nNode)
	{
		this.i18nNode = i18nNode;
	}

	/**
	 * React of action.
	 * 
	 * @param e
	 *            action event for indicate selected node
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Each call flips the state, so setInsightEnabled always sees a change and fires
		// nodeChanged.
		i18nNode.setInsightEnabled(!i18nNode.isInsightEnabled());
	}

	/**
	 * Adds PropertyChangeListener to InsightEnabled. Not valid.
	 * 
	 * @param listener
	 *            goal PropertyChangeListener object
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
	}

	/**
	 * Get the value.
	 * 
	 * @param key
	 *            the key
	 * @return key's value
	 */
	public Object getValue(String key)
	{
		// The icon shows the state the click switches to: the disabled icon while insight is on.
		// key must not be null.
		if (key.equals(Action.SMALL_ICON))
			return i18nNode.isInsightEnabled() ? Resource.NODE_INSIGHT_DISABLED16 : Resource.NODE16;

		return null;
	}

	/**
	 * Indicate the menu can be reachable.
	 * 
	 * @return true - the menu can be reachable
	 */
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * Set the value. Not valid.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            goal value Object
	 */
	public void putValue(String key, Object value)
	{
	}

	/**
	 * Removes PropertyChangeListener. Not valid.
	 * 
	 * @param listener
	 *            goal PropertyChangeListener object
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
	}

	/**
	 * Set the menu can be reachable. Not valid.
	 * 
	 * @param enabled
	 *            ignored
	 */
	public void setEnabled(boolean enabled)
	{
	}

	/**
	 * Return String to display action.
	 * 
	 * @return String to display action
	 */
	public String toString()
	{
		// The label names the action a click will perform, not the current state.
		if (i18nNode.isInsightEnabled())
			return Resource.getString("action.insight.disable", i18nNode.getDisplayName());
		else
			return Resource.getString("action.insight.enable", i18nNode.getDisplayName());
	}
}
