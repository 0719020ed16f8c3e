/*
 * Orders Project objects by name, ascending unless constructed with false; if either argument is
 * not a Project the result is 0.
 */
package tw.net.garnera.starteam.util;

import com.starbase.starteam.Project;

import java.util.Comparator;

public class ProjectComparator implements Comparator {
	boolean ascend = true;	
	
	public ProjectComparator() {
		
	}
	
	public ProjectComparator(boolean ascend) {
		this.ascend = ascend;
	}
	
	public int compare(Object o1, Object o2) {
		int result = 0;
		
		if ((o1 instanceof Project) && (o2 instanceof Project)) {
			if (ascend)
				return compareInternal(o1, o2);
			else
				return -compareInternal(o1, o2);
		} else
			return result;		
	}
	
	public int compareInternal(Object o1, Object o2) {
		Project f1;
		Project f2;
		
		f1 = (Project) o1;
		f2 = (Project) o2;
		// Names compare by UTF-16 code unit, so "Beta" precedes "alpha" and "Project10" precedes
		// "Project2".
		return f1.getName().compareTo(f2.getName());
	}
	
	public boolean equals(Object obj) {
		return true;
	}
}
