/*
 * Holds JAD's settings as IDE properties in the ClassView.JAD category and keeps per-node copies
 * of them. Each global option sits in one of three parallel groups: boolean, text and number text.
 * The static block builds a node property for each option with the same category and name. One
 * shared instance listens to every global and node option property. A global change rebuilds the
 * matching node property so its default follows, and a node change marks the node in
 * NodePropChanged, which ClassFileNodePropertyPage clears and turns into a NodePropChangedFirer
 * event.
 */
package tw.net.garnera.jbtool.classview.jad;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.HashSet;

public class JADPropertyGroup implements GlobalPropertyListener, PropertyGroup, NodePropertyListener
{
	/**
	 * Also passed to the page factory as the title of the property page.
	 */
	public static final String PROPERTY_PAGE_TITLE = "JAD";

	/**
	 * Set to true on any global option change, including ENABLED; nothing in this class resets it.
	 */
	static       boolean   GlobalPropChanged   = false;
    /**
     * Holds no setting used in this class; it is a named property on which change events can be
     * fired.
     */
    public static GlobalProperty   GlobalPropChangedFirer = new GlobalProperty( "ClassView.JAD", "GlobalPropChangedFirer" );
    /**
     * Nodes whose option properties changed and whose event has not been fired yet; being a set,
     * it holds each node at most once however many options changed.
     */
    static       HashSet   NodePropChanged     = new HashSet();
    /**
     * ClassFileNodePropertyPage.run fires this with null values to announce that a node's JAD
     * options changed.
     */
    public static NodeProperty     NodePropChangedFirer = new NodeProperty( "ClassView.JAD", "NodePropChangedFirer" );

    /**
     * Off by default; while false getPageFactory offers no page. Changes to it reach
     * globalPropertyChanged but match no option group.
     */
    public static GlobalBooleanProperty ENABLED = new GlobalBooleanProperty ( "ClassView.JAD", "enabled", false );
    /**
     * Empty means JADInvoker uses the bare command name jad.
     */
    static GlobalProperty PATH     = new GlobalProperty( "ClassView.JAD", "path", "" );

    /**
     * Each option's property name is the exact flag JADInvoker passes to jad, so renaming one
     * changes the command line.
     */
    private static GlobalBooleanProperty OPTION01 = new GlobalBooleanProperty( "ClassView.JAD", "-a",      false );
    private static GlobalBooleanProperty OPTION02 = new GlobalBooleanProperty( "ClassView.JAD", "-af",     false );
    private static GlobalBooleanProperty OPTION03 = new GlobalBooleanProperty( "ClassView.JAD", "-b",      false );
    private static GlobalBooleanProperty OPTION04 = new GlobalBooleanProperty( "ClassView.JAD", "-clear",  false );
    private static GlobalBooleanProperty OPTION05 = new GlobalBooleanProperty( "ClassView.JAD", "-dead",   false );
    private static GlobalBooleanProperty OPTION06 = new GlobalBooleanProperty( "ClassView.JAD", "-dis",    false );
    private static GlobalBooleanProperty OPTION07 = new GlobalBooleanProperty( "ClassView.JAD", "-f",      false );
    private static GlobalBooleanProperty OPTION08 = new GlobalBooleanProperty( "ClassView.JAD", "-ff",     false );
    private static GlobalBooleanProperty OPTION09 = new GlobalBooleanProperty( "ClassView.JAD", "-i",      false );
    /**
     * OPTION33 is the only option here created with a nonempty default, 10; the others default to
     * false or an empty string.
     */
    private static GlobalProperty        OPTION10 = new GlobalProperty      ( "ClassView.JAD", "-l",       "" );
    private static GlobalBooleanProperty OPTION11 = new GlobalBooleanProperty( "ClassView.JAD", "-lnc",    false );
	private static GlobalProperty        OPTION12 = new GlobalProperty      ( "ClassView.JAD", "-lradix",  "" );
    private static GlobalBooleanProperty OPTION13 = new GlobalBooleanProperty( "ClassView.JAD", "-nl",     false );
    private static GlobalBooleanProperty OPTION14 = new GlobalBooleanProperty( "ClassView.JAD", "-noconv", false );
    private static GlobalBooleanProperty OPTION15 = new GlobalBooleanProperty( "ClassView.JAD", "-nocast", false );
    private static GlobalBooleanProperty OPTION16 = new GlobalBooleanProperty( "ClassView.JAD", "-noclass", false );
    private static GlobalBooleanProperty OPTION17 = new GlobalBooleanProperty( "ClassView.JAD", "-nocode", false );
    private static GlobalBooleanProperty OPTION18 = new GlobalBooleanProperty( "ClassView.JAD", "-noctor", false );
    private static GlobalBooleanProperty OPTION19 = new GlobalBooleanProperty( "ClassView.JAD", "-nodos",  false );
    private static GlobalBooleanProperty OPTION20 = new GlobalBooleanProperty( "ClassView.JAD", "-nofd",   false );
    private static GlobalBooleanProperty OPTION21 = new GlobalBooleanProperty( "ClassView.JAD", "-noinner",false );
    private static GlobalBooleanProperty OPTION22 = new GlobalBooleanProperty( "ClassView.JAD", "-nolvt",  false );
    private static GlobalBooleanProperty OPTION23 = new GlobalBooleanProperty( "ClassView.JAD", "-nonlb",  false );
    private static GlobalProperty        OPTION24 = new GlobalProperty      ( "ClassView.JAD", "-pa",      "" );
    private static GlobalProperty        OPTION25 = new GlobalProperty      ( "ClassView.JAD", "-pc",      "" );
    private static GlobalProperty        OPTION26 = new GlobalProperty      ( "ClassView.JAD", "-pe",      "" );
    private static GlobalProperty        OPTION27 = new GlobalProperty      ( "ClassView.JAD", "-pf",      "" );
    private static GlobalProperty        OPTION28 = new GlobalProperty      ( "ClassView.JAD", "-pi",      "" );
    private static GlobalProperty        OPTION29 = new GlobalProperty      ( "ClassView.JAD", "-pl",      "" );
    private static GlobalProperty        OPTION30 = new GlobalProperty      ( "ClassView.JAD", "-pm",      "" );
    private static GlobalProperty        OPTION31 = new GlobalProperty      ( "ClassView.JAD", "-pp",      "" );
    private static GlobalProperty        OPTION32 = new GlobalProperty      ( "ClassView.JAD", "-pv",      "" );
    private static GlobalProperty        OPTION33 = new GlobalProperty      ( "ClassView.JAD", "-radix",   "10" );
    private static GlobalBooleanProperty OPTION34 = new GlobalBooleanProperty( "ClassView.JAD", "-safe",    false );
    private static GlobalBooleanProperty OPTION35 = new GlobalBooleanProperty( "ClassView.JAD", "-space",   false );
    private static GlobalBooleanProperty OPTION36 = new GlobalBooleanProperty( "ClassView.JAD", "-stat",    false );
    private static GlobalBooleanProperty OPTION37 = new GlobalBooleanProperty( "ClassView.JAD", "-v",       false );
    private static GlobalBooleanProperty OPTION38 = new GlobalBooleanProperty( "ClassView.JAD", "-8",       false );
    private static GlobalBooleanProperty OPTION39 = new GlobalBooleanProperty( "ClassView.JAD", "-debug",   false );

