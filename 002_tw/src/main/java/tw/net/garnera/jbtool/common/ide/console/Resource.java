/*
 * Loads one 16x16 icon strip and slices it into shared console icons, and looks up localized
 * console strings from a resource bundle. The string helpers fill `{n}` placeholders with
 * `MessageFormat`, taking one to four arguments or an array. Static initializers run in textual
 * order, so the static block that builds `consoleImageList` must stay above the icon fields that
 * read it.
 */
package tw.net.garnera.jbtool.common.ide.console;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
	
	/**
	 * Set only by the static block below; every icon constant reads tiles from it by index.
	 */
	static ImageList consoleImageList;

	static {
		// The strip is cut into 16x16 tiles, indexed 0 to 7 below.
		consoleImageList = new ImageList(Resource.class.getResource("/tw/net/garnera/jbtool/common/ide/console/images/console_16.png"), 16, 16);
	}

	public static final ImageIcon ICON_CONSOLE_MESSAGE = consoleImageList.getImageIcon(0);

	public static final ImageIcon ICON_CONSOLE_STDOUT = consoleImageList.getImageIcon(1);
	
	public static final ImageIcon ICON_CONSOLE_STDERR = consoleImageList.getImageIcon(2);
	
	public static final ImageIcon ICON_CONSOLE_RUN = consoleImageList.getImageIcon(3);
	
	public static final ImageIcon ICON_CONSOLE_STOP = consoleImageList.getImageIcon(4);
	
	public static final ImageIcon ICON_CONSOLE_UNKNOW = consoleImageList.getImageIcon(5);
	
	public static final ImageIcon ICON_CLEAR = consoleImageList.getImageIcon(6);

	public static final ImageIcon ICON_SAVE = consoleImageList.getImageIcon(7);
	
	/** 與 ICON_CONSOLE_RUN 相同 */
	public static final ImageIcon ICON_CONSOLE_ERRORLEVEL_0 = consoleImageList.getImageIcon(3);
	
	/** 與 ICON_CONSOLE_STOP 相同 */
	public static final ImageIcon ICON_CONSOLE_ERRORLEVEL_OTHER = consoleImageList.getImageIcon(4);

	/**
	 * Loaded when the class initializes, so a missing bundle makes the whole class fail to load,
	 * icons included.
	 */
	static ResourceBundle resourceBundle = ResourceBundle.getBundle("tw.net.garnera.jbtool.common.ide.console.res.Console");

	public static String getString(String pKey)
	{
		// Throws `MissingResourceException` for an unknown key rather than returning null.
		return resourceBundle.getString(pKey);
	}

	public static String getString(String pKey, Object args0)
	{
		Object as[] = { args0 };

		// `MessageFormat` formats by locale, so a pattern "Exit {0}" with the argument 1000 gives
		// "Exit 1,000" in an English locale.
		return MessageFormat.format(getString(pKey), as);
	}

	public static String getString(String pKey, Object args[])
	{
		// A placeholder whose index is past the end of the array stays in the output as literal
		// text such as "{2}".
		return MessageFormat.format(getString(pKey), args);
	}

	public static String getString(String pKey, Object args0, Object args1)
	{
		Object as[] = { args0, args1 };

		return MessageFormat.format(getString(pKey), as);
	}

	public static String getString(String pKey, Object args0, Object args1, Object args2)
	{
		Object as[] = { args0, args1, args2 };

		return MessageFormat.format(getString(pKey), as);
	}

	public static String getString(String pKey, Object args0, Object args1, Object args2, Object args3)
	{
		Object as[] = { args0, args1, args2, args3 };

		return MessageFormat.format(getString(pKey), as);
	}
	
}
