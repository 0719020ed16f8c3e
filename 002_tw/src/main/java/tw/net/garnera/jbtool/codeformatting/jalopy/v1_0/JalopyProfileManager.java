package tw.net.garnera.jbtool.codeformatting.jalopy.v1_0;

import de.belvera.jalopy.storage.Convention;
import de.belvera.jalopy.storage.Project;
import de.belvera.jalopy.swing.SettingsDialog;
import de.belvera.jalopy.swing.SettingsDialogExt;

import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class JalopyProfileManager extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager
{
    public static final JalopyProfileManager INSTANCE = new JalopyProfileManager();

    /**
     * Filter that only checks for directories that contain a
     * <tt>preferences.dat</tt> file.
     */
    protected static FilenameFilter dirFilter = new FilenameFilter() {
        // Accepts only subdirectories that contain a preferences.dat file. Plain files and folders
        // without that file are skipped.
        public boolean accept(File dir, String name) {
            File folder = new File(dir, name);
            File settings = new File(folder, "preferences.dat");

            if (folder.isDirectory() && settings.exists()) {
                return true;
            } else {
                return false;
            }
        }
    };

    /*
     * Creates an instance of the Jalopy settings dialog.
     *
     * @return a new JDialog
     */
    public JDialog createSettingsDialog(Window owner)
    {
        SettingsDialog settingsDialog = SettingsDialog.create(owner);
        settingsDialog.pack();
        settingsDialog.setLocationRelativeTo(owner);
        return settingsDialog;
    }

    /*
     * Creates an instance of the Jalopy settings frame.
     *
     * @return a new JFrame.
     */
    public JFrame createSettingsFrame()
    {
        return SettingsDialogExt.createSettingsFrame(false);
    }

    /*
     * Gets the name of the current active project's profile.
     *
     * @return the profile name.
     */
    public String getProfile()
    {
        // A profile name is the name of its settings directory, which matches the names that
        // getProfiles lists.
        return Convention.getProjectSettingsDirectory().getName();
    }

    /*
     * Gets an array of names of the profiles available.
     *
     * @return an array of strings containing profile names.
     */
    public String[] getProfiles()
    {
        // File.list returns null when the settings directory is missing or cannot be read. An
        // empty array is returned instead, so callers can always loop over the result.
        String[] dirs = Convention.getSettingsDirectory().list(dirFilter);
        return dirs == null ? new String[0] : dirs;
    }

    public boolean isAvailable()
    {
        // Error is caught too, because a missing or broken library on the classpath can show up as
        // a linkage error rather than an exception.
        try {
            // Quick check to see if any Jalopy classes are available
            Class.forName("de.belvera.jalopy.storage.Project");
            return true;
        } catch (Exception ex) {
            return false;
        } catch (Error err) {
            return false;
        }
    }

    /**
     * Sets the active project to the specified name.
     *
     * @param profileName the name of the profile to set as the active profile.
     */
    public void setProfile(String profileName)
    {
        Convention.setProject(new Project(profileName, ""));
    }
}
