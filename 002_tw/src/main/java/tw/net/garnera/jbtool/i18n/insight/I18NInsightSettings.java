/*
 * A single shared object that reads values out of the IDE's Java insight settings by reflection
 * and passes their change events on to its own listeners. getValue looks up a field declared on
 * the JavaInsightSettings instance by name, then calls a named no-argument method on that field's
 * value. The typed getters cast that result and fall back to false, null or 0 when the lookup or
 * the cast fails. The constructor registers the singleton with JavaInsightSettings, so each change
 * it reports reaches stateChanged and is relayed to the listeners added here.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.jbuilder.insight.java.JavaInsightSettings;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class I18NInsightSettings implements ChangeListener {
	private static JavaInsightSettings insightSettings = JavaInsightSettings
			.getInstance();
	private static I18NInsightSettings instance = new I18NInsightSettings();
	/**
	 * Raw list of ChangeListener objects, touched only inside synchronized methods;
	 * addChangeListener keeps entries unique.
	 */
	private ArrayList listeners = new ArrayList();

	private I18NInsightSettings() {
		I18NInsightSettings.insightSettings
				.addChangeListener(this);
	}

	/**
	 * getDeclaredField finds only fields declared on the runtime class itself, not inherited ones.
	 * Any reflection failure is printed and turned into a null result.
	 */
	private Object getValue(String fieldName, String methodName) {
		try {
			Object member = I18NInsightSettings.insightSettings
					.getClass().getDeclaredField(fieldName);
			Object setting = ((Field) (member))
					.get(I18NInsightSettings.insightSettings);
			// A null parameter-type array selects the public method of that name that takes no
			// arguments.
			member = setting.getClass().getMethod(methodName, null);
			return ((Method) (member)).invoke(setting);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (null);
	}

	/**
	 * A null from getValue makes the unboxing throw, which is caught here, so a missing or failed
	 * setting reads as false.
	 */
	public boolean getBoolean(String fieldName) {
		try {
			return ((Boolean) getValue(fieldName, "getBoolean")).booleanValue();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (false);
	}

	/**
	 * Unlike the boolean and integer getters, a null from getValue passes through the cast
	 * unchanged.
	 */
	public Color getColor(String fieldName) {
		try {
			return ((Color) getValue(fieldName, "getColor"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (null);
	}

	/**
	 * Same fallback as getBoolean: a failed lookup or a null value yields 0.
	 */
	public int getInteger(String fieldName) {
		try {
			return ((Integer) getValue(fieldName, "getInteger")).intValue();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (0);
	}

	public String getString(String fieldName) {
		try {
			return ((String) getValue(fieldName, "getString"));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (null);
	}

	public void stateChanged(ChangeEvent event) {
		firePropertyChange(event);
	}

	public synchronized void addChangeListener(ChangeListener changelistener) {
		if (!listeners.contains(changelistener))
			listeners.add(changelistener);
	}

	/**
	 * Notifies a copy of the list, so a listener that adds or removes listeners during the call
	 * does not disturb the iteration.
	 */
	public synchronized void firePropertyChange(ChangeEvent event) {
		ChangeListener changelistener = null;
		Iterator iterator = ((ArrayList) listeners.clone()).iterator();
		while (iterator.hasNext()) {
			changelistener = (ChangeListener) iterator.next();
			try {
				changelistener.stateChanged(event);
			} catch (Exception exception) {
				// a failing listener must not stop the others
			}
		}
	}

	public synchronized void removeChangeListener(ChangeListener changelistener) {
		listeners.remove(changelistener);
	}

	public static I18NInsightSettings getInstance() {
		return (instance);
	}

}
