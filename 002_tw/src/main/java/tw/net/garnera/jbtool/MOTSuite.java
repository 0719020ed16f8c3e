/*
 * Holds the on/off switches and settings for a set of named sub-products in one static Properties
 * object, stored in a file under the user's home directory. initOpenTool acts only for version
 * bytes 4.8 and 4.9. There it marks the version as matched, loads the file, and registers an
 * instance so that browserExit saves the properties at shutdown. Switches live under keys
 * "enable-<name>" holding "1" or "0". Settings live under "property-<sub-product>-<property>".
 * Changes made through the static setters stay in memory until that save.
 */
package tw.net.garnera.jbtool;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ShutdownListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class MOTSuite implements ShutdownListener {

    /**
     * Public Constants
     */
    public static final String PROD_NAME = "MOTSuite2006"; // 產品英文簡稱
    public static final String PROD_JAR = "MOTSuite2006.jb2006.jar"; // 產品 JAR 檔名
    public static final String FULL_PROD_NAME = "MOTSuite2006 for JBuilder 2006"; // 產品完整名稱
    public static final String VERSION = "2006.12.03.001"; // 產品版本
    public static final String CATEGORY = "MOTSuite"; // 功能選項類別
    public static final String PROPERTY_PAGE_TITLE = "MOTSuite2006"; // 內容頁簽名稱
    public static final String SUB_PROD_ArchiveUtility = "Archive_Utility";
    public static final String SUB_PROD_WhereAmI = "Where_Am_I";
    public static final String SUB_PROD_ShellOpen = "ShellOpen";
    public static final String SUB_PROD_TomcatUtility = "Tomcat_Utility";
    public static final String SUB_PROD_OpenToolRunnerExtension = "OpenToolRunner_Extension";
    public static final String SUB_PROD_LookAndFeelExtension = "LookAndFeel_Extension";
    public static final String SUB_PROD_PropertiesI18N = "Properties(i18n)";
    public static final String SUB_PROD_FormattingExtension = "Formatting_Extension";
    public static final String SUB_PROD_ClassView = "Class_View";
    public static final String SUB_PROD_CloseAll = "Close_All";
    public static final String SUB_PROD_StarTeamFolderSync = "StarTeam_FolderSync";
    public static final String SUB_PROD_ConsoleView = "Console_View";
    public static final String SUB_PROD_JasperUtility = "Jasper_Utility";

    /**
     * Private Constants
     */
    private static File controlFolder = new File(System.getProperty("user.home"), ".jbuilder2006");
    /**
     * controlFolder is created by loadControlProperties; the file itself is written only by
     * saveProperties.
     */
    private static File controlFile = new File(controlFolder, "MOTSuite2006.properties");

    /**
     * Private Variables
     */
    private static Properties controlProperties = new Properties();
    /**
     * Stays false until initOpenTool sees a supported version; while it is false, both isEnabled
     * methods return false whatever is stored.
     */
    private static boolean versionMatch = false;

    /**
     * Static Variables
     */
    private static String prefixProperties = "property";
    private static String prefixEnable = "enable";

    /**
     * Static
     */
    private static String split = "-";

    /**
     * public void browserExit(int exitCode)
     * @param exitCode int
     */
    public void browserExit(int exitCode)
    {
        // This save at shutdown is the only point where changes from setEnable or setProperty
        // reach the file.
        saveProperties();
    }


    public final static int getIntegerProperty(String subProjectName, String propertyName)
    {
        try {
            // A missing key passes null to parseInt, which throws, so the result is 0; text such
            // as "12a" also gives 0.
            return (Integer.parseInt(getProperty(subProjectName, propertyName)));
        } catch (Exception ignore) {
            return 0;
        }
    }

    public final static int getIntegerProperty(String subProjectName, String propertyName,
            int defaultValue)
    {
        try {
            return (Integer.parseInt(getProperty(subProjectName, propertyName)));
        } catch (Exception ignore) {
            return defaultValue;
        }
    }


    /**
     * Key parts are joined with "-": subProjectName "Class_View" and propertyName "width" read the
     * key "property-Class_View-width". Returns null when the key is absent.
     */
    public static final String getProperty(String subProjectName, String propertyName)
    {
        return (controlProperties.getProperty(prefixProperties + split + subProjectName + split +
                propertyName));
    }


    public static final String getProperty(String subProjectName, String propertyName,
            String defaultValue)
    {
        return (controlProperties.getProperty(prefixProperties + split + subProjectName + split +
                propertyName, defaultValue));
    }


    /**
     * 初始化本產品
     */
    public static void initOpenTool(byte major, byte minor)
    {
        // For any other version nothing is loaded, no shutdown save is registered, and isEnabled
        // stays false.
        if (major == 4 && (minor == 8 || minor == 9)) {

            /*
             * Header information
             */
            System.out.println();
            System.out.println(MOTSuite.FULL_PROD_NAME + " / Build:" + MOTSuite.VERSION);

            /**
             * Version matched
             */
            MOTSuite.versionMatch = true;

            /************************************************************************
             * Init resources
             ************************************************************************
             */
            MOTSuite motSuite = new MOTSuite();

            /**
             * Load control peoperties
             */
            MOTSuite.loadControlProperties();

            /**
             * Register self as ShutdownListener
             */
            Browser.addBrowserShutdownListener(motSuite);

        } // if ((major == 4 && minor == 8) ||(major == 4 && minor == 9))
    }


    /**
     * 程式是否有啟動
     *
     * @return boolean
     */
    public static boolean isEnabled()
    {
        return (versionMatch);
    }


    /**
     *
     * @param subProjectName String
     * @return boolean
     */
    public static boolean isEnabled(String subProjectName)
    {
        // Only the exact string "1" enables a sub-product; an absent key falls back to "0", and
        // any other stored text also disables it.
        return (versionMatch &&
                "1".equals(controlProperties.getProperty(prefixEnable + split + subProjectName, "0")));
    }


    /**
     * Set whether the named product is enabled or disabled.
     * @param subProjectName String
     * @param bEnabled boolean
     */
    public static void setEnable(String subProjectName, boolean bEnabled)
    {
        // Changes only memory; the file is updated when saveProperties runs at browser exit.
        controlProperties.setProperty(prefixEnable + split + subProjectName, bEnabled ? "1" : "0");
    }


    public static void setProperty(String subProjectName, String propertyName, String value)
    {
        controlProperties.setProperty(prefixProperties + split + subProjectName + split +
                propertyName, value);
    }


    public static void setProperty(String subProjectName, String propertyName, int value)
    {
        // Stores the decimal text of the int, which getIntegerProperty parses back.
        setProperty(subProjectName, propertyName, String.valueOf(value));
    }


    /**
     * Load property file into memory.
     */
    private static void loadControlProperties()
    {
        Class clss = null;
        Field fields[] = null;
        FileInputStream fis = null;

        /**
         * Load property file
         */
        controlFolder.mkdirs();
        // A missing or unreadable file is ignored and leaves the properties as they were. If the
        // stream never opened, fis is null, and the exception from calling close on it is
        // swallowed as well.
        try {
            fis = new FileInputStream(controlFile);
            controlProperties.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception ex) {
            }
        }

        /**
         * Products without a stored setting default to disabled
         */
        clss = MOTSuite.class;
        // getFields returns this class's public fields. Each SUB_PROD_ constant's value gets an
        // "enable-" key set to "0" unless the file already held one, so stored switches are kept.
        fields = clss.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                String name = fields[i].getName();

                if (name.startsWith("SUB_PROD_")) {
                    // Passing null to get works because these constants are static.
                    String value = fields[i].get(null).toString();
                    if (!controlProperties.containsKey(prefixEnable + split + value))
                        controlProperties.setProperty(prefixEnable + split + value, "0");
                } // if

            } catch (Exception ex) {
            }
        } // for
    }


    /**
     * Save properties to disk.
     */
    private static void saveProperties()
    {
        FileOutputStream fos = null;

        /**
         * Write property file
         */
        try {
            // Overwrites the whole file with the in-memory properties, headed by a comment made of
            // PROD_NAME and VERSION; any failure is silently dropped.
            fos = new FileOutputStream(controlFile);
            controlProperties.store(fos, MOTSuite.PROD_NAME + " " + MOTSuite.VERSION);
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (Exception ex) {
            }
        }
    }

}
