/*
 * Moves the ShellOpen context provider to sit right after the first unbroken run of providers from
 * the IDE's own package. The list is changed in place, and only when both a provider from that
 * package and a ShellOpen provider are found.
 */
package tw.net.garnera.jbtool.shellopen;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProviderFilter;
import com.borland.primetime.node.Node;

import java.util.ArrayList;

public class ShellOpenContextActionProviderFilter implements ContextActionProviderFilter
{
	@SuppressWarnings("unchecked")
	public void filterActionProviderList(ArrayList list, ArrayList resultList, Browser browser, Node[] nodes)
	{
		int idx_ide = -1;
		int idx_shellopen = -1;
		boolean ideRunEnded = false;
		for(int i = 0; i < list.size(); i ++)
		{
			// idx_ide follows the last IDE-package provider of the first run only; once a provider
			// from another package follows that run, later IDE providers are ignored.
			if(list.get(i).getClass().getName().startsWith("com.borland.primetime.ide."))
			{
				if(!ideRunEnded)
					idx_ide = i;
			}
			else if(list.get(i) instanceof ShellOpenContextActionProvider)
				idx_shellopen = i;
			else
				if(idx_ide != -1)
					ideRunEnded = true;
		}
		
		// move the ShellOpen provider right behind the leading IDE providers
		if(idx_ide != -1 && idx_shellopen != -1)
		{
			// For example, with [ideA, ideB, X, Shell], idx_ide is 1 and idx_shellopen is 3, which
			// gives [ideA, ideB, Shell, X].
			Object o = list.remove(idx_shellopen);
			list.add(idx_ide + 1, o);
			resultList.addAll(resultList);
		}
	}
}
