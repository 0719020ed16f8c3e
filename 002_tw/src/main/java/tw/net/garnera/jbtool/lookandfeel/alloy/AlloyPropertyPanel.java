/*
 * Builds a settings page for the Alloy look and feel where the user enters a license code, picks
 * one of five themes and edits six custom colors. The constructor lays out the widgets through
 * jbInit, then loads the stored license code, theme and colors from AlloyProperty into the text
 * field, radio buttons and colored swatch labels. The swatch backgrounds are the only place edited
 * colors live: the per-color chooser buttons and the reset button change them, and nothing reaches
 * AlloyProperty until applyChanges runs, from the Apply button or from save. Indices 0 to 5 name
 * contrast, standard, desktop, selection, rollover and highlight, in that order, wherever colors
 * are read or written.
 */
package tw.net.garnera.jbtool.lookandfeel.alloy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.common.util.ColorChooserDialog2;
import tw.net.garnera.jbtool.lookandfeel.LookAndFeelPropertyPanel;

public class AlloyPropertyPanel extends LookAndFeelPropertyPanel {

  BorderLayout licensePanelLayout = new BorderLayout();
  /**
   * Holds the five theme radio buttons so at most one is selected; its elements are walked both
   * when loading and when saving the theme, in the order they were added in jbInit.
   */
  ButtonGroup themeButtonGroup = new ButtonGroup();
  GridBagLayout panelLayout = new GridBagLayout();
  GridBagLayout customLayout = new GridBagLayout();
  GridBagLayout themeLayout = new GridBagLayout();
  JButton applyButton = new JButton();
  JButton contrastButton = new JButton();
  JButton resetButton = new JButton();
  JButton desktopButton = new JButton();
  JButton highlightButton = new JButton();
  JButton rolloverButton = new JButton();
  JButton selectionButton = new JButton();
  JButton standardButton = new JButton();
  JLabel contrastLabel = new JLabel();
  /**
   * Each swatch label shows one custom color as its background and is also where that color is
   * kept until it is saved; applyChanges reads it back from here.
   */
  JLabel contrastSwatch = new JLabel();
  JLabel desktopLabel = new JLabel();
  JLabel desktopSwatch = new JLabel();
  JLabel highlightLabel = new JLabel();
  JLabel highlightSwatch = new JLabel();
  JLabel rolloverLabel = new JLabel();
  JLabel rolloverSwatch = new JLabel();
  JLabel selectionLabel = new JLabel();
  JLabel selectionSwatch = new JLabel();
  JLabel standardLabel = new JLabel();
  JLabel standardSwatch = new JLabel();
  /**
   * Warning placed in row 0 of the panel; the constructor removes it when Alloy is installed.
   */
  JLabel notDetectedLabel = new JLabel();
  JPanel themePanel = new JPanel();
  JPanel fillerPanel = new JPanel();
  JPanel customPanel = new JPanel();
  JPanel licensePanel = new JPanel();
  JRadioButton acidButton = new JRadioButton();
  JRadioButton bedouinButton = new JRadioButton();
  JRadioButton customThemeButton = new JRadioButton();
  JRadioButton defaultThemeButton = new JRadioButton();
  JRadioButton glassButton = new JRadioButton();
  /**
   * Holds the license code; it is trimmed both when loaded and when saved.
   */
  JTextField licenseCodeField = new JTextField();

