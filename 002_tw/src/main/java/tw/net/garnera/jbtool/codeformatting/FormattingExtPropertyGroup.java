/*
 * Defines the plugin's global and per-project formatting properties and the shared action group
 * for the format menus, and wires everything into the IDE when initOpenTool runs at startup. The
 * Jalopy actions are added at startup when JALOPY_ENABLED is set. They are then added or removed
 * at runtime through globalPropertyChanged, which is registered as a listener on that one
 * property. The class also turns the configured method-sort order, stored as modifier names, into
 * flag and priority pairs for method sorting.
 */
package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.viewer.TextView;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;
import tw.net.garnera.jbtool.MOTSuitePropertyPageFactory;
import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyAction;
import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;
import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyToolAction;
import tw.net.garnera.jbtool.codeformatting.method.SortMethodAction;

public class FormattingExtPropertyGroup implements PropertyGroup, GlobalPropertyListener{

  public static final String SUB_PROD_NAME = "Formatting Extension";
  private static final String CATEGORY = "formattingExt";
  public static final String PROPERTY_PAGE_TITLE = "Formatting Extension";

  /**
   * The name and value arrays are parallel, so each index pairs a name with its
   * java.lang.reflect.Modifier bit; "package" and "none" map to 0.
   */
  public static final String[] AccessModifierStrings = {"private", "package", "protected", "public"};
  public static final int[] AccessModifierValues = {2, 0, 4, 1};
  public static final String[] OtherModifierStrings = {"none", "strictfp", "abstract", "native", "synchronized", "final", "static"};
  public static final int[] OtherModifierValues = {0, 2048, 1024, 256, 32, 16, 8};
  
  /**
   * Per-project name lists; callers read them through the getters below, which fall back to the
   * default arrays.
   */
  public static final NodeArrayProperty SortMethodAccessOrder = new NodeArrayProperty(CATEGORY, "sortMethodOrder.access");
  public static final NodeArrayProperty SortMethodOtherOrder = new NodeArrayProperty(CATEGORY, "sortMethodOrder.other");
  public static final GlobalBooleanProperty OPTIMIZE_IMPORTS = new GlobalBooleanProperty(CATEGORY, "optimizeImports", true);
  public static final GlobalBooleanProperty SORT_METHODS = new GlobalBooleanProperty(CATEGORY, "sortMethods", true);
  public static final GlobalBooleanProperty FORMAT_FILES = new GlobalBooleanProperty(CATEGORY, "formatFiles", true);
  public static final GlobalIntegerProperty FORMAT_FILES_BY = new GlobalIntegerProperty(CATEGORY, "formatFilesBy", 0);  /* 0:Jalopy 1:JBuilder */
  public static final GlobalBooleanProperty INCLUDE_SUBDIRECTORY = new GlobalBooleanProperty(CATEGORY, "includeSubDirectories", true);
  /**
   * Off by default, so formatted files stay as unsaved buffer edits unless this is enabled.
   */
  public static final GlobalBooleanProperty SAVE_TO_DISK = new GlobalBooleanProperty(CATEGORY, "saveToDisk", false);
  
  public static final GlobalBooleanProperty JALOPY_ENABLED = new GlobalBooleanProperty(CATEGORY, "jalopyEnabled", false);
  public static final GlobalProperty JALOPY_VERSION = new GlobalProperty(CATEGORY, "jalopyVersion", "v1_0");
  public static final NodeProperty JALOPY_PROFILE = new NodeProperty(CATEGORY, "jalopyProject", "default");
  
  /**
   * A single group is shared by both menus. After startup with Jalopy enabled the order is [sort,
   * jbuilder] → add(0, jalopy) → [jalopy, sort, jbuilder] → add(2, ...) → [jalopy, sort,
   * sort-jalopy, jbuilder].
   */
  private static ActionGroup formattingActionGroup = new ActionGroup();
  private static SortMethodAction sortMethodAction = new SortMethodAction();
  private static JalopyAction jalopyAction = new JalopyAction();
  private static FormattingExtAction formattingExtJalopyAction = new FormattingExtAction(0);
  private static FormattingExtAction formattingExtJBuilderAction = new FormattingExtAction(1);
  private static JalopyToolAction jalopyToolAction = new JalopyToolAction();

    public FormattingExtPropertyGroup() {
    }
    /**Called by ProjectProperties to get the PropertyPageFactory for the given node. */
    public PropertyPageFactory getPageFactory(Object object){
        if(object instanceof JBProject){
            return new FormattingExtPropertyPageFactory((JBProject)object);
        }
        return null;
    }

