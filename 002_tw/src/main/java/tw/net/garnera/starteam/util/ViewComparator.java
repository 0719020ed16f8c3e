/*
 * Orders View objects by name in ascending order, or in descending order when the constructor
 * receives false; mixed or non-View arguments compare as 0.
 */
package tw.net.garnera.starteam.util;

import com.starbase.starteam.View;

import java.util.Comparator;

public class ViewComparator implements Comparator {
	boolean ascend = true;	
	
	public ViewComparator() {
		
	}
	
	public ViewComparator(boolean ascend) {
		this.ascend = ascend;
	}
	
	public int compare(Object o1, Object o2) {
		int result = 0;
		
		// Both arguments are checked to be Views before compareInternal casts them, so other
		// objects never reach the casts.
		if ((o1 instanceof View) && (o2 instanceof View)) {
			if (ascend)
				return compareInternal(o1, o2);
			else
				return -compareInternal(o1, o2);
		} else
			return result;		
	}
	
	public int compareInternal(Object o1, Object o2) {
		View f1;
		View f2;
		
		f1 = (View) o1;
		f2 = (View) o2;
		return f1.getName().compareTo(f2.getName());
	}
	
	public boolean equals(Object obj) {
		return true;
	}
}
