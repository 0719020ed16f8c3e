/*
 * Declares the ProGuard settings kept for each archive node as static property keys under one
 * category. It also supplies a property page that edits them, but only for nodes of exactly the
 * ArchiveNode class. initOpenTool registers the group with the property manager at startup, and
 * only when the "Archive_Utility" feature is enabled. After that, the property system asks
 * getPageFactory for each topic. The static fields act as shared keys that the page and other code
 * use to read and write a node's values.
 */
package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;

public class ProGuardPropertyGroup implements PropertyGroup
{
    /**
     * Public display name for this utility, separate from the category and the page title.
     */
    public static final String SUB_PROD_NAME = "ProGuard Utility";
    /**
     * Every property here is stored under this category, and the page factory is built with it
     * too. Renaming it would stop previously saved values from being found under the new name.
     */
    private static final String CATEGORY = "ProGuard";
    /**
     * Page title exposed to other classes; it holds the same text as CATEGORY.
     */
    public static final String PROPERTY_PAGE_TITLE = "ProGuard";
    //------------------------------------------------------------------------------------------
    public static ZipHelpBook BOOK = JBuilderHelp.createBook("../lib/ext/MOTSuite2006.jb2006.jar");

    /**
     * Static fields initialize in textual order, so BOOK must stay above this line. The topic
     * points to the manual's index page inside that help book.
     */
    public static ZipHelpTopic TOPIC = JBuilderHelp.createTopic(BOOK,
                                                                "tw/net/garnera/jbtool/proguardutil/manual/index.html");
    //-------------------------------------------------------------------------------------------
    public static final NodeBooleanProperty ENABLE = new NodeBooleanProperty(CATEGORY,
                                                                             "enable",
                                                                             false);
    /**
     * For node properties, the third constructor argument is the default value. Most flags in this
     * class start false.
     */
    public static final NodeBooleanProperty SHOW_COMMAND = new NodeBooleanProperty(CATEGORY,
                                                                                   "showCommand",
                                                                                   false);
    /**
     * Free-text value whose default, -Xmx256m, is the JVM option for a 256 MB maximum heap.
     */
    public static final NodeProperty VMPARAM = new NodeProperty(CATEGORY,
                                                                "vmparam",
                                                                "-Xmx256m");
    /**
     * An array property keeps a list of values per node rather than a single value.
     */
    public static final NodeArrayProperty RESOURCEJARS = new NodeArrayProperty(CATEGORY,
                                                                               "resourcejars"); // 輸入檔
    /**
     * Each of the six keep lists holds entries for one keep option, named in its trailing comment.
     */
    public static final NodeArrayProperty KEEP = new NodeArrayProperty(CATEGORY,
                                                                       "keep"); // -keep
    public static final NodeArrayProperty KEEPCLASSMEMBERS = new NodeArrayProperty(CATEGORY,
                                                                                    "keepclassmembers"); // -keepclassmembers
    public static final NodeArrayProperty KEEPCLASSESWITHMEMBERS = new NodeArrayProperty(CATEGORY,
                                                                                         "keepclasseswithmembers"); // -keepclasseswithmembers
    public static final NodeArrayProperty KEEPNAMES = new NodeArrayProperty(CATEGORY,
                                                                            "keepnames"); // -keepnames
    public static final NodeArrayProperty KEEPCLASSMEMBERNAMES = new NodeArrayProperty(CATEGORY,
                                                                                       "keepclassmembernames"); // -keepclassmembernames
    public static final NodeArrayProperty KEEPCLASSESWITHMEMBERNAMES = new NodeArrayProperty(CATEGORY,
                                                                                             "keepclasseswithmembernames"); // -keepclasseswithmembernames
    /**
     * KEEPS and KEEPS_COMMAND are parallel arrays: index i pairs a stored list with its option
     * text. For example, index 3 pairs KEEPNAMES with "-keepnames". Adding, removing or reordering
     * an entry in one array without the other would pair lists with the wrong option.
     */
    public static final NodeArrayProperty[] KEEPS = new NodeArrayProperty[]{
        KEEP // -keep
        , KEEPCLASSMEMBERS // -keepclassmembers
        , KEEPCLASSESWITHMEMBERS // -keepclasseswithmembers
        , KEEPNAMES // -keepnames
        , KEEPCLASSMEMBERNAMES // -keepclassmembernames
        , KEEPCLASSESWITHMEMBERNAMES}; // -keepclasseswithmembernames
    /**
     * Six option strings, one for the KEEPS entry at the same index.
     */
    public static final String[] KEEPS_COMMAND = new String[]{
        "-keep" // -keep
        , "-keepclassmembers" // -keepclassmembers
        , "-keepclasseswithmembers" // -keepclasseswithmembers
        , "-keepnames" // -keepnames
        , "-keepclassmembernames" // -keepclassmembernames
        , "-keepclasseswithmembernames"}; // -keepclasseswithmembernames
    //------------------------------------------------------------------------------------
    public static final NodeArrayProperty KEEPATTRIBUTES = new NodeArrayProperty(CATEGORY,
                                                                                 "keepattributes");
    /**
     * Seven attribute names in a fixed order. Unlike the keep lists, this array holds plain
     * strings rather than property keys, so it is the same for every node.
     */
    public static final String[] ATTRIBUTES = new String[]{
        "LineNumberTable" // 1
        , "LocalVariableTable" // 2
        , "SourceFile" // 3
        , "Deprecated" // 4
        , "Synthetic" // 5
        , "InnerClasses" // 6
        , "SourceDir"}; // 7
    //------------------------------------------------------------------------------------------------
    public static final NodeProperty RENAMESOURCEFILEATTRIBUTE = new NodeProperty(CATEGORY,
                                                                                  "renamesourcefileattribute",
                                                                                  "");
    /**
     * This flag pairs with the text value above; the flag defaults to false and the text to empty.
     */
    public static final NodeBooleanProperty ENABLE_RENAMESOURCEFILEATTRIBUTE = new NodeBooleanProperty(CATEGORY,
                                                                                                       "enable_renamesourcefileattribute",
                                                                                                       false);
    /**
     * PRINTSEEDS, PRINTUSAGE, PRINTMAPPING and DUMP each come with a SHOW_ flag of their own, and
     * all of these start false.
     */
    public static final NodeBooleanProperty PRINTSEEDS = new NodeBooleanProperty(CATEGORY,
                                                                                 "printseeds",
                                                                                 false);
    public static final NodeBooleanProperty SHOW_PRINTSEEDS = new NodeBooleanProperty(CATEGORY,
                                                                                      "show_printseeds",
                                                                                      false);
    public static final NodeBooleanProperty PRINTUSAGE = new NodeBooleanProperty(CATEGORY,
                                                                                 "printusage",
                                                                                 false); // initially disabled