	/**
	 * 27 entries. Their order fixes the order of BOOLEAN_OPTIONS_NODE, which
	 * ClassFileNodePropertyPage pairs by index with the panel's controls.
	 */
	static GlobalBooleanProperty[] BOOLEAN_OPTIONS =
	         {
	        	 OPTION01, OPTION02, OPTION03, OPTION04, OPTION05,
	        	 OPTION06, OPTION07, OPTION08, OPTION09, OPTION11,
	        	 OPTION13, OPTION14, OPTION15, OPTION16, OPTION17,
	        	 OPTION18, OPTION19, OPTION20, OPTION21, OPTION22,
	        	 OPTION23, OPTION34, OPTION35, OPTION36, OPTION37,
	        	 OPTION38, OPTION39
	         };
	/**
	 * Options sent to jad as a flag followed by the value as a separate argument; OPTION28 (-pi)
	 * belongs to the number group instead.
	 */
	static GlobalProperty[] TEXT_OPTIONS =
	         {
	        	 OPTION24, OPTION25, OPTION26, OPTION27, OPTION29,
	        	 OPTION30, OPTION31
	         };
	/**
	 * Options whose value JADInvoker appends directly to the flag; the page checks them as
	 * integers when they are shown as text fields.
	 */
	static GlobalProperty[] NUMBER_TEXT_OPTIONS =
	         {
	        	 OPTION10, OPTION12, OPTION28, OPTION32, OPTION33
	         };
	/**
	 * Filled by the static block, one node property per entry of the global array with the same
	 * index. globalPropertyChanged replaces entries, so callers must read the array each time
	 * rather than keep an element.
	 */
	static NodeBooleanProperty[] BOOLEAN_OPTIONS_NODE  = null;
	static NodeProperty[]        TEXT_OPTIONS_NODE     = null;
	static NodeProperty[]        NUMBER_TEXT_OPTIONS_NODE = null;

	public JADPropertyGroup(){}

