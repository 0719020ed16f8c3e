/*
 * Defines the SourceAgain settings as JBuilder global properties and mirrors each option as a node
 * property whose default is the current global value, so a class file node can hold its own value.
 * One listener instance, created in the static block, watches both layers. A global change sets
 * GlobalPropChanged and rebuilds the matching node property with the new default. A node change
 * records the node in NodePropChanged. Index i of each global option array pairs with index i of
 * its node array, and the flag and the set are static state that other classes in the package can
 * read.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalArrayProperty;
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

import java.text.MessageFormat;
import java.util.HashSet;

import tw.net.garnera.jbtool.common.properties.GlobalArrayPropertyDefaultExt;
import tw.net.garnera.jbtool.common.properties.GlobalBooleanPropertyExt;
import tw.net.garnera.jbtool.common.properties.GlobalPropertyExt;
import tw.net.garnera.util.IOUtil;

/**
 * One instance serves as listener for every global and node property below, so all callbacks
 * update the same static state.
 */
public class SourceAgainPropertyGroup
  implements GlobalPropertyListener, PropertyGroup, NodePropertyListener, GlobalArrayPropertyListener, NodeArrayPropertyListener
{
  public static final String PROPERTY_PAGE_TITLE = "SourceAgain";
  /**
   * Help resource pattern: {0} takes the option name without its dash, so "brace" gives
   * /tw/net/garnera/jbtool/classview/sourceagain/html/brace.htm, the same path the option fields
   * below build inline.
   */
  private static final String TOOLTIP_NAME = "/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm";

  /**
   * Becomes true on any global change, ENABLED included, because it is set before the option
   * search in both global callbacks; nothing in this class sets it back to false.
   */
  static boolean GlobalPropChanged = false;
  public static GlobalProperty GlobalPropChangedFirer = new GlobalProperty("ClassView.SourceAgain", "GlobalPropChangedFirer");

  /**
   * Raw set of Node objects whose node-level options changed; a node appears once however many of
   * its options change, and nothing here removes entries.
   */
  static HashSet NodePropChanged = new HashSet();
  public static NodeProperty NodePropChangedFirer = new NodeProperty("ClassView.SourceAgain", "NodePropChangedFirer");

  /**
   * Gates getPageFactory; with the default false no page is offered until it is switched on.
   */
  public static GlobalBooleanProperty ENABLED = new GlobalBooleanProperty("ClassView.SourceAgain", "enabled", false);
  static GlobalProperty PATH = new GlobalProperty("ClassView.SourceAgain", "path", "");

  /**
   * IncludeJDK and IncludePRJ pass null where the other options pass a help text array, yet they
   * still get node counterparts because they sit in BOOLEAN_OPTIONS.
   */
  private static GlobalBooleanPropertyExt IncludeJDK = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "includeJDK", true, null);
  private static GlobalBooleanPropertyExt IncludePRJ = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "includePRJ", true, null);

  /**
   * Array-valued option with an empty default; its help text is read through IOUtil once, while
   * the class initializes.
   */
  private static GlobalArrayPropertyDefaultExt OPTION00 = new GlobalArrayPropertyDefaultExt("ClassView.SourceAgain", "-i", new String[0], new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "i" })) });

  /**
   * Each boolean option defaults to false and carries a one-element array with the help page text
   * for its name minus the leading dash, loaded during class initialization like OPTION00.
   */
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION01 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-brace", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "brace" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION02 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-dirs", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "dirs" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION03 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-fishy", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "fishy" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION04 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-fullname", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "fullname" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION05 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-hexassign", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "hexassign" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION06 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-iall", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "iall" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION07 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-ilocal", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "ilocal" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION08 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-iprivate", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "iprivate" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION09 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-localint", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "localint" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION10 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-lower", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "lower" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION11 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-massage", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "massage" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION12 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-nofor", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "nofor" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION13 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-noinner", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "noinner" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION14 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-nounder", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "nounder" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION15 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-oldcode", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "oldcode" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION16 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-r", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "r" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION17 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-topdecl", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "topdecl" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION18 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-vj6", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "vj6" })) });
  private static GlobalBooleanPropertyExt BOOLEAN_OPTION19 = new GlobalBooleanPropertyExt("ClassView.SourceAgain", "-w", false, new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "w" })) });

  /**
   * Text options default to the empty string and carry help text the same way.
   */
  private static GlobalPropertyExt TEXT_OPTION01 = new GlobalPropertyExt("ClassView.SourceAgain", "-full", "", new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "full" })) });
  private static GlobalPropertyExt TEXT_OPTION02 = new GlobalPropertyExt("ClassView.SourceAgain", "-name", "", new String[] { IOUtil.getResourceAsString(MessageFormat.format("/tw/net/garnera/jbtool/classview/sourceagain/html/{0}.htm", new Object[] { "name" })) });

  /**
   * Position in these three arrays is what ties a global option to its node counterpart; an option
   * added here gets a node property from the static block without further code.
   */
  static GlobalArrayPropertyDefaultExt[] ARRAY_OPTIONS = { OPTION00 };
  /**
   * IncludeJDK and IncludePRJ take slots 0 and 1, so BOOLEAN_OPTION01 sits at index 2 in both this
   * array and BOOLEAN_OPTIONS_NODE.
   */
  static GlobalBooleanPropertyExt[] BOOLEAN_OPTIONS = { IncludeJDK, IncludePRJ, BOOLEAN_OPTION01, BOOLEAN_OPTION02, BOOLEAN_OPTION03, BOOLEAN_OPTION04, BOOLEAN_OPTION05, BOOLEAN_OPTION06, BOOLEAN_OPTION07, BOOLEAN_OPTION08, BOOLEAN_OPTION09, BOOLEAN_OPTION10, BOOLEAN_OPTION11, BOOLEAN_OPTION12, BOOLEAN_OPTION13, BOOLEAN_OPTION14, BOOLEAN_OPTION15, BOOLEAN_OPTION16, BOOLEAN_OPTION17, BOOLEAN_OPTION18, BOOLEAN_OPTION19 };
  static GlobalPropertyExt[] TEXT_OPTIONS = { TEXT_OPTION01, TEXT_OPTION02 };

  /**
   * Null until the static block fills them; the block runs after the option arrays above because
   * static initializers run in textual order.
   */
  static NodeArrayProperty[] ARRAY_OPTIONS_NODE = null;
  static NodeBooleanProperty[] BOOLEAN_OPTIONS_NODE = null;
  static NodeProperty[] TEXT_OPTIONS_NODE = null;

  // Each global option gets a node-level counterpart whose default is the current global value.
  static
  {
    // Creating the instance here means the listener exists as soon as the class loads, before any
    // option can change.
    SourceAgainPropertyGroup pg = new SourceAgainPropertyGroup();
    // ENABLED is in no option array, so its changes reach globalPropertyChanged, set the flag and
    // then match nothing.
    ENABLED.addPropertyListener(pg);

    // The runtime element type is NodeArrayPropertyDefault, so by array covariance storing any
    // other NodeArrayProperty subtype in this array would throw ArrayStoreException.
    ARRAY_OPTIONS_NODE = new NodeArrayPropertyDefault[ARRAY_OPTIONS.length];
    BOOLEAN_OPTIONS_NODE = new NodeBooleanProperty[BOOLEAN_OPTIONS.length];
    TEXT_OPTIONS_NODE = new NodeProperty[TEXT_OPTIONS.length];

    for (int i = 0; i < ARRAY_OPTIONS.length; i++) {
      // getValues() gives the current global values, which become the node-level default.
      ARRAY_OPTIONS_NODE[i] = new NodeArrayPropertyDefault(ARRAY_OPTIONS[i].getPropertyCategory(), ARRAY_OPTIONS[i].getPropertyName(), ARRAY_OPTIONS[i].getValues());

      // Listening on both the global and the node property lets a global edit rebuild the default
      // and a node edit mark the node.
      ARRAY_OPTIONS[i].addPropertyListener(pg);
      ARRAY_OPTIONS_NODE[i].addPropertyListener(pg);
    }
    for (int i = 0; i < BOOLEAN_OPTIONS.length; i++) {
      BOOLEAN_OPTIONS[i].addPropertyListener(pg);
      // The default is a snapshot of the global value at class load; later global edits are
      // carried over by the rebuild in globalPropertyChanged.
      BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(), BOOLEAN_OPTIONS[i].getPropertyName(), BOOLEAN_OPTIONS[i].getBoolean());

      BOOLEAN_OPTIONS_NODE[i].addPropertyListener(pg);
    }
    for (int i = 0; i < TEXT_OPTIONS.length; i++) {
      TEXT_OPTIONS[i].addPropertyListener(pg);
      TEXT_OPTIONS_NODE[i] = new NodeProperty(TEXT_OPTIONS[i].getPropertyCategory(), TEXT_OPTIONS[i].getPropertyName(), TEXT_OPTIONS[i].getValue());

      TEXT_OPTIONS_NODE[i].addPropertyListener(pg);
    }
  }

  /**
   * Returns null, meaning no page, for anything but a ClassFileNode and also for a ClassFileNode
   * while ENABLED is false.
   */
  public PropertyPageFactory getPageFactory(Object obj)
  {
    if ((obj instanceof ClassFileNode) && ENABLED.getBoolean())
      return new ClassFileNodePropertyPageFactory((FileNode)obj);

    return null;
  }

  /**
   * Nothing to do here; all properties and listeners are set up in the static initializer.
   */
  public void initializeProperties()
  {
  }

  /**
   * Searches the boolean options, then the text options, comparing by identity since the same
   * objects were registered; the first match is rebuilt and the method returns, and a property in
   * neither array only sets the flag.
   */
  public void globalPropertyChanged(GlobalProperty globalProperty, String oldValue, String newValue)
  {
    GlobalPropChanged = true;

    for (int i = 0; i < BOOLEAN_OPTIONS.length; i++) {
      if (BOOLEAN_OPTIONS[i] != globalProperty) {
        continue;
      }
      // Detach the old node property first so it stops calling back into this group once replaced.
      BOOLEAN_OPTIONS_NODE[i].removePropertyListener(this);

      // The new node property keeps the category and name, only the default changes: if the global
      // -brace becomes true, the node default for -brace becomes true.
      BOOLEAN_OPTIONS_NODE[i] = new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(), BOOLEAN_OPTIONS[i].getPropertyName(), BOOLEAN_OPTIONS[i].getBoolean());

      // Register the new instance, or later node edits to this option would not reach
      // NodePropChanged.
      BOOLEAN_OPTIONS_NODE[i].addPropertyListener(this);
      return;
    }

    for (int i = 0; i < TEXT_OPTIONS.length; i++) {
      if (TEXT_OPTIONS[i] != globalProperty) {
        continue;
      }
      TEXT_OPTIONS_NODE[i].removePropertyListener(this);
      // Same rebuild for a text option, using the new global string as the node default.
      TEXT_OPTIONS_NODE[i] = new NodeProperty(TEXT_OPTIONS[i].getPropertyCategory(), TEXT_OPTIONS[i].getPropertyName(), TEXT_OPTIONS[i].getValue());

      TEXT_OPTIONS_NODE[i].addPropertyListener(this);
      return;
    }
  }

  /**
   * Array counterpart of globalPropertyChanged: sets the flag, then rebuilds the matching node
   * array property with the current global values as its default.
   */
  public void globalArrayPropertyChanged(GlobalArrayProperty globalArrayProperty, String[] values)
  {
    GlobalPropChanged = true;

    for (int i = 0; i < ARRAY_OPTIONS.length; i++) {
      if (ARRAY_OPTIONS[i] != globalArrayProperty) {
        continue;
      }
      // Detached before replacement for the same reason as the boolean case.
      ARRAY_OPTIONS_NODE[i].removePropertyListener(this);

      ARRAY_OPTIONS_NODE[i] = new NodeArrayPropertyDefault(ARRAY_OPTIONS[i].getPropertyCategory(), ARRAY_OPTIONS[i].getPropertyName(), ARRAY_OPTIONS[i].getValues());

      ARRAY_OPTIONS_NODE[i].addPropertyListener(this);
      return;
    }
  }

  /**
   * Only which node changed is kept; the property and the old and new values are ignored.
   */
  public void nodePropertyChanged(NodeProperty nodeProperty, Node node, String oldValue, String newValue)
  {
    if (!NodePropChanged.contains(node))
      NodePropChanged.add(node);

  }

  /**
   * Array values are likewise ignored; the node is recorded the same way as for single-valued
   * options.
   */
  public void nodeArrayPropertyChanged(NodeArrayProperty nodeArrayProperty, Node node, String[] values)
  {
    if (!NodePropChanged.contains(node))
      NodePropChanged.add(node);

  }
}
