/*
 * Holds the global settings of the look-and-feel extension and applies them once at tool start-up:
 * window decoration, split pane arrows, extra look-and-feel classes and an optional random
 * look-and-feel. initOpenTool does nothing unless the suite enables this extension. It registers
 * the browser listener and a property listener, so later changes to the arrow option reach every
 * open browser.
 */
package tw.net.garnera.jbtool.lookandfeel;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import tw.net.garnera.jbtool.MOTSuite;

public class LookAndFeelManager {
	public static final String SUB_PROD_NAME = "LookAndFeel Extension";
	public static String CATEGORY = "LookAndFeelExtension";
	public static GlobalBooleanProperty JFrameDecorated = new GlobalBooleanProperty(
			CATEGORY, "JFrameDecorated", false);
	public static GlobalBooleanProperty JDialogDecorated = new GlobalBooleanProperty(
			CATEGORY, "JDialogDecorated", false);
	public static GlobalBooleanProperty JSplitPaneOneTouchExpandable = new GlobalBooleanProperty(
			CATEGORY, "JSplitPaneOneTouchExpandable", false);
	public static GlobalArrayProperty LookAndFeelClasses = new GlobalArrayProperty(
			CATEGORY, "class");
	public static GlobalBooleanProperty LookAndFeelRandom = new GlobalBooleanProperty(
			CATEGORY, "random", false);
	public static GlobalPropertyListener oneTouchExpandableChangeListener = new GlobalPropertyListener() {
		public void globalPropertyChanged(GlobalProperty property,
				String oldValue, String newValue) {
			// The property value arrives as a string; "0" means off and any other value turns the
			// arrows on.
			oneTouchExpandableChanged(!newValue.equals("0"));
		}
	};
	/**
	 * Compares the first three characters of java.version as text, so "1.5.0_06" gives "1.5",
	 * which is not below "1.4", and decoration is supported, while "1.3.1" gives "1.3" and is not.
	 */
	public static boolean decoratedSupport = System.getProperty("java.version")
			.substring(0, 3).compareTo("1.4") >= 0;

	static void oneTouchExpandableChanged(boolean enable) {
		LookAndFeelBrowserListener.setOneTouchExpandable(enable);
		// Turning the arrows off also reopens collapsed panes, since the arrows that reopened them
		// are gone.
		if (!enable)
			LookAndFeelBrowserListener.restoreOneTouchExpandable();
	}

	public static void initOpenTool(byte major, byte minor) {
		if (!MOTSuite.isEnabled("LookAndFeel_Extension")) {
			return;
		}
		System.out.println("MOTSuite2006 --> LookAndFeel Extension");
		if (decoratedSupport) {
			JFrame.setDefaultLookAndFeelDecorated(JFrameDecorated.getBoolean());
			JDialog.setDefaultLookAndFeelDecorated(JDialogDecorated
					.getBoolean());
		}
		Browser.addStaticBrowserListener(new LookAndFeelBrowserListener());

		JSplitPaneOneTouchExpandable
				.addPropertyListener(oneTouchExpandableChangeListener);

		String[] lokClasses = LookAndFeelClasses.getValues();
		for (int i = 0; i < lokClasses.length; i++) {
			// Blank entries are skipped. Each class is instantiated only to read its display name,
			// and it is installed only when no installed look-and-feel has that name. A failure is
			// printed and the next entry is tried.
			if (lokClasses[i].length() > 0)
				try {
					LookAndFeel look = (LookAndFeel) Class.forName(
							lokClasses[i]).newInstance();
					boolean found = false;
					UIManager.LookAndFeelInfo[] infos = UIManager
							.getInstalledLookAndFeels();
					System.out.println(" Install: " + look.getName());
					System.out.println("   Class: " + lokClasses[i]);

					for (int j = 0; j < infos.length; j++) {
						if (!infos[j].getName().equals(look.getName()))
							continue;
						found = true;
						break;
					}
					if (!found)
						UIManager.installLookAndFeel(look.getName(),
								lokClasses[i]);
				} catch (Exception e) {
					System.out.println("LookAndFeel Extension - Fail to init:"
							+ lokClasses[i]);
					System.out.println(e);
				}
		}
		if (!LookAndFeelRandom.getBoolean())
			return;
		try {
			UIManager.LookAndFeelInfo[] infos = UIManager
					.getInstalledLookAndFeels();
			Random rand = new Random();
			// Picks an index in 0..length-1 from a non-negative random int; with no installed
			// entries the modulo throws, and the empty catch below ends the method.
			int val = (rand.nextInt(Integer.MAX_VALUE) % infos.length);
			System.out.println(" Random: " + infos[val].getName());
			System.out.println("  Class: " + infos[val].getClassName());

			// The choice is saved in the IDE's look-and-feel setting, and applied at once only
			// when it differs from the current look-and-feel's class.
			BrowserPropertyGroup.PROP_LOOKNFEEL.setValue(infos[val]
					.getClassName());

			LookAndFeel currentLook = UIManager.getLookAndFeel();
			if (!currentLook.getClass().getName().equals(infos[val].getClassName()))
				UIManager.setLookAndFeel(infos[val].getClassName());
		} catch (Exception e) {
		}
	}
}
