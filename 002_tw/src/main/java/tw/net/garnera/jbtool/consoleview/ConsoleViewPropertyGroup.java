/*
 * Holds the keys and defaults of the Console View settings and registers the feature. initOpenTool
 * adds the menu action and the nested property page factory only when the suite enables
 * "Console_View".
 */
package tw.net.garnera.jbtool.consoleview;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;
import tw.net.garnera.jbtool.MOTSuitePropertyPageFactory;

public class ConsoleViewPropertyGroup {

	public static final String SUB_PROD_NAME = "Console View";
	public static final String CATEGORY = "consoleView";
	public static final String PROPERTY_PAGE_TITLE = "Console View";
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	public static final String KEY_SHOW = "show";
	public static final String KEY_MAXIMIZED = "maximized";

	public static final String KEY_AUTO_POPUP = "autoPopup";
	public static final String KEY_DETECT_ANY = "detectAny";
	public static final String KEY_DETECT_NO = "detectNo";
	public static final String KEY_FREEZE_STDOUT = "freezeStdout";
	public static final String KEY_FREEZE_STDERR = "freezeStderr";

	/**
	 * Auto popup is stored as an int: the property page treats 1 as on and writes 1 or 0.
	 */
	public static final int DEFAULT_AUTO_POPUP =  1;
	/**
	 * Detection defaults in milliseconds. 100 fits the 0..500 slider and 200 fits the 100..1000
	 * slider on the property page.
	 */
	public static final int DEFAULT_DETECT_ANY = 100;
	public static final int DEFAULT_DETECT_NO = 200;

	public void initializeProperties() {}

	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		// When the feature is disabled, neither the action nor the page is registered.
		if (!MOTSuite.isEnabled("Console_View")) return;
		MOTSuiteMenu.addToolMenuAction(new ConsoleViewAction());
		MOTSuitePropertyPageFactory.registerNestedFactory(new ConsoleViewPropertyPageFactory());
	}
}