    public static final NodeBooleanProperty SHOW_PRINTUSAGE = new NodeBooleanProperty(CATEGORY,
                                                                                      "show_printusage",
                                                                                      false); // initially disabled

    public static final NodeBooleanProperty PRINTMAPPING = new NodeBooleanProperty(CATEGORY,
                                                                                   "printmapping",
                                                                                   false); // initially disabled

    public static final NodeBooleanProperty SHOW_PRINTMAPPING = new NodeBooleanProperty(CATEGORY,
                                                                                        "show_printmapping",
                                                                                        false); // initially disabled

    public static final NodeBooleanProperty VERBOSE = new NodeBooleanProperty(CATEGORY,
                                                                              "verbose",
                                                                              false); // initially disabled

    public static final NodeBooleanProperty DUMP = new NodeBooleanProperty(CATEGORY,
                                                                           "dump",
                                                                           false); // initially disabled

    public static final NodeBooleanProperty SHOW_DUMP = new NodeBooleanProperty(CATEGORY,
                                                                                "show_dump",
                                                                                false); // initially disabled
    //------------------------------------------------------------------------------------------------
    public static final NodeBooleanProperty IGNOREWARNINGS = new NodeBooleanProperty(CATEGORY,
                                                                                     "ignorewarnings",
                                                                                     true); // initially enabled
    /**
     * DONTWARN starts true, as do IGNOREWARNINGS above and DONTSHRINK below.
     */
    public static final NodeBooleanProperty DONTWARN = new NodeBooleanProperty(CATEGORY,
                                                                               "dontwarn",
                                                                               true); // initially enabled

