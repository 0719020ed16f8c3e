/*
 * Orders locales by comparing their toString forms, ascending by default or reversed when
 * constructed with false. For example en_US sorts before zh_TW ascending.
 */
package tw.net.garnera.util;

import java.util.Comparator;
import java.util.Locale;

/**
 * Compares locales by their string form.
 */
public class LocaleComparator implements Comparator {
    boolean ascend = true;

    public LocaleComparator() {
    }

    public LocaleComparator(boolean ascend) {
        this.ascend = ascend;
    }

    public int compare(Object o1, Object o2) {
        if ((o1 instanceof Locale) && (o2 instanceof Locale)) {
            return (ascend) ? compareInternal(o1, o2)
                            : -compareInternal(o1, o2);
        } else {
            // Any non-Locale argument makes the pair compare as equal.
            return 0;
        }
    }

    public int compareInternal(Object o1, Object o2) {
        Locale locale1 = (Locale) o1;
        Locale locale2 = (Locale) o2;
        
        return locale1.toString().compareTo(locale2.toString());
    }    
    
    public boolean equals(Object obj) {
        return true;
    }
}
