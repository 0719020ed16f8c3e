/*
 * Second wizard page, holding only the connection pool property panel, which fills the page
 * through BorderLayout.CENTER. In dupe mode the panel's node is set to the source setting before
 * init, so readProperties shows that setting's pool values. The wizard repoints the panel at the
 * new node before writing.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class DataSourceSettingNodeWizardPage2 extends BasicWizardPage {
  private DataSourceNode dataSourceNode = null;
  DataSourceSettingNodePoolPropertyPage poolPropertyPage = new DataSourceSettingNodePoolPropertyPage();

  public DataSourceSettingNodeWizardPage2( DataSourceNode dataSourceNode ) {
    this.dataSourceNode = dataSourceNode;
    init();
  }

  public DataSourceSettingNodeWizardPage2( DataSourceSettingNode dataSourceSettingNode ) {
    this.dataSourceNode = (DataSourceNode) dataSourceSettingNode.getParent();
    poolPropertyPage.node = dataSourceSettingNode;
    init();
  }

  private void init() {
    try {
      jbInit();
      setPageTitle( DataSourceSettingNodePropertyGroup.POOL_PROPERTY_PAGE_TITLE );
      setInstructions( "" );
      poolPropertyPage.readProperties();
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout( new BorderLayout() );
    add( poolPropertyPage, BorderLayout.CENTER );
  }
}