	// Per-node properties default to the matching global option values.
	static 
	{
		// One instance is registered on ENABLED and on every global and node option property, so
		// all callbacks share the static state.
		JADPropertyGroup jpg = new JADPropertyGroup();
		ENABLED.addPropertyListener( jpg );
		
		BOOLEAN_OPTIONS_NODE = new NodeBooleanProperty[BOOLEAN_OPTIONS.length];
		TEXT_OPTIONS_NODE    = new NodeProperty       [TEXT_OPTIONS.length   ];
		NUMBER_TEXT_OPTIONS_NODE = new NodeProperty   [NUMBER_TEXT_OPTIONS.length];
		for( int i = 0; i < BOOLEAN_OPTIONS.length; i++ )
		{
			// Registering on the global lets globalPropertyChanged rebuild this node copy later.
			BOOLEAN_OPTIONS[i].addPropertyListener( jpg );
			BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty( BOOLEAN_OPTIONS[i].getPropertyCategory(),
			                                                   BOOLEAN_OPTIONS[i].getPropertyName(),
			                                                   BOOLEAN_OPTIONS[i].getBoolean() );
			BOOLEAN_OPTIONS_NODE[i].addPropertyListener( jpg );
		}

		for( int i = 0; i < TEXT_OPTIONS.length; i++ )
		{
			TEXT_OPTIONS[i].addPropertyListener( jpg );
			TEXT_OPTIONS_NODE[i] = new NodeProperty( TEXT_OPTIONS[i].getPropertyCategory(),
			                                         TEXT_OPTIONS[i].getPropertyName(),
			                                         TEXT_OPTIONS[i].getValue() );
			TEXT_OPTIONS_NODE[i].addPropertyListener( jpg );
		}
			                                         
		for( int i = 0; i < NUMBER_TEXT_OPTIONS.length; i++ )
		{
			NUMBER_TEXT_OPTIONS[i].addPropertyListener( jpg );
			NUMBER_TEXT_OPTIONS_NODE[i] = new NodeProperty( NUMBER_TEXT_OPTIONS[i].getPropertyCategory(),
			                                                NUMBER_TEXT_OPTIONS[i].getPropertyName(),
			                                                NUMBER_TEXT_OPTIONS[i].getValue() );
			NUMBER_TEXT_OPTIONS_NODE[i].addPropertyListener( jpg );
			
		}
	}
     
	/**
	 * Returns a factory only for class file nodes and only while ENABLED is true; null for
	 * anything else means no JAD page is offered.
	 */
	public PropertyPageFactory getPageFactory( Object obj )
    {
        if( obj instanceof ClassFileNode && ENABLED.getBoolean() )
            return new ClassFileNodePropertyPageFactory( (FileNode)obj );
        else
            return null;
    }

	/**
	 * Nothing to set up here, because all properties are created in the static block when the
	 * class loads.
	 */
	public void initializeProperties(){}

	// Rebuilds the node property of the changed global option so it picks up the new default.
	public void globalPropertyChanged( GlobalProperty prop, String oldValue, String newValue )
	{
		GlobalPropChanged = true;
		// The loops compare by identity, and each option object appears in exactly one array once,
		// so at most one entry matches and the method returns after that rebuild.
		for( int i = 0; i < BOOLEAN_OPTIONS.length; i++ )
			if( BOOLEAN_OPTIONS[i] == prop )
			{
				// The old node property is detached before it is replaced, so this listener is not
				// left on an object the arrays no longer hold.
				BOOLEAN_OPTIONS_NODE[i].removePropertyListener( this );
				BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty( BOOLEAN_OPTIONS[i].getPropertyCategory(),
				                                                   BOOLEAN_OPTIONS[i].getPropertyName(),
				                                                   BOOLEAN_OPTIONS[i].getBoolean() );
				BOOLEAN_OPTIONS_NODE[i].addPropertyListener( this );
				return;
			}
		
		for( int i = 0; i < TEXT_OPTIONS.length; i++ )
			if( TEXT_OPTIONS[i] == prop )
			{
				TEXT_OPTIONS_NODE[i].removePropertyListener( this );
				TEXT_OPTIONS_NODE[i] = new NodeProperty( TEXT_OPTIONS[i].getPropertyCategory(),
			    	                                     TEXT_OPTIONS[i].getPropertyName(),
			        	                                 TEXT_OPTIONS[i].getValue() );
				TEXT_OPTIONS_NODE[i].addPropertyListener( this );
				return;
			}
		
		// For example, if -radix changes globally from 10 to 16, the match is at index 4 and
		// NUMBER_TEXT_OPTIONS_NODE[4] is rebuilt with 16 as its default.
		for( int i = 0; i < NUMBER_TEXT_OPTIONS.length; i++ )
			if( NUMBER_TEXT_OPTIONS[i] == prop )
			{
				NUMBER_TEXT_OPTIONS_NODE[i].removePropertyListener( this );
				NUMBER_TEXT_OPTIONS_NODE[i] = new NodeProperty( NUMBER_TEXT_OPTIONS[i].getPropertyCategory(),
                                                                NUMBER_TEXT_OPTIONS[i].getPropertyName(),
                                                                NUMBER_TEXT_OPTIONS[i].getValue() );
				NUMBER_TEXT_OPTIONS_NODE[i].addPropertyListener( this );
				return;
			}
	}
	
	public void nodePropertyChanged( NodeProperty prop, Node node, String oldValue, String newValue )
	{
		// A node that changes several options is recorded once; the page's run() removes it again
		// after firing.
		if( !NodePropChanged.contains( node ) )
			NodePropChanged.add( node );
	}
}
