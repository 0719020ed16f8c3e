package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;

/**
 * Sign 的 Property Group，維護此工具的屬性
 */
public class SignPropertyGroup implements PropertyGroup {
	/** MOTSuite 子產品名稱 */
	public static final String SUB_PROD_NAME = "JarSigner Utility";
	private static final String groupName = "Sign";
	/** 屬性頁 */
	public static final String PROPERTY_PAGE_TITLE = "JarSigner";

	/**
	 * 在 .jpx 中對應此屬性用來表示是否有開啟 Archive 的 Sign 功能
	 */
	public static final NodeBooleanProperty signEnabled = new NodeBooleanProperty(
			groupName, "enable", false);

	/**
	 * 在 .jpx 中對應此屬性用來表示打 jar 檔時是否有顯示指令於訊息中
	 */
	public static final NodeBooleanProperty showCommandEnabled = new NodeBooleanProperty(
			groupName, "showCommand", false);

	/**
	 * 在 .jpx 中對應此屬性用來表示是否有開啟 Verbose
	 */
	public static final NodeBooleanProperty verboseEnabled = new NodeBooleanProperty(
			groupName, "verbose", false);

	/**
	 * 在 .jpx 中對應此屬性用來記錄 Keystore 檔案路徑
	 */
	public static final NodeProperty keystorePath = new NodeProperty(groupName,
			"keystore", "");

	/**
	 * 在 .jpx 中對應此屬性用來記錄 Keystore 密碼
	 */
	public static final NodeProperty storePassword = new NodeProperty(groupName,
			"storepass", "");

	/**
	 * 在 .jpx 中對應此屬性用來記錄 Alias ID
	 */
	public static final NodeProperty aliasName = new NodeProperty(groupName,
			"alias", "");

	/**
	 * 在 .jpx 中對應此屬性用來記錄 Alias 密碼
	 */
	public static final NodeProperty aliasPassword = new NodeProperty(
			groupName, "aliaspass", "");

	/*
	 * @see PropertyGroup#getPageFactory(Object)
	 */
	public PropertyPageFactory getPageFactory(Object target) {
		if (target instanceof ArchiveNode && target.getClass().equals
			(ArchiveNode.class)) {
			final ArchiveNode node = (ArchiveNode) target;
			return new PropertyPageFactory(PROPERTY_PAGE_TITLE) {
				public PropertyPage createPropertyPage() {
					return new SignPropertyPage(node);
				}
			};
		} else {
			return null;
		}
	}

	/*
	 * @see PropertyGroup#initializeProperties()
	 */
	public void initializeProperties() {
	}

	/**
	 * 將 SignPropertyGroup 註冊至 IDE
	 * @param major major
	 * @param minor minor
	 */
	public static void initOpenTool(byte major, byte minor) {
	    if(!MOTSuite.isEnabled("Archive_Utility")) return;
	    System.out.println("MOTSuite2005 --> " + SignPropertyGroup.SUB_PROD_NAME);
		PropertyManager.registerPropertyGroup(new SignPropertyGroup());
		MOTSuiteMenu.addToolMenuAction(new KeyGeneratorAction());
	}
}
