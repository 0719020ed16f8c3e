/*
 * Keeps the Alloy look and feel in step with three stored IDE settings: a theme number, six custom
 * colours and a license code. initOpenTool registers listeners on those settings and on UIManager,
 * and each listener either reapplies the theme or pushes the license code to Alloy. initAlloyTheme
 * acts only while Alloy is the current look and feel: it picks a theme by number, reinstalls the
 * look and feel, then refreshes every browser window and the setup dialog. Exceptions and errors
 * raised inside these methods are caught and ignored.
 */
package tw.net.garnera.jbtool.lookandfeel.alloy;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyDefault;
import com.borland.primetime.properties.GlobalArrayPropertyListener;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.acid.AcidTheme;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;
import com.incors.plaf.alloy.themes.glass.GlassTheme;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelManager;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelSetupDialog;

public class AlloyProperty {
  /**
   * Each entry is an "r,g,b" string in the form getColor parses, and the six entries feed the six
   * colour arguments of the custom theme in order.
   */
  private static String[] defaultColor = new String[] {
      "151,182,224", "241,240,227", "164,164,158", "96,128,172", "255,207,49",
      "249,224,137"
  };

  /**
   * 1, 2 and 3 pick Acid, Bedouin and Glass, and 999 builds a custom theme from AlloyThemeCustom.
   * Any other value, including the default 0, falls back to the default Alloy theme.
   */
  public static GlobalIntegerProperty AlloyTheme
      = new GlobalIntegerProperty(LookAndFeelManager.CATEGORY, "alloy.theme", 0);

  public static GlobalArrayPropertyDefault AlloyThemeCustom
      = new GlobalArrayPropertyDefault(LookAndFeelManager.CATEGORY, "alloy.theme.custom", defaultColor);

  public static GlobalProperty AlloyLicenseCode
    = new GlobalProperty(LookAndFeelManager.CATEGORY, "alloy.licenseCode", "");

  public static GlobalPropertyListener alloyThemeChangeListener = new GlobalPropertyListener() {

    public void globalPropertyChanged(GlobalProperty property,
                                   String oldValue,
                                   String newValue) {
      initAlloyTheme();
    }
  };

  public static GlobalArrayPropertyListener alloyThemeCustomChangeListener = new GlobalArrayPropertyListener() {
    public void globalArrayPropertyChanged(GlobalArrayProperty property, String[] newValue) {
      initAlloyTheme();
    }
  };

  public static GlobalPropertyListener alloyLicenseCodeChangeListener = new GlobalPropertyListener() {

      public void globalPropertyChanged(GlobalProperty property,
                                     String oldValue,
                                     String newValue) {
        setLicenseCode();
      }
    };

  public static PropertyChangeListener uiChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent e) {
      if(e.getPropertyName().equalsIgnoreCase("lookAndFeel")) {
        // When either value is null no theme is applied; otherwise the theme is reapplied only
        // when the two values differ as strings.
        if(e.getOldValue() == null || e.getNewValue() == null ) {
          return;
        } else if(!e.getOldValue().toString().equals(e.getNewValue().toString())) {
          initAlloyTheme();
        }
      }
    }
  };

  private static void setLicenseCode() {
    try {
      // Blank or whitespace-only codes are not passed on, so clearing the setting leaves whatever
      // code Alloy already holds.
      if(AlloyProperty.AlloyLicenseCode.getValue()!=null && AlloyProperty.AlloyLicenseCode.getValue().trim().length()>0) {
        AlloyLookAndFeel.setProperty( "alloy.licenseCode", AlloyProperty.AlloyLicenseCode.getValue().trim());
      }
    }catch(Error e1) {
    }catch(Exception e2) {
    }
  }

  static Color getColor(int index) {
    try {
      // For example, "96,128,172" gives Color(96,128,172). An index past the array, fewer than
      // three tokens, a non-number such as " 128" with its space, or a component outside 0..255
      // all end in Color.lightGray instead of an exception.
      StringTokenizer stk = new StringTokenizer(AlloyThemeCustom.getValues()[index], ",");
      return new Color(Integer.parseInt(stk.nextToken()), Integer.parseInt(stk.nextToken()), Integer.parseInt(stk.nextToken()));
    } catch (Exception e) {
      return Color.lightGray;
    }
  }
  /**
   * Parses the same way as getColor but reads the built-in defaults, so it returns the factory
   * colour for an index whatever the stored setting holds.
   */
  static Color getDefaultColor(int index) {
    try {
      StringTokenizer stk = new StringTokenizer(defaultColor[index], ",");
      return new Color(Integer.parseInt(stk.nextToken()), Integer.parseInt(stk.nextToken()), Integer.parseInt(stk.nextToken()));
    } catch (Exception e) {
      return Color.lightGray;
    }
  }

  public static void initAlloyTheme() {
    try {
      LookAndFeel laf = UIManager.getLookAndFeel();
      // Nothing is applied while another look and feel is active.
      if (laf instanceof AlloyLookAndFeel) {
        AlloyLookAndFeel alaf = (AlloyLookAndFeel)laf;
        switch (AlloyTheme.getInteger()) {
          case 1:
            alaf.setTheme(new AcidTheme(),true);
            break;
          case 2:
            alaf.setTheme(new BedouinTheme(),true);
            break;
          case 3:
            alaf.setTheme(new GlassTheme(), true);
            break;
          case 999:
            alaf.setTheme(CustomThemeFactory.createTheme(
                getColor(0), getColor(1), getColor(2), getColor(3),
                getColor(4), getColor(5)),true);
            break;
          default:
            alaf.setTheme(new DefaultAlloyTheme(),true);
        }
        // Reinstalling the same instance makes UIManager load the new theme's defaults, and the
        // component-tree updates then repaint the open windows with them.
        UIManager.setLookAndFeel(laf);
        Browser browsers[] = Browser.getBrowsers();
        for (int i = 0; i < browsers.length; i++){
          SwingUtilities.updateComponentTreeUI(browsers[i]);
        }
        // A failure while refreshing the setup dialog is caught here, after the browsers have
        // already been refreshed.
        try {
          SwingUtilities.updateComponentTreeUI(LookAndFeelSetupDialog.instance);
        }
        catch (Exception ex1) {
        }
      }
    }
    catch (Exception ex) {
    }
    catch (Error ex) {}
  }


  public static void initOpenTool(byte major, byte minor) {
    // Without the LookAndFeel_Extension switch no listener is registered, so changes to these
    // settings have no live effect.
    if (!MOTSuite.isEnabled("LookAndFeel_Extension"))
      return;
    // The stored license code is pushed before any listener is added.
    setLicenseCode();
    UIManager.addPropertyChangeListener(uiChangeListener);
    AlloyTheme.addPropertyListener(alloyThemeChangeListener);
    AlloyThemeCustom.addPropertyListener(alloyThemeCustomChangeListener);
    AlloyLicenseCode.addPropertyListener(alloyLicenseCodeChangeListener);
  }

  public static boolean isAlloyInstalled() {
    boolean isInstalled = false;
    UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
    for(int j=0;j<info.length;j++){
      // Matches by class name only, so this reports registration with UIManager, not whether the
      // Alloy classes can load.
      if(info[j].getClassName().equals("com.incors.plaf.alloy.AlloyLookAndFeel")) {
        return true;
      }
    }
    return false;
  }

  public static boolean isAlloyNow() {
    try{
      LookAndFeel laf = UIManager.getLookAndFeel();
      return (laf instanceof AlloyLookAndFeel);
    }catch(Error err){}
    return false;
  }
}
