/*
 * Central lookup for Console View icons and localized strings. Every icon is taken by index from
 * one image list built from console_16.png in 16 by 16 cells. Strings come from the ConsoleView
 * resource bundle. The overloads that take arguments pass the pattern through MessageFormat.
 */
package tw.net.garnera.jbtool.consoleview;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
	/**
	 * Declared before the icon fields, because static initializers run in text order and the icons
	 * read this list.
	 */
	static ImageList consoleImageList = 
		new ImageList(
			Resource.class.getResource("/tw/net/garnera/jbtool/consoleview/images/console_16.png"), 16, 16);

	public static final ImageIcon ICON_CONSOLEVIEW = consoleImageList.getImageIcon(0);
	public static final ImageIcon ICON_STDOUT = consoleImageList.getImageIcon(1);
	public static final ImageIcon ICON_STDERR = consoleImageList.getImageIcon(2);
	public static final ImageIcon ICON_CLEAR = consoleImageList.getImageIcon(3);
	public static final ImageIcon ICON_SAVE = consoleImageList.getImageIcon(4);
	public static final ImageIcon ICON_FREEZE = consoleImageList.getImageIcon(5);

	/**
	 * getBundle throws if the bundle is missing, and that makes class initialization fail.
	 */
	static ResourceBundle resourceBundle = 
		ResourceBundle.getBundle("tw.net.garnera.jbtool.consoleview.res.ConsoleView");

	/**
	 * Returns string resource.
	 */
	public static String getString(String key) {
		// An unknown key throws MissingResourceException. No formatting runs here, so braces and
		// quotes come back as written.
		return resourceBundle.getString(key);
	}
	public static String getString(String key, Object arg1) {
		Object[] arguments = { arg1 };
		// MessageFormat replaces {0} with arg1: a pattern such as "Saved {0}" with "out.txt" gives
		// "Saved out.txt". Single quotes in the pattern act as quoting characters.
		return MessageFormat.format(getString(key), arguments);
	}
	public static String getString(String key, Object[] arguments) {
		return MessageFormat.format(getString(key), arguments);
	}
	public static String getString(String key, Object arg1, Object arg2) {
		Object[] arguments = { arg1, arg2 };
		return MessageFormat.format(getString(key), arguments);
	}
	public static String getString(String key, Object arg1, Object arg2, Object arg3) {
		Object[] arguments = { arg1, arg2, arg3 };
		return MessageFormat.format(getString(key), arguments);
	}
	public static String getString(String key, Object arg1, Object arg2, Object arg3, Object arg4) {
		Object[] arguments = { arg1, arg2, arg3, arg4 };
		return MessageFormat.format(getString(key), arguments);
	}
}
