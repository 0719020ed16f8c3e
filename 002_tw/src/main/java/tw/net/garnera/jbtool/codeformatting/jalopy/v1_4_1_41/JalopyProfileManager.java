/*
 * Manages formatter settings profiles through static methods of classes looked up by name, behind
 * a shared singleton. The static initializer fills six reflective handles and stops at the first
 * failure, which leaves the later handles null; isAvailable checks all six. Each public method
 * catches every exception and falls back to null, an empty string, an empty array or no action, so
 * callers get those values when the library cannot be reached. A profile is handled as a name:
 * getProfiles lists entries of the settings directory, getProfile returns the project settings
 * directory's name, and setProfile builds a project object from a name and installs it.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_1_41;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * ProfileManager using Jalopy
 */
public class JalopyProfileManager extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager {

   public static final JalopyProfileManager INSTANCE = new JalopyProfileManager();

   private static Method _createSettingsDialog = null;
   private static Method _createSettingsFrame = null;
   private static Method _getProjectSettingsDirectory = null;
   private static Method _getSettingsDirectory = null;
   private static Method _setProject = null;
   private static Constructor _Project = null;

   // look up the obfuscated Jalopy API; fields stay null if it is missing
   static {
      try {
         final Class SettingsDialog_class = Class.forName("com.triemax.qz");

         // Both handles are later invoked with a null receiver, so they must be static methods or
         // the invoke throws.
         _createSettingsDialog =
            SettingsDialog_class.getDeclaredMethod("a",
                                                   new Class[] {
                                                      Window.class, String.class
                                                   });
         _createSettingsFrame =
            SettingsDialog_class
               .getDeclaredMethod("createSettingsFrame",
                                  new Class[] { boolean.class });

         final Class Convention_class = Class.forName("com.triemax.lp");

         _getProjectSettingsDirectory =
            Convention_class.getDeclaredMethod("h", new Class[] {});
         _getSettingsDirectory =
            Convention_class.getDeclaredMethod("j", new Class[] {});
         // The parameter type and the constructor below come from the same loaded class, so
         // setProfile can pass a freshly constructed object straight to this method.
         _setProject =
            Convention_class.getDeclaredMethod("c", new Class[] { Class.forName("com.triemax.dq") });

         final Class Project_class = Class.forName("com.triemax.dq");

         _Project =
            Project_class.getDeclaredConstructor(new Class[] { String.class });
      } catch (Exception e) {}
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#createSettingsDialog(java.awt.Window)
    */
   public JDialog createSettingsDialog(final Window w) {
      try {
         // pack sizes the dialog to its contents and setLocationRelativeTo centers it over w; any
         // failure, including an unresolved handle, returns null.
         final JDialog dialog =
            (JDialog) _createSettingsDialog.invoke(null, new Object[] {
               w, "Jalopy Settings"
            });

         dialog.pack();
         dialog.setLocationRelativeTo(w);

         return dialog;
      } catch (final Exception e) {
         return null;
      }
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#createSettingsFrame()
    */
   public JFrame createSettingsFrame() {
      try {
         // Boolean.FALSE fills the single boolean parameter; the title is set afterwards because
         // the call passes none.
         final JFrame frame =
            (JFrame) _createSettingsFrame.invoke(null,
                                                 new Object[] { Boolean.FALSE });

         frame.setTitle("Jalopy Settings");

         return frame;
      } catch (final Exception e) {
         return null;
      }
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#getProfile()
    */
   public String getProfile() {
      try {
         // The profile name is just the last path element, so a directory ending in /default
         // yields default.
         return ((File) _getProjectSettingsDirectory.invoke(null,
                                                            new Object[] {}))
            .getName();
      } catch (final Exception e) {
         return "";
      }
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#getProfiles()
    */
   public String[] getProfiles() {
      try {
         final File settingsDirectory =
            ((File) _getSettingsDirectory.invoke(null, new Object[] {}));
         // File.list returns null when the path is not a directory or reading fails; that case and
         // any exception both become an empty array.
         final String[] temp = settingsDirectory.list(dirFilter);

         return (temp == null) ? new String[] {} : temp;
      } catch (final Exception e) {
         return new String[] {};
      }
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#isAvailable()
    */
   public boolean isAvailable() {
      return ((_createSettingsDialog != null) && (_createSettingsFrame != null)
              && (_getProjectSettingsDirectory != null)
              && (_getSettingsDirectory != null) && (_setProject != null) && (_Project != null));
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager#setProfile(java.lang.String)
    */
   public void setProfile(final String s) {
      try {
         // The name is wrapped in a new project object and passed to the static setter; any
         // failure is silently ignored and nothing is reported.
         _setProject.invoke(null, new Object[] {
            _Project.newInstance(new Object[] { s })
         });
      } catch (final Exception e) {}
   }
}
