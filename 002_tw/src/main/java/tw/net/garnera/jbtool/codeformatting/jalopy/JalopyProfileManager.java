package tw.net.garnera.jbtool.codeformatting.jalopy;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JDialog;
import javax.swing.JFrame;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;

/**
 * Interface to the actual profile manager of Jalopy.
 */
public abstract class JalopyProfileManager
{
    /**
     * Accepts only names that are directories inside dir.
     */
    protected static FilenameFilter dirFilter = new FilenameFilter()
    {
        @Override
        public boolean accept(File dir, String name)
        {
            return new File(dir, name).isDirectory();
        }
    };

    /**
     * What profile is currently in use.
     *
     * @return String current profile name.
     */
    public abstract String getProfile();

    /**
     * Get profiles being managed by profile manager.
     *
     * @return String[] array of profile names.
     */
    public abstract String[] getProfiles();

    /**
     * Whether underneath Jalopy profile manager is ready to use.
     *
     * @return boolean current available or not.
     */
    public abstract boolean isAvailable();

    /**
     * Set profile to the Jalopy formatter.
     */
    public void setProfile(Project project)
    {
        // A null project is ignored and the current profile stays in effect.
        if (project == null)
        {
            return;
        }

        // The default project's profile is applied only when the active browser has no active
        // project. Any other project always applies its own profile.
        if (Browser.getDefaultProject().equals(project))
        {
            if (Browser.getActiveBrowser() == null || Browser.getActiveBrowser().getActiveProject() == null)
            {
                this.setProfile(FormattingExtPropertyGroup.JALOPY_PROFILE
                                .getValue(project));
            }
        }
        else
        {
            this.setProfile(FormattingExtPropertyGroup.JALOPY_PROFILE
                            .getValue(project));
        }
    }

    /**
     * Set profile to the Jalopy formatter.
     *
     * @param profile new profile name.
     */
    public abstract void setProfile(String profile);

    /**
     * Create current jalopy profile settings dialog window.
     *
     * @param parent parent window.
     *
     * @return window ...
     */
    public abstract JDialog createSettingsDialog(Window parent);

    /**
     * Create current jalopy profile settings frame.
     *
     * @return frame ...
     */
    public abstract JFrame createSettingsFrame();
}
