// Stand-in for the IDE's OpenTools API: the registry of setting groups and the IDE-wide settings
// file (~/.jbuilder2006/ide.properties).
package com.borland.primetime.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

public class PropertyManager {

  private static final ArrayList groups = new ArrayList();
  private static final Properties settings = new Properties();
  private static boolean loaded;

  public static synchronized void registerPropertyGroup(PropertyGroup group) {
    groups.add(group);
    group.initializeProperties();
  }

  public static synchronized PropertyGroup[] getPropertyGroups() {
    return (PropertyGroup[]) groups.toArray(new PropertyGroup[groups.size()]);
  }

  /** The pages that the registered groups give for a topic, in display order. */
  public static PropertyPageFactory[] getPageFactories(Object topic) {
    PropertyGroup[] list = getPropertyGroups();
    ArrayList factories = new ArrayList();
    for (int i = 0; i < list.length; i++) {
      PropertyPageFactory factory = list[i].getPageFactory(topic);
      if (factory != null)
        factories.add(factory);
    }
    factories.sort((a, b) -> ((PropertyPageFactory) a).getDisplaySequence() - ((PropertyPageFactory) b).getDisplaySequence());
    return (PropertyPageFactory[]) factories.toArray(new PropertyPageFactory[factories.size()]);
  }

  /** Shows the settings dialog for a topic and tells whether OK closed it. */
  public static boolean showPropertyDialog(Browser browser, String title, Object topic) {
    return new PropertyDialog(browser, title, getPageFactories(topic), topic).showDialog();
  }

  /** The folder the IDE runs from: the system property jbuilder.home, else the working folder. */
  public static Url getInstallRootUrl() {
    return new Url(new File(System.getProperty("jbuilder.home", ".")).getAbsoluteFile());
  }

  public static File getSettingsFile() {
    return new File(new File(System.getProperty("user.home"), ".jbuilder2006"), "ide.properties");
  }

  private static synchronized Properties settings() {
    if (!loaded) {
      loaded = true;
      try (InputStream in = new FileInputStream(getSettingsFile())) {
        settings.load(in);
      } catch (IOException ex) {
        // no settings yet
      }
    }
    return settings;
  }

  public static synchronized void saveSettings() throws IOException {
    getSettingsFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(getSettingsFile())) {
      settings().store(out, "IDE settings");
    }
  }

  static synchronized String getGlobalSetting(String key) {
    return settings().getProperty(key);
  }

  static synchronized void setGlobalSetting(String key, String value) {
    if (value == null)
      settings().remove(key);
    else
      settings().setProperty(key, value);
  }

  static String[] getGlobalSettings(String key) {
    return split(getGlobalSetting(key));
  }

  static void setGlobalSettings(String key, String[] values) {
    setGlobalSetting(key, join(values));
  }

  static String[] split(String value) {
    return value == null ? new String[0] : value.split("\n", -1);
  }

  static String join(String[] values) {
    return values == null || values.length == 0 ? null : String.join("\n", values);
  }

  /** Shows the settings dialog for a topic on the named page. */
  public static boolean showPropertyDialog(Browser browser, String title, Object topic, String pageName) {
    PropertyDialog dialog = new PropertyDialog(browser, title, getPageFactories(topic), topic);
    if (pageName != null)
      dialog.showPage(pageName);
    return dialog.showDialog();
  }
}
