/*
 * Holds the JODE settings as global properties and mirrors each option into a per-node property,
 * so that one class file can carry its own choice. A single listener instance, created in the
 * static initializer, hears every mirrored global and every node copy. When a global option
 * changes, its node copy at the same index is rebuilt from the new global value and
 * GlobalPropChanged is raised. When a node option changes, the node is added to NodePropChanged.
 * getPageFactory offers a settings page for class file nodes while ENABLED is on.
 */
package tw.net.garnera.jbtool.classview.jode;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyDefault;
import com.borland.primetime.properties.GlobalArrayPropertyListener;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeArrayPropertyDefault;
import com.borland.primetime.properties.NodeArrayPropertyListener;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.properties.Property;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.HashSet;

/**
 * Serves both as the property group asked for a page and as the listener for its own global and
 * node options; the static initializer registers one instance of it on them.
 */
public class JODEPropertyGroup implements GlobalPropertyListener, PropertyGroup, 
NodePropertyListener, GlobalArrayPropertyListener, NodeArrayPropertyListener {
	public static final String PROPERTY_PAGE_TITLE = "JODE";

    /**
     * Raised by every global change this group hears, including a change to ENABLED itself.
     */
    static boolean GlobalPropChanged = false;
    
    public static GlobalProperty GlobalPropChangedFirer = new GlobalProperty("ClassView.JODE", "GlobalPropChangedFirer");
    
    /**
     * Nodes whose per-node options have changed; being a set, repeated changes to one node leave a
     * single entry, and it records only the node, not which option changed.
     */
    static HashSet NodePropChanged = new HashSet();
    
    public static NodeProperty NodePropChangedFirer = new NodeProperty("ClassView.JODE", "NodePropChangedFirer");

    /**
     * Gates getPageFactory: while it is false, no class file gets a JODE page.
     */
    public static GlobalBooleanProperty ENABLED = new GlobalBooleanProperty("ClassView.JODE", "enabled", false);
    
    /**
     * Not in any option array, so the static initializer neither listens to it nor makes a node
     * copy of it.
     */
    static GlobalProperty PATH = new GlobalProperty("ClassView.JODE", "path", "");    
    
    private static GlobalBooleanProperty IncludeJDK = new GlobalBooleanProperty("ClassView.JODE", "includeJDK", true);
    
    private static GlobalBooleanProperty IncludePRJ = new GlobalBooleanProperty("ClassView.JODE", "includePRJ", true);
    
    private static GlobalArrayPropertyDefault OPTION00 = new GlobalArrayPropertyDefault("ClassView.JODE", "--classpath", new String[] {  });
    
    /**
     * The default holds one "0" per entry of DEBUG_FLAGS, eleven in all, so each flag has its own
     * position in the array.
     */
    private static GlobalArrayPropertyDefault DEBUG = new GlobalArrayPropertyDefault("ClassView.JODE", "--debug", new String[] { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" });
    
    public static final String[] DEBUG_FLAGS = {"bytecode", "verifier", "types", "flow", "analyze", "inout", "lvt", "check", "locals", "constructors", "interpreter"};
    
    private static GlobalProperty OPTION01 = new GlobalProperty("ClassView.JODE", "--style", "sun");
    
    private static GlobalProperty OPTION02 = new GlobalProperty("ClassView.JODE", "--import", "0,1");
    
    private static GlobalBooleanProperty OPTION03 = new GlobalBooleanProperty("ClassView.JODE", "--verbose", false);
    
    private static GlobalBooleanProperty OPTION04 = new GlobalBooleanProperty("ClassView.JODE", "--inner", true);
    
    private static GlobalBooleanProperty OPTION05 = new GlobalBooleanProperty("ClassView.JODE", "--anonymous", true);
    
    private static GlobalBooleanProperty OPTION06 = new GlobalBooleanProperty("ClassView.JODE", "--contrafo", true);
    
    private static GlobalBooleanProperty OPTION07 = new GlobalBooleanProperty("ClassView.JODE", "--lvt", true);
    
    private static GlobalBooleanProperty OPTION08 = new GlobalBooleanProperty("ClassView.JODE", "--pretty", true);
    
    private static GlobalBooleanProperty OPTION09 = new GlobalBooleanProperty("ClassView.JODE", "--push", false);
    
    private static GlobalBooleanProperty OPTION10 = new GlobalBooleanProperty("ClassView.JODE", "--decrypt", true);
    
    private static GlobalBooleanProperty OPTION11 = new GlobalBooleanProperty("ClassView.JODE", "--onetime", false);
    
    private static GlobalBooleanProperty OPTION12 = new GlobalBooleanProperty("ClassView.JODE", "--immediate", false);
    
    private static GlobalBooleanProperty OPTION13 = new GlobalBooleanProperty("ClassView.JODE", "--verify", true);
    
    /**
     * The order within ARRAY_OPTIONS, BOOLEAN_OPTIONS and TEXT_OPTIONS fixes the index of each
     * node copy, and readers of the node arrays depend on it; inserting an entry shifts every
     * later index. For example, IncludeJDK is BOOLEAN_OPTIONS_NODE[0] and IncludePRJ is
     * BOOLEAN_OPTIONS_NODE[1].
     */
    static GlobalArrayPropertyDefault[] ARRAY_OPTIONS = new GlobalArrayPropertyDefault[] {OPTION00, DEBUG};
    
    static GlobalBooleanProperty[] BOOLEAN_OPTIONS = new GlobalBooleanProperty[] {IncludeJDK, 
        IncludePRJ, OPTION03, OPTION04, OPTION05, OPTION06, OPTION07, OPTION08, OPTION09, 
        OPTION10, OPTION11, OPTION12, OPTION13};
    
    static GlobalProperty[] TEXT_OPTIONS = new GlobalProperty[] {OPTION01, OPTION02};
    
    /**
     * Filled by the static initializer with one entry per global at the same index, and replaced
     * entry by entry when a global changes, so an entry kept beyond one use may be a discarded
     * copy.
     */
    static NodeArrayProperty[] ARRAY_OPTIONS_NODE = null;
    
    static NodeBooleanProperty[] BOOLEAN_OPTIONS_NODE = null;
    
    static NodeProperty[] TEXT_OPTIONS_NODE = null;
	
	public JODEPropertyGroup() {
	}
	
	static {
        // The change handlers refer to this same object as JODEPropertyGroup.this, so each remove
        // and add of the listener pair up on one instance.
        JODEPropertyGroup pageGroup = new JODEPropertyGroup();      
        ENABLED.addPropertyListener(pageGroup);
       
        ARRAY_OPTIONS_NODE = new NodeArrayPropertyDefault[ARRAY_OPTIONS.length];
        BOOLEAN_OPTIONS_NODE = new NodeBooleanProperty[BOOLEAN_OPTIONS.length];
        TEXT_OPTIONS_NODE = new NodeProperty[TEXT_OPTIONS.length];        
        for (int i = 0; i < ARRAY_OPTIONS.length; i++) {
            // Each node copy reuses the global's category and name and starts from the global's
            // current value; the global is listened to so that this value can be refreshed later.
            ARRAY_OPTIONS_NODE[i] = new NodeArrayPropertyDefault(ARRAY_OPTIONS[i].getPropertyCategory(), ARRAY_OPTIONS[i].getPropertyName(), ARRAY_OPTIONS[i].getValues());           
            ARRAY_OPTIONS[i].addPropertyListener(pageGroup);
            ARRAY_OPTIONS_NODE[i].addPropertyListener(pageGroup);
        }
        for (int i = 0; i < BOOLEAN_OPTIONS.length; i++) {
            BOOLEAN_OPTIONS[i].addPropertyListener(pageGroup);
            BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(), BOOLEAN_OPTIONS[i].getPropertyName(), BOOLEAN_OPTIONS[i].getBoolean());
            BOOLEAN_OPTIONS_NODE[i].addPropertyListener(pageGroup);
        }
        for (int i = 0; i < TEXT_OPTIONS.length; i++) {
            TEXT_OPTIONS[i].addPropertyListener(pageGroup);
            TEXT_OPTIONS_NODE[i] = new NodeProperty(TEXT_OPTIONS[i].getPropertyCategory(), TEXT_OPTIONS[i].getPropertyName(), TEXT_OPTIONS[i].getValue());
            TEXT_OPTIONS_NODE[i].addPropertyListener(pageGroup);
        }
	}
	
	/**
	 * Returns a page factory bound to the node only when it is a class file and JODE is enabled;
	 * otherwise it returns null, which leaves no page.
	 */
	public PropertyPageFactory getPageFactory(Object selectedObj) {
		if ((selectedObj instanceof ClassFileNode) && ENABLED.getBoolean()) {
		    return new ClassFileNodePropertyPageFactory((FileNode)selectedObj);
		} else
			return null;		
	}
	
	/**
	 * A changed array global rebuilds its node copy at the matching index so the copy starts from
	 * the new values. The old copy loses this listener first so it stops reporting. Globals not
	 * found in ARRAY_OPTIONS only raise the flag.
	 */
	public void globalArrayPropertyChanged(GlobalArrayProperty property, String[] newValue) {
	    GlobalPropChanged = true;
	    for (int i = 0; i < ARRAY_OPTIONS.length; i++) {
	        if (ARRAY_OPTIONS[i] == property) {
	            ARRAY_OPTIONS_NODE[i].removePropertyListener(JODEPropertyGroup.this);
	            ARRAY_OPTIONS_NODE[i] = new NodeArrayPropertyDefault(ARRAY_OPTIONS[i].getPropertyCategory(), ARRAY_OPTIONS[i].getPropertyName(), ARRAY_OPTIONS[i].getValues());
	            ARRAY_OPTIONS_NODE[i].addPropertyListener(JODEPropertyGroup.this);
	            return;
	        }
	    }
	}
	
	/**
	 * Boolean globals report here as well as text ones. The boolean list is searched first, then
	 * the text list, and only the first match is rebuilt. ENABLED matches neither list and only
	 * raises the flag.
	 */
	public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
	    GlobalPropChanged = true;
	    for (int i = 0; i < BOOLEAN_OPTIONS.length; i++) {
	        // Matching is by object identity, so only the exact instances held in the arrays are
	        // found.
	        if (BOOLEAN_OPTIONS[i] == property) {
	            BOOLEAN_OPTIONS_NODE[i].removePropertyListener(JODEPropertyGroup.this);
	            BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(), BOOLEAN_OPTIONS[i].getPropertyName(), (BOOLEAN_OPTIONS[i]).getBoolean());
	            BOOLEAN_OPTIONS_NODE[i].addPropertyListener(JODEPropertyGroup.this);
	            return;
	        }
	    }
	    for (int i = 0; i < TEXT_OPTIONS.length; i++) {
	        if (TEXT_OPTIONS[i] == property) {
	            TEXT_OPTIONS_NODE[i].removePropertyListener(JODEPropertyGroup.this);
	            TEXT_OPTIONS_NODE[i] = new NodeProperty(TEXT_OPTIONS[i].getPropertyCategory(), TEXT_OPTIONS[i].getPropertyName(), TEXT_OPTIONS[i].getValue());
	            TEXT_OPTIONS_NODE[i].addPropertyListener(JODEPropertyGroup.this);
	            return;
	        }
	    }
	}
			
	/**
	 * Nothing to set up here, since the static initializer has already built and registered every
	 * property.
	 */
	public void initializeProperties() {		
	}

	/**
	 * Records the node whose per-node array option changed; the property and the value are not
	 * kept, so consumers learn only which node to refresh.
	 */
	public void nodeArrayPropertyChanged(NodeArrayProperty property, Node node, String[] value) {
	    if (!NodePropChanged.contains(node)) {
	        NodePropChanged.add(node);
	    }
	}

	/**
	 * Boolean and text node options record their node in the same way.
	 */
	public void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue) {
	    if (!NodePropChanged.contains(node)) {
	        NodePropChanged.add(node);
	    }
	}
}
