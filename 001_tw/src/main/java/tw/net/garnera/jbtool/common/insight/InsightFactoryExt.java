/*
 * Contract the insight manager queries for each registered factory. isSupported filters file
 * nodes, getInsight creates the tool for a node that passed, and getFeatures describes what the
 * factory offers.
 */
package tw.net.garnera.jbtool.common.insight;

import com.borland.primetime.node.FileNode;

public interface InsightFactoryExt {
	
	public InsightExt getInsight(FileNode node);

	public InsightFeatureExt[] getFeatures();
	
	public boolean isSupported(FileNode fileNode);

	/**
	 * Holds one feature's id, names, short description and help link. The values are set only in
	 * the constructor and have no setters.
	 */
	public class InsightFeatureExt {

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
			return this.featureDisplayName;
		}

		public int getFeatureId() {
			return this.featureId;
		}

		public String getFeatureName() {
			return this.featureName;
		}

		public String getHelpUrl() {
			return this.helpUrl;
		}

		public String getShortDescription() {
			return this.shortDescription;
		}
	}

}
