/*
 * Lays out one labelled text field per pool property in a titled panel, and copies values between
 * those fields and the node. The static poolProperties array and the textFields array are
 * parallel. Index i of one belongs to index i of the other, so the order of poolProperties sets
 * both the row order on screen and which property each field reads and writes. readProperties
 * fills the fields from the node or from the defaults. writeProperties stores each field's text
 * back as typed.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.common.properties.NodePropertyExt;

/**
 * Property page for the connection pool parameters of a DataSourceSettingNode: one field per pool
 * property, with the property's tooltip.
 */
public class DataSourceSettingNodePoolPropertyPage extends PropertyPage {
  /**
   * The pool properties, in page order (all of DataSourceSettingNodePropertyGroup.Properties after
   * the database ones).
   */
  static NodePropertyExt[] poolProperties = new NodePropertyExt[] {
    DataSourceSettingNodePropertyGroup.DefaultAutoCommit,
    DataSourceSettingNodePropertyGroup.DefaultReadOnly,
    DataSourceSettingNodePropertyGroup.DefaultTransactionIsolation,
    DataSourceSettingNodePropertyGroup.DefaultCatalog,
    DataSourceSettingNodePropertyGroup.InitialSize,
    DataSourceSettingNodePropertyGroup.MaxActive,
    DataSourceSettingNodePropertyGroup.MaxIdle,
    DataSourceSettingNodePropertyGroup.MinIdle,
    DataSourceSettingNodePropertyGroup.MaxWait,
    DataSourceSettingNodePropertyGroup.ValidationQuery,
    DataSourceSettingNodePropertyGroup.TestOnBorrow,
    DataSourceSettingNodePropertyGroup.TestOnReturn,
    DataSourceSettingNodePropertyGroup.TestWhileIdle,
    DataSourceSettingNodePropertyGroup.TimeBetweenEvictionRunsMillis,
    DataSourceSettingNodePropertyGroup.NumTestsPerEvictionRun,
    DataSourceSettingNodePropertyGroup.MinEvictableIdleTimeMillis,
    DataSourceSettingNodePropertyGroup.PoolPreparedStatements,
    DataSourceSettingNodePropertyGroup.MaxOpenPreparedStatements,
    DataSourceSettingNodePropertyGroup.AccessToUnderlyingConnectionAllowed,
    DataSourceSettingNodePropertyGroup.RemoveAbandoned,
    DataSourceSettingNodePropertyGroup.RemoveAbandonedTimeout,
    DataSourceSettingNodePropertyGroup.LogAbandoned
  };
  /**
   * Target of readProperties and writeProperties. The one-argument constructor sets it after the
   * components are built.
   */
  DataSourceSettingNode node = null;
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  /**
   * Lays out the label and field rows inside panelPool.
   */
  private GridBagLayout gridBagLayoutPool = new GridBagLayout();
  private JPanel panelPool = new JPanel();
  private JPanel panelBlank = new JPanel();
  /**
   * Parallel to poolProperties: textFields[4] edits InitialSize, the fifth entry.
   */
  private JTextField[] textFields = new JTextField[poolProperties.length];

  /**
   * Builds the components. An exception from jbInit is printed and swallowed, leaving the page as
   * far as it got.
   */
  public DataSourceSettingNodePoolPropertyPage() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DataSourceSettingNodePoolPropertyPage(DataSourceSettingNode node) {
    // this() runs first, so the fields exist before the node is set.
    this();
    this.node = node;
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    panelPool.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(162, 162, 159)), "Connection pool parameters"));
    panelPool.setLayout(gridBagLayoutPool);
    // Row i holds property i. The 22 properties give grid rows 0 to 21, with the label in column 0
    // and the field in column 1.
    for (int i = 0; i < poolProperties.length; i++) {
      JLabel label = new JLabel(poolProperties[i].getPropertyName() + ":");
      // The label carries the tooltip, taken from the property's first attribute; the text field
      // has none.
      label.setToolTipText(poolProperties[i].getAttributes()[0]);
      textFields[i] = new JTextField();
      panelPool.add(label, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));
      // Only the field column has weightx 1.0, so the fields take all extra width while the labels
      // keep their preferred size.
      panelPool.add(textFields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 4), 0, 0));
    }
    this.add(panelPool, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    // panelBlank has weighty 1.0 and absorbs the leftover height, so the pool panel stays at the
    // top.
    this.add(panelBlank, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * No help topic is offered for this page.
   */
  public HelpTopic getHelpTopic() {
    return null;
  }

  /**
   * With no node the fields show the defaults.
   */
  public void readProperties() {
    for (int i = 0; i < poolProperties.length; i++) {
      // Values are shown exactly as stored, with no trimming.
      textFields[i].setText(node == null ? poolProperties[i].getDefaultValue() : poolProperties[i].getValue(node));
    }
  }

  public void writeProperties() {
    for (int i = 0; i < poolProperties.length; i++) {
      // Every field is written back, including unchanged ones, as raw untrimmed text. node must be
      // set, as the one-argument constructor does.
      poolProperties[i].setValue(node, textFields[i].getText());
    }
  }
}
