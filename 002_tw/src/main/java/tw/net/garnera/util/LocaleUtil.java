/*
 * Builds a Locale from an underscore-separated name such as zh_TW, giving language zh, country TW
 * and an empty variant.
 */
package tw.net.garnera.util;

import java.util.Locale;

public class LocaleUtil {                
    private static String[] getLocaleArgs(String localeName) {
        final String localeDelimiter = "_";
        String[] args = {"", "", ""};
        String[] args_temp = localeName.split(localeDelimiter);
        
        // Parts past the third are dropped; missing parts stay empty strings.
        for (int i = 0; (i < args.length) && (i < args_temp.length); i++) {
            args[i] = args_temp[i];
        }
        
        return args;
    }
    
    public static Locale getLocale(String localeName) {
        String[] args = getLocaleArgs(localeName);
        
        return new Locale(args[0], args[1], args[2]);
    }
}
