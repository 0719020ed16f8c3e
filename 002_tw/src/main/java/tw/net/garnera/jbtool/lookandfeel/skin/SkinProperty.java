/*
 * Keeps the themepack list in a global array property whose entries have the form "flag,path", for
 * example "1,/skins/a.zip", and applies the first checked entry to the Skin look and feel.
 * initOpenTool must run first: it registers two listeners, one for edits to the list and one for
 * look-and-feel switches, and both call initSkinTheme. The other helpers report whether the skin
 * library is installed, whether it is active, and whether the default themepack file exists.
 */
package tw.net.garnera.jbtool.lookandfeel.skin;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyListener;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelManager;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelSetupDialog;

public class SkinProperty {
  public static GlobalArrayProperty SkinTheme = new GlobalArrayProperty(LookAndFeelManager.CATEGORY,"skin.theme");
  public static GlobalArrayPropertyListener skinThemeChangeListener = new GlobalArrayPropertyListener() {
    public void globalArrayPropertyChanged(GlobalArrayProperty property,String[] newValue){
      initSkinTheme();
    }
  };
  public static PropertyChangeListener uiChangeListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent e){
      if(e.getPropertyName().equalsIgnoreCase("lookAndFeel")) {
        // A missing old or new value means there is nothing to compare, so the event is ignored.
        if (e.getOldValue() == null || e.getNewValue() == null) return;
        // initSkinTheme calls setLookAndFeel with the same instance, so equal names on both sides
        // stop it from triggering itself again.
        if (!e.getOldValue().toString().equals(e.getNewValue().toString())) {
          initSkinTheme();
        }
      }
    }
  };
  public static void initOpenTool(byte majorVersion,byte minorVersion){
    if(!MOTSuite.isEnabled("LookAndFeel_Extension")) return;
    UIManager.addPropertyChangeListener(uiChangeListener);
    SkinTheme.addPropertyListener(skinThemeChangeListener);
  }
  public static void initSkinTheme(){
    try {
      LookAndFeel laf = UIManager.getLookAndFeel();
      if (laf instanceof SkinLookAndFeel) {
        // The skin is cleared first, so when no entry is checked no themepack is loaded here.
        SkinLookAndFeel.setSkin(null);
        String skinTheme[] = SkinTheme.getValues();
        // The first entry whose flag character is "1" wins. Its path starts after the comma, so
        // "1,/skins/a.zip" loads "/skins/a.zip".
        for(int i=0;i<skinTheme.length;i++)
          if (skinTheme[i].substring(0,1).equals("1")) {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.
                                    loadThemePack(skinTheme[i].substring(2)));
            break;
          }
        // The current look and feel is reinstalled so the new skin takes effect, and then every
        // browser's component tree is refreshed.
        UIManager.setLookAndFeel(laf);
        Browser[] browsers = Browser.getBrowsers();
        for (int i = 0; i < browsers.length; i++)
          SwingUtilities.updateComponentTreeUI(browsers[i]);
        // Any exception while refreshing the setup dialog is ignored, so the browsers stay
        // updated.
        try {
          SwingUtilities.updateComponentTreeUI(LookAndFeelSetupDialog.instance);
        }catch(Exception ex){}
      }
    }catch(Error e){}catch(Exception ex){ex.printStackTrace();}
  }
  public static boolean isDefaultSkinExist(){
     return new File(
     System.getProperty("user.home"), ".skinlf/themepack.zip").exists();
  }
  public static boolean isSkinInstalled(){
    boolean isInstalled =false;
    UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
    for (int j = 0; j < info.length; j++) {
      // The match is on the class-name string, so it does not depend on the class being loaded.
      if (info[j].getClassName().equals("com.l2fprod.gui.plaf.skin.SkinLookAndFeel")) {
        return true;
      }
    }
    return false;
  }
  public static boolean isSkinNow(){
    try {
      LookAndFeel laf = UIManager.getLookAndFeel();
      return (laf instanceof SkinLookAndFeel);
    }catch(Error e){
    }
    return false;
  }
  public SkinProperty() {
  }
}
