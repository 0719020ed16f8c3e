/*
 * Edits the JNDI name and comment of a DataSourceNode, working in create mode when node is null
 * and in edit mode otherwise. readProperties fills the fields from defaults or from the node.
 * isPageValid rejects a blank or already-used name. writeProperties either creates a new
 * DataSourceNode in the active project or renames the given one, then stores the comment. After
 * creation writeProperties stores the new node in the field, so a caller can read it back.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DataSourceNodePropertyPage extends PropertyPage {

  /**
   * Null means create mode. The field is package-visible so the wizard can read the node that
   * writeProperties creates.
   */
  DataSourceNode node = null;
  private JLabel labelName = new JLabel();
  private JTextField textFieldName = new JTextField();
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JLabel labelComment = new JLabel();
  private JScrollPane scrollPaneComment = new JScrollPane();
  private JTextArea textAreaComment = new JTextArea();
  private JPanel panelBlank = new JPanel();

  public DataSourceNodePropertyPage() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * this() builds the layout before the node is set, so the layout never depends on the node.
   */
  public DataSourceNodePropertyPage(DataSourceNode node) {
    this();
    this.node = node;
  }

  /**
   * Two-column grid: labels sit right-aligned in column 0, and the name field and comment scroller
   * stretch horizontally in column 1. panelBlank spans row 2 and takes all the vertical weight,
   * which pushes both rows to the top.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    labelName.setForeground(Color.blue);
    labelName.setRequestFocusEnabled(true);
    labelName.setText("Name(JNDI Name):");
    labelComment.setText("Comment:");
    // The horizontal fill decides the real width, so the 4 is only a placeholder. The 80 sets the
    // comment area's visible height.
    scrollPaneComment.setPreferredSize(new Dimension(4, 80));
    this.add(textFieldName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(scrollPaneComment, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    scrollPaneComment.getViewport().add(textAreaComment);
    this.add(labelComment, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(labelName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelBlank, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Scans every DataSourceNode in the active project. Non-persistent nodes are skipped, and the
   * name match is exact and case-sensitive.
   */
  public void checkDupe(String name) throws VetoException {
    LightweightNode children[] = Browser.getActiveBrowser().getActiveProject().findNodes(DataSourceNode.class);
    for (int i = 0; i < children.length; i++) {
      if (children[i].isPersistent() && children[i].getDisplayName().equals(name))
        throw new VetoException(
        "DataSource \"" + name + "\" exist!");
    }
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  /**
   * The name is trimmed first, so "   " counts as empty. Create mode checks for duplicates; edit
   * mode lets the node judge the rename. Any exception's message becomes the validation error on
   * the name field.
   */
  public boolean isPageValid() {
    if (textFieldName.getText().trim().length() == 0) {
      reportValidationError(textFieldName, "Please input Name(JNDI Name)!");
      return false;
    }
    try {
      if (node == null)
        checkDupe(textFieldName.getText().trim());
      else
        node.checkRename(textFieldName.getText().trim());
    }
    catch (Exception ex) {
      reportValidationError(textFieldName, ex.getMessage());
      return false;
    }
    return true;
  }

  /**
   * In create mode the page shows a sample JNDI name and the property's default comment.
   */
  public void readProperties() {
    if (node == null) {
      textFieldName.setText("jdbc/DataSourceName");
      textAreaComment.setText(DataSourceNodePropertyGroup.Comment.getDefaultValue());
    }
    else {
      textFieldName.setText(node.getDisplayName());
      textAreaComment.setText(DataSourceNodePropertyGroup.Comment.getValue(node));
    }
  }

  /**
   * A new node gets the active project as both its project and its parent. Once it is created,
   * node is non-null, so a second call renames that node instead of creating another. The comment
   * is written last because it needs the node.
   */
  public void writeProperties() {
    if (node == null)
      node = new DataSourceNode(Browser.getActiveBrowser().getActiveProject(), Browser.getActiveBrowser().getActiveProject(), textFieldName.getText().trim());
    else
      node.setName(textFieldName.getText().trim());
    DataSourceNodePropertyGroup.Comment.setValue(node, textAreaComment.getText());
  }
}
