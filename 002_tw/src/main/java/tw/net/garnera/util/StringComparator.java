package tw.net.garnera.util;

import java.util.Comparator;

/**
 * Compares any objects by their toString text, reversed when ascend is false; a null argument
 * throws NullPointerException.
 */
public class StringComparator implements Comparator {
    boolean ascend = true;

    public StringComparator() {
    }

    public StringComparator(boolean ascend) {
        this.ascend = ascend;
    }

    public int compare(Object o1, Object o2) {
        return (ascend) ? o1.toString().compareTo(o2.toString())
                        : -o1.toString().compareTo(o2.toString());
    }

    public boolean equals(Object obj) {
        return true;
    }
}
