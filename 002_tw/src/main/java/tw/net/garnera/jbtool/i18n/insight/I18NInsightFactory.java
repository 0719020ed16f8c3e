/*
 * Registers one code insight feature, id 100, for Java and JSP files with the insight manager, but
 * only when the suite reports the "Properties(i18n)" module as enabled. getInsight returns the
 * same static I18NInsight for every file. Each activation therefore overwrites the editor and
 * context held from the previous one.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.node.FileNode;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.common.insight.InsightExt;
import tw.net.garnera.jbtool.common.insight.InsightFactoryExt;
import tw.net.garnera.jbtool.common.insight.InsightManagerExt;

/**
 * 選單Factory，回應選單動作。
 */
public class I18NInsightFactory implements InsightFactoryExt{
  private static int featureId = 100;
  private static String featureName = "Properties(i18n) Insight";
  private static String featureDisplayName = "Properties(i18n) Insight";
  private static String shortDescription = "Properties(i18n) Insight";
  private static String helpUrl = "";
  /**
   * A single feature entry, built once from the static name, description and help values above.
   */
  private static InsightFactoryExt.InsightFeatureExt[] features = {
    new InsightFactoryExt.InsightFeatureExt(featureId, featureName, featureDisplayName, shortDescription, helpUrl)
  };
  /**
   * Shared by all supported files; it holds only the most recently activated editor.
   */
  private static I18NInsight i18nInsight = new I18NInsight();

  public InsightFactoryExt.InsightFeatureExt[] getFeatures(){
    return features;
  }

  public InsightExt getInsight(FileNode fileNode){
    return i18nInsight;
  }

  public boolean isSupported(FileNode fileNode){
    // Only Java and JSP file nodes get this insight.
    return (fileNode instanceof JavaFileNode || fileNode instanceof JspFileNode);
  }

  /**
   * 當OpenTool載入時啟動。
   * @param majorVersion byte
   * @param minorVersion byte
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion){
    // When the module is disabled, nothing is registered and the factory is never created.
    if (!MOTSuite.isEnabled("Properties(i18n)"))
      return;

    I18NInsightFactory i18nInsightFactory = new tw.net.garnera.jbtool.i18n.insight.I18NInsightFactory();
    InsightManagerExt.getInstance().registerInsight(i18nInsightFactory);
  }
}
