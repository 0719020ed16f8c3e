// Stand-in for Jalopy 1.0's API (de.belvera.jalopy.swing.SettingsContainer): the panel of settings
// pages with its preview window, the open-source Jalopy's own (served as jalopy:jalopy:1.5rc3).
package de.belvera.jalopy.swing;

import java.awt.BorderLayout;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class SettingsContainer extends JPanel {

  private final JDialog preview;
  private final de.hunsicker.jalopy.swing.SettingsContainer container;

  /** The pages, with a preview window owned by the window given. */
  public SettingsContainer(Window owner) {
    super(new BorderLayout());
    try {
      Class previewClass = Class.forName("de.hunsicker.jalopy.swing.PreviewFrame");
      Method create = previewClass.getMethod("create", new Class[] {Window.class});
      create.setAccessible(true);
      preview = (JDialog) create.invoke(null, new Object[] {owner});
      java.lang.reflect.Constructor constructor = de.hunsicker.jalopy.swing.SettingsContainer.class.getConstructor(new Class[] {previewClass});
      container = (de.hunsicker.jalopy.swing.SettingsContainer) constructor.newInstance(new Object[] {preview});
    } catch (Exception ex) {
      throw new IllegalStateException("Jalopy's settings pages cannot be made: " + ex);
    }
    add(container, BorderLayout.CENTER);
  }

  /** The preview window of the pages. */
  public JDialog getPreview() {
    return preview;
  }

  /** Shows the preview of the page shown. */
  public void displayPreview() {
    try {
      Method display = de.hunsicker.jalopy.swing.SettingsContainer.class.getDeclaredMethod("displayPreview", new Class[0]);
      display.setAccessible(true);
      display.invoke(container, new Object[0]);
    } catch (Exception ex) {
      throw new IllegalStateException("no preview: " + ex);
    }
  }

  /** Takes the pages' values into the active profile and writes it. */
  public void updateSettings() throws Exception {
    container.updateSettings();
    de.hunsicker.jalopy.storage.Convention.getInstance().flush();
  }

  public void dispose() {
    container.dispose();
  }
}
