/*
 * Manages formatter profiles through static methods reached by reflection. The static initializer
 * caches six handles: two that build a settings dialog or frame, two that return directories, one
 * setter, and a single-String constructor for the setter's argument type. Each public method
 * invokes its handle with a null target and turns any failure into a neutral result: null, an
 * empty name, an empty array or no effect. isAvailable is true only when all six handles were
 * found.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_0_236;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class JalopyProfileManager extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager
{
    public static final JalopyProfileManager INSTANCE = new JalopyProfileManager();

    private static Method _createSettingsDialog = null;
    private static Method _createSettingsFrame = null;
    private static Method _getProjectSettingsDirectory = null;
    private static Method _getSettingsDirectory = null;
    private static Method _setProject = null;
    private static Constructor _Project = null;

    /**
     * The lookups run in order, and the first exception leaves that handle and all later ones
     * null. _setProject takes a com.triemax.up argument and _Project constructs that same type, so
     * setProfile can pass one straight into the other.
     */
    static
    {
		try {
			Class SettingsDialog_class = Class.forName("com.triemax.qy");
	        _createSettingsDialog = SettingsDialog_class.getDeclaredMethod("a",
	        		new Class[] {Window.class, String.class});
	        _createSettingsFrame = SettingsDialog_class.getDeclaredMethod("createSettingsFrame",
	        		new Class[] {boolean.class});

	        Class Convention_class = Class.forName("com.triemax.cp");
	        _getProjectSettingsDirectory = Convention_class.getDeclaredMethod("h", new Class[] {});
	        _getSettingsDirectory = Convention_class.getDeclaredMethod("j", new Class[] {});
			_setProject = Convention_class.getDeclaredMethod("c", new Class[] {Class.forName("com.triemax.up")});

	        _Project = Class.forName("com.triemax.up").getDeclaredConstructor(
	        		new Class[] {String.class});
		} catch (Exception ex) {
        }
    }

    public JDialog createSettingsDialog(Window owner)
    {
    	try {
    		// The owner is passed as the first argument and a fixed title as the second. Any
    		// failed lookup or invoke returns null, so callers get no dialog.
    		JDialog settingsDialog = (JDialog)_createSettingsDialog.invoke(null,
        			new Object[] {owner, "Jalopy Settings"});
    		settingsDialog.pack();
    		settingsDialog.setLocationRelativeTo(owner);
    		return settingsDialog;
    	} catch (Exception ex) {
    		return null;
    	}
    }

    public JFrame createSettingsFrame()
    {
    	try {
			JFrame settingsFrame = (JFrame)_createSettingsFrame.invoke(null,
		    		new Object[] {new Boolean(false)});
			settingsFrame.setTitle("Jalopy Settings");
			return settingsFrame;
    	} catch (Exception ex) {
    		return null;
    	}
    }

    public String getProfile()
    {
    	try {
    		// Returns only the last path element of the returned directory, so a directory named
    		// team yields team. Any failure yields an empty string.
    		return ((File)_getProjectSettingsDirectory.invoke(null, new Object[] {})).getName();
    	} catch (Exception ex) {
    		return "";
    	}
    }

    public String[] getProfiles()
    {
    	try {
	        // Lists the entries that pass the parent class's dirFilter. File.list returns null
	        // when the directory cannot be listed, and that null becomes an empty array.
	        String[] dirs = ((File)_getSettingsDirectory.invoke(null, new Object[] {})).list(
	        		tw.net.garnera.jbtool.codeformatting.jalopy.JalopyProfileManager.dirFilter);
	        return dirs == null ? new String[0] : dirs;
    	} catch (Exception ex) {
    		return new String[0];
    	}
    }

    public boolean isAvailable()
    {
        return _createSettingsDialog != null
        	&& _createSettingsFrame != null
        	&& _getProjectSettingsDirectory != null
        	&& _getSettingsDirectory != null
        	&& _setProject != null
        	&& _Project != null;
    }

    public void setProfile(String profileName)
    {
        try {
			// Builds a project object from the name and passes it to the cached setter. Any
			// failure along the way is silently ignored.
			_setProject.invoke(null,
					new Object[] {_Project.newInstance(
							new Object[] {profileName})});
		} catch (Exception ex) {
		}
    }
}
