// Stand-in for the IDE's OpenTools API: code insight settings, each kept as an IDE setting, with
// listeners told when one changes.
package com.borland.primetime.insight;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.borland.primetime.properties.GlobalProperty;

public abstract class AbstractInsightSettings {

  private final ArrayList listeners = new ArrayList();

  /** One setting, read as the type it holds. */
  public class Setting {
    private final GlobalProperty property;

    public Setting(String category, String name, String defaultValue) {
      property = new GlobalProperty(category, name, defaultValue);
    }

    public boolean getBoolean() {
      return "true".equals(property.getValue()) || "1".equals(property.getValue());
    }

    public int getInteger() {
      return Integer.parseInt(property.getValue());
    }

    public Color getColor() {
      return new Color(Integer.parseInt(property.getValue(), 16));
    }

    public String getString() {
      return property.getValue();
    }

    public void setValue(String value) {
      property.setValue(value);
      ChangeEvent event = new ChangeEvent(AbstractInsightSettings.this);
      Object[] list = listeners.toArray();
      for (int i = 0; i < list.length; i++)
        ((ChangeListener) list[i]).stateChanged(event);
    }
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    listeners.remove(listener);
  }
}
