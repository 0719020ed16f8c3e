/*
 * Provides the IDE options page for SourceAgain settings, with an enable checkbox, an executable
 * path chosen by typing or through a file chooser, and the option controls held by
 * SourceAgainSettingPanel. readProperties copies the static values of SourceAgainPropertyGroup
 * into the controls, and writeProperties copies them back. writeProperties then queues this page
 * as a Runnable, and run fires the group's shared change notifier if its GlobalPropChanged flag is
 * set. Both copy loops pair the controls and the property arrays by index.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Property page to be added to the list of IDE propertyPages.
 * It declares the UI, handles events and stores properties.
 */
public class SourceAgainPropertyPage
    extends PropertyPage implements Runnable {
  private GridBagLayout gridBagLayoutCommonSetting = new GridBagLayout();
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JButton buttonPath = new JButton();
  private JCheckBox checkBoxEnabled = new JCheckBox();
  /**
   * One chooser instance is reused on every click of the browse button, so its state carries over
   * between dialogs.
   */
  private JFileChooser fileChooser = new JFileChooser();
  private JLabel labelPath = new JLabel();
  private JPanel panelCommonSetting = new JPanel();
  private JTextField textFieldPath = new JTextField();
  private SourceAgainSettingPanel panelSetting = new SourceAgainSettingPanel();

  public SourceAgainPropertyPage() {
    try {
      // If building the UI fails, the trace is printed and the page is still created, possibly
      // with only part of its layout.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The outer grid has two rows. The common panel in row 0 stretches only horizontally, and the
    // settings panel in row 1 has weight 1.0 in both directions, so it takes all extra space.
    this.setLayout(gridBagLayoutMain);
    panelCommonSetting.setLayout(gridBagLayoutCommonSetting);
    checkBoxEnabled.setText("Enable");
    labelPath.setText("SourceAgain path:");
    buttonPath.setPreferredSize(new Dimension(30, 24));
    buttonPath.setText("...");
    buttonPath.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonPath_actionPerformed(e);
      }
    });
    textFieldPath.setText("");
    fileChooser.setDialogTitle("Select SourceAgain");
    panelCommonSetting.setBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(168, 168, 158)));
    this.add(panelCommonSetting,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL, new Insets(4,
        4, 0, 4), 0, 0));
    panelCommonSetting.add(labelPath,
                           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets(0, 8, 4, 0), 0, 0));
    // Within the common panel, row 1 is label, text field and button, and only the text field has
    // x-weight, so it absorbs the width; the checkbox above spans all three columns.
    panelCommonSetting.add(textFieldPath, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 4, 0), 0, 0));
    panelCommonSetting.add(buttonPath, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        new Insets(0, 2, 4, 4), 0, 0));
    this.add(panelSetting,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH, new Insets(4, 4,
        4, 4), 0, 0));
    panelCommonSetting.add(checkBoxEnabled, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 4, 0, 0), 0, 0));
  }

  void buttonPath_actionPerformed(ActionEvent e) {
    // The current path is preselected only when the field is non-empty; with an empty field the
    // chooser opens at its own default location.
    if (textFieldPath.getText().length() != 0) {
      fileChooser.setSelectedFile(new File(textFieldPath.getText()));
    }
    // Cancelling the dialog leaves the text field unchanged.
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      textFieldPath.setText(fileChooser.getSelectedFile().getPath());
    }
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  public boolean isPageValid() {
    return true;
  }

  public void readProperties() {
    checkBoxEnabled.setSelected(SourceAgainPropertyGroup.ENABLED.getBoolean());
    textFieldPath.setText(SourceAgainPropertyGroup.PATH.getValue());
    // Indices must line up: BOOLEAN_OPTIONS[i] backs checkBoxOptions[i] and TEXT_OPTIONS[i] backs
    // textFieldOptions[i], and each property array must be at least as long as its control array.
    for (int i = 0; i < panelSetting.checkBoxOptions.length; i++) {
      panelSetting.checkBoxOptions[i].setSelected(
          SourceAgainPropertyGroup.
          BOOLEAN_OPTIONS[i].getBoolean());
    }
    // Only ARRAY_OPTIONS[0] is used, and it feeds the classpath panel.
    panelSetting.panelClasspath.addValues(SourceAgainPropertyGroup.
                                           ARRAY_OPTIONS[0].getValues());
    for (int i = 0; i < panelSetting.textFieldOptions.length; i++) {
      panelSetting.textFieldOptions[i].setText(
          SourceAgainPropertyGroup.TEXT_OPTIONS[i].
          getValue());
    }
  }

  public void run() {
    // The flag is cleared before firing, so a second queued run for the same change fires nothing.
    if (SourceAgainPropertyGroup.GlobalPropChanged) {
      SourceAgainPropertyGroup.GlobalPropChanged = false;
      SourceAgainPropertyGroup.GlobalPropChangedFirer.firePropertyChange(null,
          null);
    }
  }

  public void writeProperties() {
    SourceAgainPropertyGroup.ENABLED.setBoolean(checkBoxEnabled.isSelected());
    SourceAgainPropertyGroup.PATH.setValue(textFieldPath.getText());
    for (int i = 0; i < panelSetting.checkBoxOptions.length; i++) {
      SourceAgainPropertyGroup.BOOLEAN_OPTIONS[i].
          setBoolean(panelSetting.checkBoxOptions[i].isSelected());
    }
    SourceAgainPropertyGroup.ARRAY_OPTIONS[0].setValues(
        panelSetting.panelClasspath.getValues());
    for (int i = 0; i < panelSetting.textFieldOptions.length; i++) {
      SourceAgainPropertyGroup.TEXT_OPTIONS[i].setValue(
          panelSetting.textFieldOptions[i].getText().trim());
    }
    // The change notification is deferred to a later event-queue turn, so listeners run only after
    // every property above has been written.
    SwingUtilities.invokeLater( (Runnable) this);
  }
}
