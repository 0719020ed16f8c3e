package tw.net.garnera.jbtool.jspbuilder;

import com.borland.jbuilder.build.JspBuilder;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.ZipFilesystem;

/**
 *
 * A JBuilder Build extension for JSP files.
 * This extension enables the build feature for jsp files.
 *
 * @version   2004.06.11.001
 *
 */

public class JspBuilderExt extends Builder
{
	public static final String PROD_NAME = "JSP Builder Extension for JBuilder 8/9/X build 2004.06.11.001";
	JspBuilder jspBuilder = null;

	/* Looks up JBuilder's own JspBuilder among the registered builders, once. */
	void findJspBuilder()
	{
		// Once a JspBuilder is found the search is skipped; until then, every call scans the
		// registered builders again.
		if ( jspBuilder != null )
			return;
		Builder[] builders = BuilderManager.getBuilders();
		for ( int i = 0; i < builders.length; i++ )
		{
			if ( builders[i] instanceof JspBuilder )
			{
				jspBuilder = (JspBuilder)builders[i];
				// If several are registered, the first in the list is used.
				break;
			}
		}
	}

	/**
	 * openTool - This lets the Browser know that this OpenTool is available
	 * for loading. It is recognized by the presence of this method.
	 *
	 * @param majorVersion byte
	 * @param minorVersion byte
	 */
	public static void initOpenTool( byte majorVersion, byte minorVersion )
	{
		/* When initOpenTool is executed, we print our build string on screen. */
		System.out.println( PROD_NAME ) ;
		BuilderManager.registerBuilder( new JspBuilderExt() );
	}

	/**
	 * isMakeable - Returns whether we can build node n.
	 *
	 * @param n Node
	 * @return boolean
	 */
	public boolean isMakeable( Node n )
	{
		findJspBuilder();
		/* Check if node is makeable by JBuilder's original JspBuilder
		   Only if JBuilder's is not interested in this node, we will be ! */
		if ( jspBuilder != null && jspBuilder.isMakeable(n) )
		{
			// Deferring to JBuilder's own builder means each JSP node is claimed by only one of
			// the two; this one takes just the nodes that builder rejects.
			return false;
		}

		/* Else, check if it is a JspFileNode. */
		if ( n instanceof JspFileNode )
		{
			/* Test also that the file is not inside a zip filesystem. */
			if ( ((JspFileNode)n).getUrl().getFilesystem() != ZipFilesystem.FILESYSTEM )
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}
}
