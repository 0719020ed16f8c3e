/*
 * Defines how an insight factory reports the features it offers, says whether it handles a given
 * file node, and creates an `InsightExt` for that node. `InsightFeatureExt` holds the description
 * of one feature: an id, a name, a display name, a short description and a help URL.
 */
package tw.net.garnera.jbtool.common.insight;

import com.borland.primetime.node.FileNode;

public interface InsightFactoryExt {
  /**
   * Values are supplied only through the constructor and read through getters; the fields are
   * package-private, so code in this package can still assign them.
   */
  public static class InsightFeatureExt {
    String featureDisplayName;

    int featureId;

    String featureName;

    String helpUrl;

    String shortDescription;

    public InsightFeatureExt(int featureId, String featureName,
        String featureDisplayName, String shortDescription, String helpUrl) {
      this.featureId = featureId;
      this.featureName = featureName;
      this.featureDisplayName = featureDisplayName;
      this.shortDescription = shortDescription;
      this.helpUrl = helpUrl;
    }

    public String getFeatureDisplayName() {
      return featureDisplayName;
    }

    public int getFeatureId() {
      return featureId;
    }

    public String getFeatureName() {
      return featureName;
    }

    public String getHelpUrl() {
      return helpUrl;
    }

    public String getShortDescription() {
      return shortDescription;
    }
  }

  /**
   * 获取工厂类所提供的 Insight 特性
   */
  public InsightFeatureExt[] getFeatures();

  /**
   * 创建 Insight 对象
   */
  public InsightExt getInsight(FileNode node);

  /**
   * 当前工厂类是否支持该类文件
   */
  public boolean isSupported(FileNode node);
}