    /**Called by Properties each time a global property is changed. */
    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
      if(JALOPY_ENABLED.getBoolean()){
        jalopyAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-Jalopy");
        formattingExtJalopyAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-SortMethod-Jalopy");
        formattingActionGroup.add(0, jalopyAction);
        formattingActionGroup.add(2, formattingExtJalopyAction);
        MOTSuiteMenu.addToolMenuAction(jalopyToolAction);
      }else{
        EditorActions.removeBindableIdeAction(jalopyAction);
        EditorActions.removeBindableIdeAction(formattingExtJalopyAction);
        formattingActionGroup.remove(jalopyAction);
        formattingActionGroup.remove(formattingExtJalopyAction);
        MOTSuiteMenu.removeTooMenuAction(jalopyToolAction);
      }
    }
    /**Called by Properties to initialize global properties. */
    public void initializeProperties(){
    }
    
    /**
     * Falls back to the defaults when the stored list is missing or has a different length; the
     * names themselves are not checked here.
     */
    public static String[] getSortMethodAccessOrder(Project prj){
      String[] str = SortMethodAccessOrder.getValues(prj);
      if(str == null || str.length != AccessModifierStrings.length)
        return AccessModifierStrings;
      else
        return str;
    }
    
    public static String[] getSortMethodOtherOrder(Project prj){
      String[] str = SortMethodOtherOrder.getValues(prj);
      if(str == null || str.length != OtherModifierStrings.length)
        return OtherModifierStrings;
      else
        return str;
    }

    /**
     * Row i holds the modifier flag and a priority bit 1<<i. With default orders, access rows are
     * {2,1},{0,2},{4,4},{1,8} and the other rows start at index 4 with {0,16},{2048,32}, up to bit
     * 1<<10. A name matching nothing, compared ignoring case, leaves its row {0,0}.
     */
    public static int[][] getSortMethodPriority(Project prj){
      String access[] = getSortMethodAccessOrder(prj);
      String other[] = getSortMethodOtherOrder(prj);
      int priority[][] = new int[access.length+other.length][2];
      for(int i=0;i<access.length;i++){
        for(int j=0;j<AccessModifierStrings.length;j++)
          if(AccessModifierStrings[j].equalsIgnoreCase(access[i])){
            priority[i][0] = AccessModifierValues[j];
            priority[i][1] = 1 << i;
            break;
          }
      }
      for(int i=0;i<other.length;i++){
        for(int j=0;j<OtherModifierStrings.length;j++)
          if(OtherModifierStrings[j].equalsIgnoreCase(other[i])){
            priority[i+access.length][0] = OtherModifierValues[j];
            priority[i+access.length][1] = 1 << (i+access.length);
            break;
          }
      }
      return priority;
    }
    
    /**
     * Does nothing unless the suite enables Formatting_Extension. Otherwise it registers the page
     * factory, initializes Jalopy, builds and attaches the action group, registers the property
     * group and context provider, and finally the listener.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion){
      if (!MOTSuite.isEnabled("Formatting_Extension")) {
        return;
      }
      System.out.println("MOTSuite2006 --> " +SUB_PROD_NAME);
      
      //Regist MOTSuite SubProduct PropertyPageFatory
      MOTSuitePropertyPageFactory.registerNestedFactory(new FormattingExtGlobalPropertyPageFactory());
      
      //Initialize Jalopy Manager
      JalopyManager.init();
      
      //Property Group
      FormattingExtPropertyGroup propertyGroup = new FormattingExtPropertyGroup();

      //container action group
      sortMethodAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-SortMethod");
      formattingExtJBuilderAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-SortMethod-JBuilder");
      formattingActionGroup.add(sortMethodAction);
      formattingActionGroup.add(formattingExtJBuilderAction);
      // Mirrors the enable branch of globalPropertyChanged, so the menus match the stored setting
      // from startup.
      if(JALOPY_ENABLED.getBoolean()){
        jalopyAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-Jalopy");
        formattingExtJalopyAction.makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "Formatting-SortMethod-Jalopy");
        formattingActionGroup.add(0, jalopyAction);
        formattingActionGroup.add(2, formattingExtJalopyAction);
        MOTSuiteMenu.addToolMenuAction(jalopyToolAction);
      }
      // The same group object goes into both the Edit Format menu and the editor context menu, so
      // listener changes show in both.
      JBuilderMenu.GROUP_EditFormat.add(formattingActionGroup);
      TextView.GROUP_ExtraContext.add(formattingActionGroup);

      //register Property Group
      PropertyManager.registerPropertyGroup(propertyGroup);
      
      //register ProjectViewContextActionProvider
      ProjectView.registerContextActionProvider(new FormattingExtActionProvider());
      
      //regist global property listener for jalopy enabled
      JALOPY_ENABLED.addPropertyListener(propertyGroup);
    }
}