    public static final NodeBooleanProperty DONTNOTE = new NodeBooleanProperty(CATEGORY,
                                                                               "dontnote",
                                                                               false); // initially disabled
    /**
     * DONTSHRINK is the third of only three flags here that start true, so a node with nothing
     * stored reads it as set.
     */
    public static final NodeBooleanProperty DONTSHRINK = new NodeBooleanProperty(CATEGORY,
                                                                                 "dontshrink",
                                                                                 true); // initially enabled

    public static final NodeBooleanProperty DONTOBFUSCATE = new NodeBooleanProperty(CATEGORY,
                                                                                    "dontobfuscate",
                                                                                    false); // initially disabled

    public static final NodeBooleanProperty DONTUSEMIXEDCASECLASSNAMES = new NodeBooleanProperty(CATEGORY,
                                                                                                 "dontusemixedcaseclassnames",
                                                                                                 false); // initially disabled

    public static final NodeBooleanProperty OVERLOADAGGRESSIVELY = new NodeBooleanProperty(CATEGORY,
                                                                                           "overloadaggressively",
                                                                                           false); // initially disabled
    /**
     * ENABLE_DEFAULTPACKAGE and ENABLE_APPLYMAPPING each pair with the text value that follows
     * them, and each text defaults to empty.
     */
    public static final NodeBooleanProperty ENABLE_DEFAULTPACKAGE = new NodeBooleanProperty(CATEGORY,
                                                                                            "enable_defaultpackage",
                                                                                            false); // initially disabled
    public static final NodeProperty DEFAULTPACKAGE = new NodeProperty(CATEGORY,
                                                                       "defaultpackage",
                                                                       "");
    public static final NodeBooleanProperty ENABLE_APPLYMAPPING = new NodeBooleanProperty(CATEGORY,
                                                                                          "enable_applymapping",
                                                                                          false); // initially disabled
    public static final NodeProperty APPLYMAPPING = new NodeProperty(CATEGORY,
                                                                     "applymapping",
                                                                     "");
    public static final NodeBooleanProperty DONTSKIPNONPUBLICLIBRARYCLASSES = new NodeBooleanProperty(CATEGORY,
                                                                                                      "dontskipnonpubliclibraryclasses",
                                                                                                      false); // initially disabled
    /**
     * Unlike the node properties, this is a global integer property, not tied to any node, and it
     * starts at 0.
     */
    public static final GlobalIntegerProperty PAGE_INDEX = new GlobalIntegerProperty(CATEGORY,
                                                                                     "page_index",
                                                                                     0);


    /**
     * Returns the factory for the ProGuard property page of a plain archive node.
     * @param topic The object whose property pages are requested.
     * @return A PropertyPageFactory for archive nodes, otherwise null.
     */

    public PropertyPageFactory getPageFactory(Object topic)
    {
        // The exact class check means a topic of any ArchiveNode subclass gets no ProGuard page,
        // even though it passes instanceof.
        if ((topic instanceof ArchiveNode) && topic.getClass().equals(ArchiveNode.class))
        {
            // The node is captured as a final local so the anonymous factory can keep it. Every
            // page that factory creates edits this node.
            final ArchiveNode archiveNode = (ArchiveNode) topic;
            return new PropertyPageFactory(CATEGORY) {
                public PropertyPage createPropertyPage()
                {
                    // A new page is built on each call; pages are not shared.
                    return new ProGuardPropertyPage(archiveNode);
                }
            };
        }
        // Returning null contributes no page for this topic.
        return null;
    } // end of getPageFactory

    /**
     * Nothing to set up here, because the properties are static fields created when the class
     * loads.
     */
    public void initializeProperties()
    {
    } // end of initializeProperties

    /**
     * Initializes this opentool by registering the property group when the
     * archive utility is enabled.
     * @param majorVersion The major release number.
     * @param minorVersion The minor release number.
     */

    public static void initOpenTool(byte majorVersion,
                                    byte minorVersion)
    {
        // When the "Archive_Utility" feature is off, the group is never registered, so
        // getPageFactory is never asked and no ProGuard page appears.
        if (!MOTSuite.isEnabled("Archive_Utility"))
        {
            return;
        }
        // Announces the utility on standard output before registering.
        System.out.println("MOTSuite2006 --> ProGuard Utility");
        PropertyManager.registerPropertyGroup(new ProGuardPropertyGroup());
    } // end of initOpenTool
} // end of ProGuardPropertyGroup
