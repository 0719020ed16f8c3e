/*
 * Keeps the Tiny look-and-feel in step with a stored list of theme entries, and re-applies it when
 * that list or the active look-and-feel changes. Each stored entry is a one-character flag
 * followed by a separator and a theme file path, such as "1,/themes/x.theme". initOpenTool must
 * run first: it attaches the UIManager listener and the theme-list listener, and both of them call
 * initTinyTheme. isTinyInstalled and isTinyNow let the settings panel decide which controls to
 * show.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyListener;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import de.muntjak.tinylookandfeel.Theme;
import de.muntjak.tinylookandfeel.TinyDefaultTheme;
import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelManager;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelSetupDialog;

public class TinyProperty
{

  /**
   * Stored theme entries in "flag,path" form, as written by TinyTableModel.getValues.
   */
  public static GlobalArrayProperty TinyTheme = new GlobalArrayProperty(LookAndFeelManager.CATEGORY,
"tiny.theme");
  public static GlobalPropertyListener tinyStyleChangeListener = new GlobalPropertyListener ()
                                                             {
       public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
           TinyProperty.initTinyTheme();
       }
                                                             };

  public static GlobalArrayPropertyListener tinyThemeChangeListener = new GlobalArrayPropertyListener ()
                                                                   {
       public void globalArrayPropertyChanged(GlobalArrayProperty property, String [] newValue) {
           TinyProperty.initTinyTheme();
       }
                                                                   };

  public static PropertyChangeListener uiChangeListener = new PropertyChangeListener ()
                                                       {
       public void propertyChange(PropertyChangeEvent e) {
           if (e.getPropertyName().equalsIgnoreCase("lookAndFeel"))
           {
               if (e.getOldValue() == null || e.getNewValue() == null)
                   return ;
               // A null old or new value is ignored. Equal string forms are also skipped, so when
               // initTinyTheme sets the same look-and-feel instance again, this listener does not
               // call it a second time.
               if (!e.getOldValue().toString().equals(e.getNewValue().toString()))
                   TinyProperty.initTinyTheme();
           }
       }
                                                       };

  /**
   * Does nothing unless the suite extension is enabled. Without this registration, later theme or
   * look-and-feel changes are never re-applied.
   */
  public static void initOpenTool(byte majorVersion,
byte minorVersion)
  {
      if (!MOTSuite.isEnabled("LookAndFeel_Extension"))
          return ;
      UIManager.addPropertyChangeListener(uiChangeListener);
      TinyProperty.TinyTheme.addPropertyListener(tinyThemeChangeListener);
  }

  public static void initTinyTheme()
  {
      try
      {
          final LookAndFeel laf = UIManager.getLookAndFeel();
          if (laf instanceof TinyLookAndFeel)
          {
              TinyLookAndFeel tinylaf = (TinyLookAndFeel)laf;
              //	Set default style
              Theme.style = 2;
              // Style 2 remains unless a flagged entry loads. Only the first entry whose flag is
              // "1" is tried, and the loop stops there even when loading fails. The path is read
              // after the two-character prefix, so "1,a.theme" loads "a.theme".
              String[] tinyTheme = TinyProperty.TinyTheme.getValues();
              for (int i = 0; i < tinyTheme.length; i++)
                  if (tinyTheme[i].substring(0, 1).equals("1"))
                  {
                      if (Theme.loadTheme(new File(tinyTheme[i].substring(2)), 3))
                      //	Set custom style
                      {
                          Theme.style = 3;
                      }
                      break;
                  }
              // Setting the current Tiny instance again makes UIManager rebuild its defaults from
              // the chosen style. Each open browser window is then updated to show it.
              TinyLookAndFeel.setCurrentTheme(new TinyDefaultTheme());
              UIManager.setLookAndFeel(tinylaf);
              Browser[] browsers = Browser.getBrowsers();
              for (int b = 0; b < browsers.length; b++)
                  SwingUtilities.updateComponentTreeUI(browsers[b]);
              //	Refresh the setup dialog too, if there is one
              try
              {
                  // The dialog may not exist, so any exception here is ignored.
                  SwingUtilities.updateComponentTreeUI(LookAndFeelSetupDialog.instance);
              }
              catch (Exception ex)
              {
              }
          }
      }
      catch (Error error)
      {

      }
      catch (Exception e)
      {
          // Errors are swallowed silently, while other exceptions are only printed, so a failed
          // theme switch never reaches the caller.
          e.printStackTrace();
      }
  }

  /**
   * Matches installed look-and-feels by their fully qualified class name and returns on the first
   * hit.
   */
  public static boolean isTinyInstalled()
  {
      boolean isInstalled = false;
      final UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
      for (int j = 0; j < info.length; j++)
      {
          if (!info[j].getClassName().equals("de.muntjak.tinylookandfeel.TinyLookAndFeel"))
              continue;
          return true;
      }
      return false;
  }

  /**
   * Any Error from the check is reported as false instead of being thrown.
   */
  public static boolean isTinyNow()
  {
      try
      {
          LookAndFeel laf = UIManager.getLookAndFeel();
          return laf instanceof TinyLookAndFeel;
      }
      catch (Error error)
      {
          return false;
      }
  }
}
