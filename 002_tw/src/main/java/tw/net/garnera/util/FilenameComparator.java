package tw.net.garnera.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders Files by name; passing false to the constructor reverses the order.
 */
public class FilenameComparator implements Comparator {
	boolean ascend = true;

	public FilenameComparator() {

	}

	public FilenameComparator(boolean ascend) {
		this.ascend = ascend;
	}

	public int compare(Object o1, Object o2) {
		int result = 0;

		// A pair where either object is not a File compares as equal (0).
		if ((o1 instanceof File) && (o2 instanceof File)) {
			if (ascend)
				return compareInternal(o1, o2);
			else
				return -compareInternal(o1, o2);
		} else
			return result;
	}

	public int compareInternal(Object o1, Object o2) {
		File f1;
		File f2;

		f1 = (File) o1;
		f2 = (File) o2;
		return f1.getName().compareTo(f2.getName());
	}
}