  /**
   * Builds the widgets, then fills them from the stored settings. If jbInit throws, the trace is
   * printed and loading still goes ahead, but the two remove calls are skipped, so the warning
   * label and Apply both stay on the page.
   */
  public AlloyPropertyPanel() {
    try {
      jbInit();
      // The warning label stays only when Alloy is not among the installed looks and feels. Apply
      // is removed unless Alloy is active, because initAlloyTheme does nothing otherwise.
      if(AlloyProperty.isAlloyInstalled()) remove(notDetectedLabel);
      if(!AlloyProperty.isAlloyNow()) remove(applyButton);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Overwrites the empty text that jbInit set.
    licenseCodeField.setText(AlloyProperty.AlloyLicenseCode.getValue().trim());
    // Selects the radio button whose action command equals the stored theme string. If none
    // matches, for example a stored value of "7", the group is left with no selection, and
    // applyChanges will then leave AlloyTheme as it was.
    Enumeration rb = themeButtonGroup.getElements();

    while(rb.hasMoreElements()){
      JRadioButton currentButton =  (JRadioButton)rb.nextElement();
      if(currentButton.getActionCommand().equals(AlloyProperty.AlloyTheme.getValue())){
        currentButton.setSelected(true);
        break;
      }
    }

    // Loads the current colors by index. resetColors and applyChanges use the same index order, so
    // changing the index here without changing it there would save a color into the wrong slot.
    contrastSwatch.setBackground(AlloyProperty.getColor(0));
    standardSwatch.setBackground(AlloyProperty.getColor(1));
    desktopSwatch.setBackground(AlloyProperty.getColor(2));
    selectionSwatch.setBackground(AlloyProperty.getColor(3));
    rolloverSwatch.setBackground(AlloyProperty.getColor(4));
    highlightSwatch.setBackground(AlloyProperty.getColor(5));
  }

  /**
   * Creates and arranges all widgets and wires each button to its handler; it reads no stored
   * settings, which the constructor loads afterwards.
   */
  private void jbInit() throws Exception {
    this.setLayout(panelLayout);
    defaultThemeButton.setText("Default");
    // Action commands are the numbers saved into AlloyTheme. They must match the cases in
    // AlloyProperty.initAlloyTheme: 0 default, 1 Acid, 2 Bedouin, 3 Glass, 999 custom.
    defaultThemeButton.setActionCommand("0");
    themePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(171, 172, 172)), "Theme"));
    themePanel.setLayout(themeLayout);
    customThemeButton.setText("Custom");
    customThemeButton.setActionCommand("999");
    bedouinButton.setText("Bedouin");
    bedouinButton.setActionCommand("2");
    acidButton.setText("Acid");
    acidButton.setActionCommand("1");
    glassButton.setText("Glass");
    glassButton.setActionCommand("3");
    highlightLabel.setText("Highlight Color:");
    resetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        resetColors(e);
      }
    });
    resetButton.setText("Reset to default color");
    selectionButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseSelectionColor(e);
      }
    });
    selectionButton.setText("...");
    // Every chooser button and swatch gets the same 30 by 20 preferred size, so the rows of the
    // color grid line up.
    selectionButton.setPreferredSize(new Dimension(30, 20));
    contrastLabel.setText("Contrast Color:");
    desktopSwatch.setText("");
    desktopSwatch.setPreferredSize(new Dimension(30, 20));
    // A JLabel is not opaque by default, so without setOpaque(true) the background color, which is
    // all a swatch shows, would not be painted; the same three settings are applied to each of the
    // six swatches.
    desktopSwatch.setOpaque(true);
    desktopSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    highlightSwatch.setText("");
    highlightSwatch.setPreferredSize(new Dimension(30, 20));
    highlightSwatch.setOpaque(true);
    highlightSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    selectionSwatch.setText("");
    selectionSwatch.setPreferredSize(new Dimension(30, 20));
    selectionSwatch.setOpaque(true);
    selectionSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    standardButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseStandardColor(e);
      }
    });
    standardButton.setText("...");
    standardButton.setPreferredSize(new Dimension(30, 20));
    standardLabel.setText("Standard Color:");
    rolloverButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseRolloverColor(e);
      }
    });
    rolloverButton.setText("...");
    rolloverButton.setPreferredSize(new Dimension(30, 20));
    customPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(171, 172, 172)), "Custom"));
    customPanel.setLayout(customLayout);
    desktopLabel.setText("Desktop Color:");
    desktopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseDesktopColor(e);
      }
    });
    desktopButton.setText("...");
    desktopButton.setPreferredSize(new Dimension(30, 20));
    rolloverSwatch.setText("");
    rolloverSwatch.setPreferredSize(new Dimension(30, 20));
    rolloverSwatch.setOpaque(true);
    rolloverSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    standardSwatch.setText("");
    standardSwatch.setPreferredSize(new Dimension(30, 20));
    standardSwatch.setOpaque(true);
    standardSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    contrastButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseContrastColor(e);
      }
    });
    contrastButton.setText("...");
    contrastButton.setPreferredSize(new Dimension(30, 20));
    rolloverLabel.setText("Rollover Color:");
    highlightButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chooseHighlightColor(e);
      }
    });
    highlightButton.setText("...");
    highlightButton.setPreferredSize(new Dimension(30, 20));
    selectionLabel.setText("Selection Color:");
    contrastSwatch.setText("");
    contrastSwatch.setPreferredSize(new Dimension(30, 20));
    contrastSwatch.setOpaque(true);
    contrastSwatch.setBorder(BorderFactory.createLineBorder(SystemColor.controlHighlight, 1));
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onApplyClicked(e);
      }
    });
    applyButton.setText("Apply");
    notDetectedLabel.setForeground(Color.red);
    notDetectedLabel.setRequestFocusEnabled(true);
    notDetectedLabel.setText("** Alloy LookAndFeel is not detected **");
    licensePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)),"License Code"));
    licensePanel.setLayout(licensePanelLayout);
    licenseCodeField.setText("");
    // The five radio buttons sit in one row; only the last has weightx 1.0 and horizontal fill, so
    // it takes the extra width and the others stay packed to the left.
    themePanel.add(defaultThemeButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    themePanel.add(acidButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    themePanel.add(bedouinButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    themePanel.add(glassButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    themePanel.add(customThemeButton, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Custom colors form a grid of six rows, each with a right-aligned label in column 0, its
    // swatch in column 1 and its chooser button in column 2, in the same index order used when
    // loading and saving.
    customPanel.add(contrastLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(contrastSwatch, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(contrastButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    customPanel.add(standardLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(standardSwatch, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(standardButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    customPanel.add(desktopLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(desktopSwatch, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(desktopButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    customPanel.add(selectionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(selectionSwatch, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(selectionButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    customPanel.add(rolloverLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(rolloverSwatch, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(rolloverButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    customPanel.add(highlightLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(highlightSwatch, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    customPanel.add(highlightButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
    // The reset button spans all six rows in column 3 and, with weights of 1.0 and BOTH fill,
    // takes the spare space of the custom panel.
    customPanel.add(resetButton, new GridBagConstraints(3, 0, 1, 6, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
    // Rows of the main panel: 0 warning, 1 license, 3 theme, 4 custom, 5 Apply, 6 filler; row 2 is
    // left empty. The filler is the only component with weighty 1.0, so it takes the spare height
    // and keeps the rest pinned to the top.
    this.add(notDetectedLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    this.add(themePanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    this.add(customPanel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    this.add(applyButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    this.add(fillerPanel, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Added last but placed by gridy 1, so it appears below the warning label and above the theme
    // panel.
    this.add(licensePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    licensePanel.add(licenseCodeField, BorderLayout.CENTER);
    // Grouping makes the radio buttons mutually exclusive; getElements later returns them in this
    // order.
    themeButtonGroup.add(defaultThemeButton);
    themeButtonGroup.add(acidButton);
    themeButtonGroup.add(bedouinButton);
    themeButtonGroup.add(glassButton);
    themeButtonGroup.add(customThemeButton);
  }

  /**
   * Stores the settings right away, exactly as save does.
   */
  void onApplyClicked(ActionEvent e){
    applyChanges();
  }

  /**
   * Opens the color dialog seeded with the swatch's current color; a null result is treated as
   * cancel and leaves the swatch unchanged. Only the swatch changes here; the color is stored when
   * applyChanges runs. The other five choose methods follow the same pattern for their own swatch.
   */
  void chooseContrastColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Contrast Color",
                        this.contrastSwatch.getBackground());

    if(newColor != null){
      this.contrastSwatch.setBackground(newColor);
    }
  }

  /**
   * Puts each index's default color back into the swatches only; the stored colors, the selected
   * theme and the license code stay as they are until applyChanges runs.
   */
  void resetColors(ActionEvent e) {
    this.contrastSwatch.setBackground(AlloyProperty.getDefaultColor(0));
    this.standardSwatch.setBackground(AlloyProperty.getDefaultColor(1));
    this.desktopSwatch.setBackground(AlloyProperty.getDefaultColor(2));
    this.selectionSwatch.setBackground(AlloyProperty.getDefaultColor(3));
    this.rolloverSwatch.setBackground(AlloyProperty.getDefaultColor(4));
    this.highlightSwatch.setBackground(AlloyProperty.getDefaultColor(5));
  }

  /**
   * Same pattern as chooseContrastColor, for the desktop swatch, saved as index 2.
   */
  void chooseDesktopColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Desktop Color",
                        this.desktopSwatch.getBackground());

    if(newColor != null){
      this.desktopSwatch.setBackground(newColor);
    }
  }

  /**
   * Same pattern as chooseContrastColor, for the highlight swatch, saved as index 5.
   */
  void chooseHighlightColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Highlight Color",
                        this.highlightSwatch.getBackground());

    if(newColor != null){
      this.highlightSwatch.setBackground(newColor);
    }
  }

  /**
   * Same pattern as chooseContrastColor, for the rollover swatch, saved as index 4.
   */
  void chooseRolloverColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Rollover Color",
                        this.rolloverSwatch.getBackground());

    if(newColor != null){
      this.rolloverSwatch.setBackground(newColor);
    }
  }

  /**
   * Same pattern as chooseContrastColor, for the selection swatch, saved as index 3.
   */
  void chooseSelectionColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Selection Color",
                        this.selectionSwatch.getBackground());

    if(newColor != null){
      this.selectionSwatch.setBackground(newColor);
    }
  }

  /**
   * Same pattern as chooseContrastColor, for the standard swatch, saved as index 1.
   */
  void chooseStandardColor(ActionEvent e) {
    Color newColor;
    Object parent = null;

    newColor = ColorChooserDialog2.showDialog(this,
                        "Select Standard Color",
                        this.standardSwatch.getBackground());

    if(newColor != null){
      this.standardSwatch.setBackground(newColor);
    }
  }

  public String getTitle() {
    return "Alloy Theme";
  }

  /**
   * No input is checked, so the page reports itself valid even with an empty license code or no
   * theme selected.
   */
  public boolean isPageValid() {
    return true;
  }

  /**
   * Writes through applyChanges, so saving and pressing Apply store exactly the same values.
   */
  public void save() {
    applyChanges();
  }


  /**
   * Always reports a change, so a caller that checks it sees the page as modified even when
   * nothing was edited.
   */
  public boolean isChanged() {
    return true;
  }

  /**
   * Copies the panel's state to AlloyProperty in three steps: the trimmed license code, the action
   * command of the selected theme button, then all six swatch colors as one array. If no theme
   * button is selected the loop ends without writing, so the stored theme keeps its old value. The
   * colors are written every time, even when they equal the loaded ones.
   */
  public void applyChanges() {
    AlloyProperty.AlloyLicenseCode.setValue(licenseCodeField.getText().trim());
    Enumeration rb = themeButtonGroup.getElements();

    while(rb.hasMoreElements()){
      JRadioButton currentButton =  (JRadioButton)rb.nextElement();
      if(currentButton.isSelected()){
        AlloyProperty.AlloyTheme.setValue(currentButton.getActionCommand());
        break;
      }
    }

    // Filled slot by slot in the same index order the constructor reads with getColor, so slot 0
    // is contrast and slot 5 is highlight.
    String[] newCustomColors = new String[6];
    Object tmp = null;
    Color c;

    // Each swatch is saved as "R,G,B", the form getColor parses. Color(255,207,49) becomes
    // "255,207,49", and alpha is dropped.
    c = this.contrastSwatch.getBackground();
    newCustomColors[0] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    c = this.standardSwatch.getBackground();
    newCustomColors[1] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    c = this.desktopSwatch.getBackground();
    newCustomColors[2] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    c = this.selectionSwatch.getBackground();
    newCustomColors[3] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    c = this.rolloverSwatch.getBackground();
    newCustomColors[4] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    c = this.highlightSwatch.getBackground();
    newCustomColors[5] = new StringBuffer().append(c.getRed()).append(",")
                   .append(c.getGreen()).append(",")
                   .append(c.getBlue()).toString();

    // All six strings are stored in one call, after the license code and theme have already been
    // set.
    AlloyProperty.AlloyThemeCustom.setValues(newCustomColors);
  }

} // end class AlloyPropertyPanel
