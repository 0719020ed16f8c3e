/*
 * Orders Folder objects by name, ascending by default or reversed when built with false; a pair
 * that is not two Folders compares as equal.
 */
package tw.net.garnera.starteam.util;

import com.starbase.starteam.Folder;

import java.util.Comparator;

public class FolderComparator implements Comparator {
	boolean ascend = true;	
	
	public FolderComparator() {
		
	}
	
	public FolderComparator(boolean ascend) {
		this.ascend = ascend;
	}
	
	public int compare(Object o1, Object o2) {
		int result = 0;
		
		if ((o1 instanceof Folder) && (o2 instanceof Folder)) {
			if (ascend)
				return compareInternal(o1, o2);
			else
				return -compareInternal(o1, o2);
		} else
			return result;		
	}
	
	public int compareInternal(Object o1, Object o2) {
		Folder f1;
		Folder f2;
		
		f1 = (Folder) o1;
		f2 = (Folder) o2;
		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because 'Z' (90) is
		// below 'a' (97).
		return f1.getName().compareTo(f2.getName());
	}
	
	public boolean equals(Object obj) {
		return true;
	}  
}
