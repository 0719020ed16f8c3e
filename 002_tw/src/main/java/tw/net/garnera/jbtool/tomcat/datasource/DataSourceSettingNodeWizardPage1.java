/*
 * First wizard page: a name field above the database property panel. In dupe mode the panel is
 * pointed at the source setting before init, so readProperties fills it from that node, while the
 * name field always starts empty. checkPage blocks leaving the page until the name is non-blank
 * and unused and the panel is valid. generateDataSourceSettingNode, which the wizard calls on
 * finish, then swaps the panel's node for a new child of the data source node.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DataSourceSettingNodeWizardPage1 extends BasicWizardPage  {
  private DataSourceNode dataSourceNode = null;
  DataSourceSettingNodeDatabasePropertyPage databasePropertyPage = new DataSourceSettingNodeDatabasePropertyPage();

  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JLabel labelName = new JLabel();
  private JTextField textFieldName = new JTextField();
  private JPanel panelLine = new JPanel();

  public DataSourceSettingNodeWizardPage1( DataSourceNode dataSourceNode ) {
    this.dataSourceNode = dataSourceNode;
    init();
  }

  public DataSourceSettingNodeWizardPage1( DataSourceSettingNode dataSourceSettingNode ) {
    this.dataSourceNode = (DataSourceNode) dataSourceSettingNode.getParent();
    databasePropertyPage.node = dataSourceSettingNode;
    init();
  }

  private void init() {
    try {
      jbInit();
      setPageTitle( DataSourceSettingNodePropertyGroup.DATABASE_PROPERTY_PAGE_TITLE );
      setInstructions( "Note: All blue fields are required!" );
      databasePropertyPage.readProperties();
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout( gridBagLayoutMain );
    labelName.setText( "Name:" );
    this.add( labelName, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 8, 0, 0 ), 0, 0 ) );
    this.add( textFieldName, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 0, 0, 8 ), 0, 0 ) );
    this.add( databasePropertyPage, new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    // This empty panel has both weights at 1.0, so it takes all spare height and keeps the name
    // row and the database panel at the top.
    this.add( panelLine, new GridBagConstraints( 0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
  }

  void generateDataSourceSettingNode() {
    // Uses the same trimmed text that checkPage tested, so "  pool1 " is stored as "pool1".
    databasePropertyPage.node = new DataSourceSettingNode( dataSourceNode.getProject(), dataSourceNode, textFieldName.getText().trim() );
  }

  public void checkPage() throws VetoException {
    if ( textFieldName.getText().trim().length() == 0 ) {
      reportValidationError( textFieldName, "Please input Name" );
      throw new VetoException();
    }
    else if ( dataSourceNode.findDataSourceSettingNode( textFieldName.getText().trim() ) != null ) {
      reportValidationError( textFieldName, "Name '" + textFieldName.getText().trim() + "' exist!" );
      throw new VetoException();
    }
    else if ( !databasePropertyPage.isPageValid() ) {
      throw new VetoException();
    }
  }

}
