/*
 * Holds the plugin's settings: global properties for enabled, path and the conversion options,
 * plus matching per-node properties that can override them for a single class file node. A single
 * listener instance, created in the static block, records changes. Any global change sets
 * GlobalPropChanged. A node-level change puts the node into NodePropChanged, which
 * ClassFileNodePropertyPage later drains to fire one NodePropChangedFirer event. When a global
 * option changes, its per-node counterpart is rebuilt from the new global value. The IDE asks
 * getPageFactory for a page only for class file nodes, and only while enabled.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeIntegerProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.HashSet;

public class ClassCracker3PropertyGroup implements GlobalPropertyListener,PropertyGroup,NodePropertyListener{
  public static final String PROPERTY_PAGE_TITLE="ClassCracker 3";
  /**
   * Set to true on every global change this listener hears. Nothing here ever resets it.
   */
  static boolean GlobalPropChanged=false;
  public static GlobalProperty GlobalPropChangedFirer=new GlobalProperty("ClassView.ClassCracker","GlobalPropChangedFirer");
  /**
   * Nodes whose per-node options changed since their page last consumed the mark. Because it is a
   * set, several changes to one node leave a single entry.
   */
  static HashSet NodePropChanged=new HashSet();
  public static NodeProperty NodePropChangedFirer=new NodeProperty("ClassView.ClassCracker","NodePropChangedFirer");
  public static GlobalBooleanProperty ENABLED=new GlobalBooleanProperty("ClassView.ClassCracker","enabled",false);
  static GlobalProperty PATH=new GlobalProperty("ClassView.ClassCracker","path","");
  private static GlobalIntegerProperty ConversionType=new GlobalIntegerProperty("ClassView.ClassCracker", "conversionType", 1);
  private static GlobalBooleanProperty ConvertUnprintableNames=new GlobalBooleanProperty("ClassView.ClassCracker", "convertUnprintableNames", true);
  private static GlobalBooleanProperty SmartMode=new GlobalBooleanProperty("ClassView.ClassCracker", "smartMode", true);
  private static GlobalBooleanProperty JavaLang=new GlobalBooleanProperty("ClassView.ClassCracker", "javaLang", true);
  private static GlobalBooleanProperty RemoveReturns=new GlobalBooleanProperty("ClassView.ClassCracker", "removeReturns", true);
  private static GlobalBooleanProperty LocalVariables=new GlobalBooleanProperty("ClassView.ClassCracker", "localVariables", true);
  private static GlobalBooleanProperty DeclaredExceptions=new GlobalBooleanProperty("ClassView.ClassCracker", "declaredExceptions", true);
  private static GlobalBooleanProperty StringConcatOperator=new GlobalBooleanProperty("ClassView.ClassCracker", "stringConcatOperator", true);

  /**
   * Parallel to INTEGER_OPTIONS_NODE. Index 0 is the conversion type, whose default of 1 makes the
   * page select the JAVA radio button.
   */
  static GlobalIntegerProperty[] INTEGER_OPTIONS   ={ ClassCracker3PropertyGroup.ConversionType};
  /**
   * The order is a contract: index i here matches BOOLEAN_OPTIONS_NODE[i] and
   * ClassCracker3SettingPanel.checkBoxOptions[i]. It also fixes the order in which the invoker
   * passes the boolean arguments.
   */
  static GlobalBooleanProperty[] BOOLEAN_OPTIONS={
    ClassCracker3PropertyGroup.ConvertUnprintableNames,
    ClassCracker3PropertyGroup.SmartMode,
    ClassCracker3PropertyGroup.JavaLang,
    ClassCracker3PropertyGroup.RemoveReturns,
    ClassCracker3PropertyGroup.LocalVariables,
    ClassCracker3PropertyGroup.DeclaredExceptions,
    ClassCracker3PropertyGroup.StringConcatOperator};

  /**
   * Both arrays stay null until the static block below fills them. Their elements are replaced
   * whenever a global option changes, so callers index them at use time instead of keeping an
   * element.
   */
  public static NodeIntegerProperty[] INTEGER_OPTIONS_NODE     = null;
  public static NodeBooleanProperty[] BOOLEAN_OPTIONS_NODE = null;

  static{
    // One shared instance listens to every property, so all change bookkeeping ends up in the
    // static fields above.
    ClassCracker3PropertyGroup group=new ClassCracker3PropertyGroup();
    ENABLED.addPropertyListener(group);

    BOOLEAN_OPTIONS_NODE          =new NodeBooleanProperty[BOOLEAN_OPTIONS.length];
    INTEGER_OPTIONS_NODE      =new NodeIntegerProperty[INTEGER_OPTIONS.length];
    for(int i=0;i<BOOLEAN_OPTIONS.length;i++){
      BOOLEAN_OPTIONS[i].addPropertyListener(group);
      // Each per-node property reuses the global's category and name and is seeded with the
      // global's current boolean value.
      BOOLEAN_OPTIONS_NODE[i]=new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(),BOOLEAN_OPTIONS[i].getPropertyName(),BOOLEAN_OPTIONS[i].getBoolean());
      BOOLEAN_OPTIONS_NODE[i].addPropertyListener(group);
    }
    for(int i=0;i<INTEGER_OPTIONS.length;i++){
      INTEGER_OPTIONS[i].addPropertyListener(group);
      INTEGER_OPTIONS_NODE[i]=new NodeIntegerProperty(INTEGER_OPTIONS[i].getPropertyCategory(),INTEGER_OPTIONS[i].getPropertyName(),INTEGER_OPTIONS[i].getInteger());
      INTEGER_OPTIONS_NODE[i].addPropertyListener(group);
    }
  }

  public PropertyPageFactory getPageFactory(Object forObject){
    // Returning null means no page is offered. That covers non-class nodes and every node while
    // ENABLED is false.
    if ((forObject instanceof ClassFileNode) && ENABLED.getBoolean()){
      return new ClassFileNodePropertyPageFactory((FileNode)forObject);
    }
    return null;
  }

  public void initializeProperties(){
  }

  /**
   * Rebuilds the per-node property whose global counterpart changed, so it takes on the new global
   * value. The listener moves from the old object to the new one, which stops events from the
   * discarded property from reaching this group. Changes to ENABLED match neither loop and only
   * set the flag.
   */
  public void globalPropertyChanged(GlobalProperty property,String oldValue,String newValue){
    GlobalPropChanged=true;
    for(int i=0;i<BOOLEAN_OPTIONS.length;i++){
      if (BOOLEAN_OPTIONS[i]==property){
        BOOLEAN_OPTIONS_NODE[i].removePropertyListener(this);
        BOOLEAN_OPTIONS_NODE[i]=new NodeBooleanProperty(BOOLEAN_OPTIONS[i].getPropertyCategory(),BOOLEAN_OPTIONS[i].getPropertyName(),BOOLEAN_OPTIONS[i].getBoolean());
        BOOLEAN_OPTIONS_NODE[i].addPropertyListener(this);
        // At most one option matches, so the search stops after the first replacement.
        return;
      }
    }
    for(int i=0;i<INTEGER_OPTIONS.length;i++){
      if (INTEGER_OPTIONS[i]==property){
        INTEGER_OPTIONS_NODE[i].removePropertyListener(this);
        INTEGER_OPTIONS_NODE[i]=new NodeIntegerProperty(INTEGER_OPTIONS[i].getPropertyCategory(),INTEGER_OPTIONS[i].getPropertyName(),INTEGER_OPTIONS[i].getInteger());
        INTEGER_OPTIONS_NODE[i].addPropertyListener(this);
        return;
      }
    }
  }
  /**
   * Only records the node. The single event for the node is fired later by
   * ClassFileNodePropertyPage.run.
   */
  public void nodePropertyChanged(NodeProperty source, Node node, String oldValue, String newValue){
    if (!NodePropChanged.contains(node))
      NodePropChanged.add(node);
  }
}
