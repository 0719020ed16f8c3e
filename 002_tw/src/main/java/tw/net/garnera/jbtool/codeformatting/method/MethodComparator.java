/*
 * Orders method and constructor objects by a priority built from their modifier bits, then by
 * name, parameter count and parameter type names. setSortMethodPriority must run before compare,
 * because getPriority walks the table it stores and the package and no-modifier priorities come
 * from it.
 */
package tw.net.garnera.jbtool.codeformatting.method;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;

import java.util.Comparator;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;

public class MethodComparator implements Comparator
{
	private int[][] sortMethodPriority;

	private int nonePriority = 0;

	private int packagePriority = 0;

	private int compare2 (JotMethod m1, JotMethod m2)
	{
		int rc = m1.getName().compareTo(m2.getName());
		if (rc == 0)
			return compareParameter(m1, m2);
		return rc;
	}

	private int compareParameter (JotMethod m1, JotMethod m2)
	{
		JotParameter[] p1 = m1.getParameters();
		JotParameter[] p2 = m2.getParameters();
		if (p1.length == p2.length)
			return compareParameterType(p1, p2);
		else
			return (p1.length > p2.length)? 1 : -1;
	}

	private int compareParameterType (JotParameter[] p1, JotParameter[] p2)
	{
		for (int i=0; i<p1.length; i++) {
			if ( ! p1[i].getType().getName().equals(p2[i].getType().getName()))
				return p1[i].getType().getName().compareTo(p2[i].getType().getName());
		}
		return 0;
	}



	/**
	 * ORs the priority of each row whose mask shares a bit with the modifiers; rows worth 0x10 and
	 * 0x02 together give 0x12.
	 */
	private int getPriority (int modifier)
	{
		int priority = 0x0000;
		for (int i=0; i<sortMethodPriority.length; i++) {
			if ((modifier & sortMethodPriority[i][0]) != 0)
				priority |= sortMethodPriority[i][1];
		}
		if (isPackage(modifier))
			priority |= packagePriority;
		if (isNone(modifier))
			priority |= nonePriority;
		return priority;
	}

	public int compare(Object o1, Object o2)
	{
		JotMethod m1 = (JotMethod)o1;
		JotMethod m2 = (JotMethod)o2;
		int priority1 = getPriority(m1.getModifiers());
		int priority2 = getPriority(m2.getModifiers());


		if (priority1 == priority2)
			return compare2(m1, m2);

		// The low four bits decide first: 0x21 against 0x12 gives -1 since 1 < 2, and the upper
		// bits decide only when the low bits match.
		if ((priority1 & 0xf) == (priority2 & 0xf))
			return (priority1 & ~0xf) > (priority2 & ~0xf) ? 1 : -1;
		else
			return (priority1 & 0xf) > (priority2 & 0xf) ? 1 : -1;
	}

	public boolean equals(Object obj)
	{
		return true;
	}

	public int[][] getSortMethodPriority() {
		return sortMethodPriority;
	}

	/**
	 * Needs at least AccessModifierStrings.length rows; if no row matches, the package or
	 * no-modifier priority keeps its earlier value.
	 */
	public void setSortMethodPriority(int[][] sortMethodPriority) {
		this.sortMethodPriority = sortMethodPriority;
		for (int i=0; i<FormattingExtPropertyGroup.AccessModifierStrings.length; i++) {
			if (isPackage(sortMethodPriority[i][0])) {
				packagePriority = sortMethodPriority[i][1];
				break;
			}
		}
		for (int i=FormattingExtPropertyGroup.AccessModifierStrings.length; i<sortMethodPriority.length; i++) {
			if (isNone(sortMethodPriority[i][0])) {
				nonePriority = sortMethodPriority[i][1];
				break;
			}
		}
	}

	/**
	 * True when only the low three bits may be set; isPackage is its counterpart, true when none
	 * of those three bits is set.
	 */
	static public boolean isNone (int i)
	{
		return (i & ~0x7)  == 0;
	}

	static public boolean isPackage (int i)
	{
		return (i & 0x7) == 0;
	}

}
