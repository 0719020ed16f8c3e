/*
 * Registers the i18n tool with the IDE and holds the settings that its viewer and pages read and
 * write. initOpenTool goes on only when MOTSuite reports the tool enabled. It then registers the
 * node viewers, context actions, wizard action and property pages, plus one instance of this group
 * that is both the registered property group and the listener on RESOURCE_LOCALE. A change to
 * RESOURCE_LOCALE reaches globalPropertyChanged, which reloads the shared string bundle and asks
 * every open project to refresh its I18N nodes.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.wizard.WizardManager;

import java.util.Locale;
import java.util.ResourceBundle;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuitePropertyPageFactory;
import tw.net.garnera.jbtool.common.properties.LocalNodeIntegerArrayPropertyExt;
import tw.net.garnera.jbtool.common.properties.LocalNodeIntegerPropertyExt;
import tw.net.garnera.jbtool.common.properties.LocalNodePropertyExt;

public class I18NPropertyGroup implements PropertyGroup, GlobalPropertyListener
{
    /**
     * Category for every property below; the local node properties also use it as a prefix, so
     * SPLIT_PANE_MAIN_DIV_X is stored under the name properties(i18n)_SplitPaneMainDivX.
     */
    public final static String CATEGORY = "properties(i18n)";
    public final static String PROPERTY_PAGE_TITLE = "Properties(i18n)";

    public final static NodeProperty PROPERTIES_NAME = new NodeProperty( CATEGORY,"propertiesName",             "");
    public final static NodeBooleanProperty INSIGHT_NODE = new NodeBooleanProperty(CATEGORY,"insight",             true );
    public final static NodeBooleanProperty INSIGHT_LOCALE = new NodeBooleanProperty(CATEGORY,"insight",             false );
    /**
     * Locale suffix chosen on the preference page, such as zh_TW, which globalPropertyChanged
     * turns into the Locale for the string bundle; the empty default is the entry the page shows
     * as the default language.
     */
    public final static GlobalProperty RESOURCE_LOCALE = new GlobalProperty(CATEGORY,"resource",               "" );
    /**
     * Insert position code as mapped by I18NPropertyPage: 0 first, 1 before, 2 after, 3 last; the
     * default 2 matches the page's fallback for any other number.
     */
    public final static GlobalIntegerProperty INSERT_POSITION = new GlobalIntegerProperty(CATEGORY,"insertPosition",        2 );

    public final static LocalNodePropertyExt KEY_SPLIT = new LocalNodeIntegerPropertyExt(CATEGORY+"_KeySplit");
    public final static LocalNodeIntegerPropertyExt KEY_ROLLBACK = new LocalNodeIntegerPropertyExt(CATEGORY+"_KeyRollback");

    public final static LocalNodeIntegerPropertyExt SPLIT_PANE_MAIN_DIV_X = new LocalNodeIntegerPropertyExt(CATEGORY+"_SplitPaneMainDivX");
    public final static LocalNodeIntegerPropertyExt SPLIT_PANE_SUB_DIV_Y = new LocalNodeIntegerPropertyExt(CATEGORY+"_SplitPaneSubDivY");

    public final static LocalNodeIntegerArrayPropertyExt KEY_TABLE_COLUMN_WIDTH = new LocalNodeIntegerArrayPropertyExt(CATEGORY+"_KeyTableColumnWidth");
    public final static LocalNodeIntegerArrayPropertyExt VALUE_TABLE_COLUMN_WIDTH = new LocalNodeIntegerArrayPropertyExt(CATEGORY+"_ValueTableColumnWidth");
    public final static LocalNodeIntegerArrayPropertyExt VALUE_TABLE_COLUMN_ORDER = new LocalNodeIntegerArrayPropertyExt(CATEGORY+"_ValueTableColumnOrder");

    public final static LocalNodePropertyExt KEY_FONT_NAME = new LocalNodePropertyExt(CATEGORY+"_KeyFontName");
    public final static LocalNodeIntegerPropertyExt KEY_FONT_STYLE = new LocalNodeIntegerPropertyExt(CATEGORY+"_KeyFontStyle");
    public final static LocalNodeIntegerPropertyExt KEY_FONT_SIZE = new LocalNodeIntegerPropertyExt(CATEGORY+"_KeyFontSize");
    public final static LocalNodeIntegerPropertyExt KEY_ROW_HEIGHT = new LocalNodeIntegerPropertyExt(CATEGORY+"_KeyRowHeight");

    public final static LocalNodePropertyExt VALUE_FONT_NAME = new LocalNodePropertyExt(CATEGORY+"_ValueFontName");
    public final static LocalNodeIntegerPropertyExt VALUE_FONT_STYLE = new LocalNodeIntegerPropertyExt(CATEGORY+"_ValueFontStyle");
    public final static LocalNodeIntegerPropertyExt VALUE_FONT_SIZE = new LocalNodeIntegerPropertyExt(CATEGORY+"_ValueFontSize");
    public final static LocalNodeIntegerPropertyExt VALUE_ROW_HEIGHT = new LocalNodeIntegerPropertyExt(CATEGORY+"_ValueRowHeight");

    public final static LocalNodeIntegerPropertyExt COMMENT_FONT_NAME = new LocalNodeIntegerPropertyExt(CATEGORY+"_CommentFontName");
    public final static LocalNodeIntegerPropertyExt COMMENT_FONT_STYLE = new LocalNodeIntegerPropertyExt(CATEGORY+"_CommentFontStyle");
    public final static LocalNodeIntegerPropertyExt COMMENT_FONT_SIZE = new LocalNodeIntegerPropertyExt(CATEGORY+"_CommentFontSize");

    /**
     * Supplies a page factory only for I18NNode objects and returns null for anything else.
     */
    public PropertyPageFactory getPageFactory(Object object)
    {
        if((object instanceof I18NNode))
            return new I18NNodePropertyPageFactory((I18NNode)object);
        else
            return null;
    }

    /**
     * The old and new values passed in are not read; RESOURCE_LOCALE is reread instead and the
     * static Resource.resourceBundle replaced. Firing children changed for each I18NNode in each
     * open project lets those nodes redisplay with the new strings; projects opened later and
     * other node types are not visited.
     */
    public void globalPropertyChanged(GlobalProperty globalproperty, String oldValue, String newValue)
    {
    	Resource.resourceBundle = ResourceBundle.getBundle("tw.net.garnera.jbtool.i18n.res.PropertiesI18N",new Locale(RESOURCE_LOCALE.getValue()));

    	Project[] p = ProjectView.getOpenProjects();
    	for (int i=0;i<p.length;i++) {
    		LightweightNode[] ln = p[i].findNodes(I18NNode.class);
    		for (int j=0;j<ln.length;j++) {
    			p[i].fireChildrenChanged(ln[j]);
    		}
    	}
    }

    public void initializeProperties()
    {
    }

    public I18NPropertyGroup()
    {
    }

    /**
     * When MOTSuite reports the tool disabled it returns before any registration, so none of its
     * viewers, actions, pages or the locale listener exist.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
    	// MOTSuite
        if (!MOTSuite.isEnabled(I18NPropertyGroup.PROPERTY_PAGE_TITLE)) return;

        // Node
        Browser.registerNodeViewerFactory(new I18NViewerFactory(),true);
        Browser.registerNodeViewerFactory(new I18NPropertiesViewerFactory(),true);
        ProjectView.registerContextActionProvider(new I18NContextActionProvider());

        // Property
        I18NPropertyGroup i18npropertygroup = new I18NPropertyGroup();
        // The listener is added to the same instance that is registered next, so the group that
        // serves pages is also the one that receives locale changes.
        RESOURCE_LOCALE.addPropertyListener(i18npropertygroup);
        PropertyManager.registerPropertyGroup(i18npropertygroup);
        MOTSuitePropertyPageFactory.registerNestedFactory(new I18NPropertyPageFactory());

        // WizardAction
        WizardManager.registerWizardAction(new I18NNodeWizardAction(I18NPropertyGroup.PROPERTY_PAGE_TITLE,'P', I18NPropertyGroup.PROPERTY_PAGE_TITLE, Resource.NODE16, Resource.NODE32, true));
    }
}
