/*
 * Edits a node's MemoryRealm users-file path in a text field with a browse button. readProperties
 * and writeProperties copy the path between the field and MemoryRealmPropertyGroup.PathName on the
 * node, untrimmed. The browse button opens a file chooser in the project folder and puts the
 * chosen absolute path in the field. Validation asks the owning RealmPropertyPage for its realm
 * type, so the page needs the two-argument constructor, which sets both the node and that page.
 */
package tw.net.garnera.jbtool.tomcat.realm.memory;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

/**
 * Property page for the MemoryRealm settings of a node: the users file (pathname). It only checks
 * its field when the enclosing realm page reports realm type 3.
 */
public class MemoryRealmPropertyPage extends PropertyPage {
  /**
   * Must be set before isPageValid runs; only the two-argument constructor sets it.
   */
  private RealmPropertyPage realmPropertyPage = null;
  /**
   * Supplies the stored path and the project folder the chooser opens in.
   */
  Node node = null;
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private GridBagLayout gridBagLayoutParameter = new GridBagLayout();
  private JPanel panelParameter = new JPanel();
  /**
   * Takes the leftover height below the parameter panel.
   */
  private JPanel panelBlank = new JPanel();
  private JLabel labelPathName = new JLabel();
  private JTextField textFieldPathName = new JTextField();
  private JButton buttonPathName = new JButton();

  /**
   * Builds the components. An exception from jbInit is printed and swallowed.
   */
  public MemoryRealmPropertyPage() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public MemoryRealmPropertyPage(Node node, RealmPropertyPage realmPropertyPage) {
    // this() runs first, so the components exist before the node and realm page are set.
    this();
    this.node = node;
    this.realmPropertyPage = realmPropertyPage;
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    panelParameter.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1), "Realm parameters"));
    panelParameter.setLayout(gridBagLayoutParameter);
    labelPathName.setText("PathName:");
    textFieldPathName.setToolTipText(
        "The XML file of users, passwords and roles. If not specified, Tomcat reads conf/tomcat-users.xml.");
    buttonPathName.setText("...");
    // Forwards clicks on "..." to buttonPathName_actionPerformed.
    buttonPathName.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonPathName_actionPerformed(e);
      }
    });
    panelParameter.add(labelPathName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldPathName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(buttonPathName, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelParameter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    this.add(panelBlank, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  void buttonPathName_actionPerformed(ActionEvent e) {
    // Starts in the project folder, so node must be set.
    JFileChooser chooser = new JFileChooser(node.getProject().getProjectPath().getFileObject());
    if (textFieldPathName.getText().length() > 0) {
      // Preselects the current entry. A relative entry resolves against the process working
      // directory, not the project folder.
      chooser.setSelectedFile(new File(textFieldPathName.getText()));
    }
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // A cancelled dialog leaves the field unchanged. An approved choice replaces it with an
      // absolute path, so the later isFile check does not depend on the working directory.
      textFieldPathName.setText(chooser.getSelectedFile().getAbsolutePath());
    }
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  /**
   * An empty path is accepted (Tomcat's own users file); a given path must name an existing file.
   */
  public boolean isPageValid() {
    // Any type other than 3 skips the check, so a leftover path cannot block saving with another
    // realm type.
    if (realmPropertyPage.getRealmType() != 3) {
      return true;
    }
    // isFile is false for directories as well as missing files. A typed path that names a folder
    // is therefore rejected with the "not found" message.
    if (textFieldPathName.getText().length() > 0 && !new File(textFieldPathName.getText()).isFile()) {
      reportValidationError(textFieldPathName, "File \"" + textFieldPathName.getText() + "\" not found!");
      return false;
    }
    return true;
  }

  public void readProperties() {
    // The field shows the stored path exactly, without trimming.
    textFieldPathName.setText(MemoryRealmPropertyGroup.PathName.getValue(node));
  }

  public void writeProperties() {
    // The text is stored as typed. Surrounding spaces are kept, and they also reach the isFile
    // check.
    MemoryRealmPropertyGroup.PathName.setValue(node, textFieldPathName.getText());
  }
}
