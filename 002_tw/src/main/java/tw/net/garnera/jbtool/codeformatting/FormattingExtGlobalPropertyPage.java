/*
 * Provides a global settings page where the user switches Jalopy formatting on or off and picks
 * one of three Jalopy version radio buttons. readProperties loads JALOPY_ENABLED and
 * JALOPY_VERSION into the widgets. isPageValid rejects an enabled page whose chosen version fails
 * JalopyManager.check, and writeProperties stores the widget state back. Each radio button's
 * action command doubles as the stored version value, so readProperties matches buttons to the
 * property by that string and writeProperties saves it. The checkbox handler keeps the version
 * buttons enabled only while the checkbox is ticked, and readProperties calls it last so the
 * loaded state is reflected.
 */
package tw.net.garnera.jbtool.codeformatting;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;

public class FormattingExtGlobalPropertyPage extends PropertyPage {
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JPanel panelJalopyVersion = new JPanel();
  private JPanel panelBlank = new JPanel();
  private GridBagLayout gridBagLayoutJalopyVersion = new GridBagLayout();
  private JRadioButton radioButtonJalopyVersion_1_0 = new JRadioButton();
  private JRadioButton radioButtonJalopyVersion_1_4_0_236 = new JRadioButton();
  private JRadioButton radioButtonJalopyVersion_1_4_1_41 = new JRadioButton();
  private JCheckBox checkBoxJalopyEnable = new JCheckBox();
  /**
   * Lets only one version be selected at a time; the three methods that enumerate it visit the
   * buttons in the order added (1_0, 1_4_0_236, 1_4_1_41).
   */
  private ButtonGroup buttonGroupJalopyVersion = new ButtonGroup();
  /**
   * If jbInit throws, the stack trace is printed and the page is left only partly built.
   */
  public FormattingExtGlobalPropertyPage() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    panelJalopyVersion.setLayout(gridBagLayoutJalopyVersion);
    // This action command is what gets saved in JALOPY_VERSION and passed to JalopyManager.check;
    // changing the string makes previously stored values match no button.
    radioButtonJalopyVersion_1_4_0_236.setActionCommand("v1_4_0_236");
    radioButtonJalopyVersion_1_4_0_236.setText(Resource.getString(
                                                 "Global.PropertyPage.Jalopy.Version.1_4_0_236"));
    radioButtonJalopyVersion_1_4_1_41.setActionCommand("v1_4_1_41");
    radioButtonJalopyVersion_1_4_1_41.setText(Resource.getString(
      "Global.PropertyPage.Jalopy.Version.1_4_1_41"));
    radioButtonJalopyVersion_1_0.setActionCommand("v1_0");
    radioButtonJalopyVersion_1_0.setText(Resource.getString(
                                           "Global.PropertyPage.Jalopy.Version.1_0"));
    checkBoxJalopyEnable.setText(Resource.getString("Global.PropertyPage.Jalopy.Enable"));
    checkBoxJalopyEnable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkBoxJalopyEnable_actionPerformed(e);
      }
    });
    panelJalopyVersion.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
      new Color(168, 168, 158)),
      Resource.getString("Global.PropertyPage.Jalopy.Version")));
    buttonGroupJalopyVersion.add(radioButtonJalopyVersion_1_0);
    buttonGroupJalopyVersion.add(radioButtonJalopyVersion_1_4_0_236);
    buttonGroupJalopyVersion.add(radioButtonJalopyVersion_1_4_1_41);
    // The checkbox sits in row 0 and the version panel in row 1. The blank panel in row 2 has
    // weights of 1.0, so it takes all spare space and keeps the rows above pinned to the top.
    this.add(panelJalopyVersion,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
    this.add(panelBlank,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(checkBoxJalopyEnable,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 4), 0, 0));
    // The buttons are stacked in rows 0 to 2 of the inner panel. A weightx of 1.0 with a WEST
    // anchor pushes them to the left edge.
    panelJalopyVersion.add(radioButtonJalopyVersion_1_0,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0,
                                                  0));
    panelJalopyVersion.add(radioButtonJalopyVersion_1_4_0_236,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0,
                                                  0));
    panelJalopyVersion.add(radioButtonJalopyVersion_1_4_1_41,
      new GridBagConstraints(0, 2, 1, 1, 1.0,
                             0.0, GridBagConstraints.WEST,
                             GridBagConstraints.NONE,
                             new Insets(0, 4, 0, 0),
                             0, 0));
  }
  public HelpTopic getHelpTopic() {
    return null;
  }
  /**
   * The event is never read, which lets readProperties call this with null. Each version button's
   * enabled state is set to match the checkbox.
   */
  public void checkBoxJalopyEnable_actionPerformed(ActionEvent e) {
    for (Enumeration elements = buttonGroupJalopyVersion.getElements();
         elements.hasMoreElements(); ) {
      ( (JRadioButton) elements.nextElement()).setEnabled(checkBoxJalopyEnable.
        isSelected());
    }
  }
  public boolean isPageValid() {
    // With Jalopy disabled, the version is not checked at all, even if the selected one is
    // unavailable.
    if (!checkBoxJalopyEnable.isSelected()) {
      return true;
    }
    JRadioButton versionButton = null;
    for (Enumeration elements = buttonGroupJalopyVersion.getElements();
         elements.hasMoreElements(); ) {
      if ( (versionButton = (JRadioButton) elements.nextElement()).isSelected()) {
        break;
      }
      // Resetting here means that when no button is selected, the loop ends with null rather than
      // leaving the last button visited.
      versionButton = null;
    }
    // When no version is selected, the page passes. The message nests one resource string inside
    // another and adds the file path of lib/ext under the install root. Each <br> becomes a
    // newline so the text breaks into lines in the dialog.
    if (versionButton != null && !JalopyManager.check(versionButton.getActionCommand())) {
      JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                    Resource.getString("message.error.jalopy", Resource.
        getString("message.error.jalopy.not.available", versionButton.getText()),
                                                       PropertyManager.
        getInstallRootUrl().getRelativeUrl("lib/ext").getFile()).replaceAll("<br>", "\n"),
                                    Resource.getString("message.error.title"),
                                    JOptionPane.ERROR_MESSAGE);
      // Reports the page invalid only after the error dialog has been closed.
      return false;
    }
    return true;
  }
  public void readProperties() {
    checkBoxJalopyEnable.setSelected(FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean());
    // select the stored version and mark unavailable versions in red
    for (Enumeration elements = buttonGroupJalopyVersion.getElements();
         elements.hasMoreElements(); ) {
      AbstractButton button = (AbstractButton) elements.nextElement();
      // If the stored value matches no action command, no button gets selected, and
      // writeProperties then leaves JALOPY_VERSION unchanged.
      if (FormattingExtPropertyGroup.JALOPY_VERSION.getValue().equals(
        button.getActionCommand())) {
        button.setSelected(true);
      }
      // Each version that fails JalopyManager.check is drawn in red, whether or not it is the
      // selected one.
      if (!JalopyManager.check(button.getActionCommand())) {
        button.setForeground(Color.red);
      }
    }
    // Passing null is fine because the handler ignores its event. This call syncs the buttons'
    // enabled state with the checkbox just loaded.
    checkBoxJalopyEnable_actionPerformed(null);
  }
  public void writeProperties() {
    // getSelection is null when no button is selected; the stored version is then kept. The
    // enabled flag is always written.
    if (buttonGroupJalopyVersion.getSelection() != null) {
      FormattingExtPropertyGroup.JALOPY_VERSION.setValue(buttonGroupJalopyVersion.getSelection().
        getActionCommand());
    }
    FormattingExtPropertyGroup.JALOPY_ENABLED.setBoolean(checkBoxJalopyEnable.isSelected());
  }
}
