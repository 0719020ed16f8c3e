package tw.net.garnera.jbtool.classview.jad;

import com.borland.jbuilder.node.ClassFileNode;

import java.util.ArrayList;

import tw.net.garnera.jbtool.classview.ClassViewInvoker;
import tw.net.garnera.jbtool.classview.ClassViewTask;

public class JADInvoker extends ClassViewInvoker
{
	private static String NAME = "JAD";

    public JADInvoker( ClassFileNode classFileNode )
    {
		super( classFileNode );
    }

	public String getResultSource()
	{
		// prepare() runs before the command is built and clean() runs in the finally block, so
		// cleanup also happens after a failure or exception.
		prepare();

		try
		{
			ArrayList list = new ArrayList();
			// An empty path setting falls back to the bare command name jad.
			if( JADPropertyGroup.PATH.getValue().length() == 0 )
				list.add( "jad" );
			else
				list.add( JADPropertyGroup.PATH.getValue() );
			list.add( "-t" );
			list.add( "-o" );
			list.add( "-s" );
			list.add( "java" );
		
			// Boolean options add only their flag, and only when true for this node. Text options
			// add the flag and the value as two separate arguments, and only when the value is not
			// empty.
			for( int i = 0; i < JADPropertyGroup.BOOLEAN_OPTIONS_NODE.length; i++ )
				if( JADPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean( classFileNode, true ) )
					list.add( JADPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getPropertyName() );

			for( int i = 0; i < JADPropertyGroup.TEXT_OPTIONS_NODE.length; i++ )
				if( JADPropertyGroup.TEXT_OPTIONS_NODE[i].getValue( classFileNode, true ).length() > 0 )
				{
					list.add( JADPropertyGroup.TEXT_OPTIONS_NODE[i].getPropertyName() );
					list.add( JADPropertyGroup.TEXT_OPTIONS_NODE[i].getValue( classFileNode, true ) );
				}
			// Number options are joined to their value in one argument, so -radix with value 10
			// becomes -radix10.
			for( int i = 0; i < JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE.length; i++ )
				if( JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].getValue( classFileNode, true ).length() > 0 )
				{
					list.add( new StringBuffer().append( JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].getPropertyName() ).append( JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].getValue( classFileNode, true ) ).toString() );
				}
				
			// The class file must be the last argument. jad runs in the .java file's directory,
			// where it writes its output.
			list.add( classFile.getPath() );

	    	classViewTask = new ClassViewTask( (String[])list.toArray( new String[0] ), javaFile.getParentFile(), modalTask, NAME, null );
			return classViewTask.invoke() == 0 ? readResultFromFile( javaFile ) : "";
		}
		catch( Exception exc )
		{
			exc.printStackTrace();
			return "";
		}
		finally
		{
			clean();
		}
	}
}
