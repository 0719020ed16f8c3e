// Stand-in for the IDE's OpenTools API: the IDE window's settings; here the look and feel, with its
// page under Tools > IDE Options ("Browser"). The stored look is put on when the window is made.
package com.borland.primetime.ide;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class BrowserPropertyGroup implements PropertyGroup {

  public static final GlobalProperty PROP_LOOKNFEEL = new GlobalProperty("browser", "lookandfeel");
  private static boolean registered;

  /** Registers the page (once) and puts the stored look and feel on. */
  public static synchronized void init() {
    if (!registered) {
      registered = true;
      PropertyManager.registerPropertyGroup(new BrowserPropertyGroup());
    }
    setLookAndFeel(PROP_LOOKNFEEL.getValue());
  }

  /** Puts the look on (when it differs from the current one) and redraws the open windows. */
  public static void setLookAndFeel(String className) {
    if (className == null || className.equals(UIManager.getLookAndFeel().getClass().getName()))
      return;
    try {
      UIManager.setLookAndFeel(className);
      Browser[] browsers = Browser.getBrowsers();
      for (int i = 0; i < browsers.length; i++)
        SwingUtilities.updateComponentTreeUI(browsers[i]);
    } catch (Exception ex) {
      System.err.println("Look and feel " + className + ": " + ex);
    }
  }

  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object topic) {
    if (topic != null)
      return null;
    return new PropertyPageFactory("Browser", "The IDE window's look and feel") {
      public PropertyPage createPropertyPage() {
        return new LookPage();
      }
    };
  }

  static class LookPage extends PropertyPage {
    final JComboBox looks = new JComboBox();
    final UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();

    LookPage() {
      setLayout(new FlowLayout(FlowLayout.LEFT));
      add(new JLabel("Look and feel:"));
      for (int i = 0; i < infos.length; i++)
        looks.addItem(infos[i].getName());
      add(looks);
    }

    public void readProperties() {
      String current = UIManager.getLookAndFeel().getClass().getName();
      for (int i = 0; i < infos.length; i++)
        if (infos[i].getClassName().equals(current))
          looks.setSelectedIndex(i);
    }

    public void writeProperties() {
      int index = looks.getSelectedIndex();
      if (index < 0)
        return;
      PROP_LOOKNFEEL.setValue(infos[index].getClassName());
      setLookAndFeel(infos[index].getClassName());
    }

    public HelpTopic getHelpTopic() {
      return null;
    }
  }
}
