/*
 * Orders LocalFolder objects through their own compareTo, reversing the sign when built with
 * ascend set to false; a pair that is not two LocalFolders compares as equal.
 */
package tw.net.garnera.starteam.util;

import java.util.Comparator;

import tw.net.garnera.starteam.ext.LocalFolder;

public class LocalFolderComparator implements Comparator {
	boolean ascend = true;	
	
	public LocalFolderComparator() {
		
	}
	
	public LocalFolderComparator(boolean ascend) {
		this.ascend = ascend;
	}
	
	public int compare(Object o1, Object o2) {
		int result = 0;
		
		if ((o1 instanceof LocalFolder) && (o2 instanceof LocalFolder)) {
			if (ascend)
				return compareInternal(o1, o2);
			else
				return -compareInternal(o1, o2);
		} else
			return result;		
	}
	
	public int compareInternal(Object o1, Object o2) {
		LocalFolder f1;
		LocalFolder f2;
		
		f1 = (LocalFolder) o1;
		f2 = (LocalFolder) o2;
		return f1.compareTo(f2);
	}
	
	public boolean equals(Object obj) {
		return true;
	}
}
