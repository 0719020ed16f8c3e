/*
 * Builds the SourceAgain option panel as three stacked bands: the class path band, a four-column
 * grid of flags and one row of labelled text fields. Labels and tooltips come from
 * SourceAgainPropertyGroup's definitions. Components are package-visible fields created at
 * construction and placed once by jbInit, with no accessors. Tooltips are attribute 0: a boolean
 * option with null attributes gets no tooltip. The array and text options are read without that
 * check, so each must carry at least one attribute.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.swing.filelistchooser.FileListChooserPanel;

/**
 * The SourceAgain options, shared by the global page and the per-file page. checkBoxOptions pairs
 * with SourceAgainPropertyGroup.BOOLEAN_OPTIONS (0 and 1 add the JDK's and the project's class
 * path), textFieldOptions with TEXT_OPTIONS; panelClasspath holds the extra -i entries. Each
 * option's help page is its tooltip.
 */
public class SourceAgainSettingPanel extends JPanel {
  GridBagLayout gridBagLayoutMain = new GridBagLayout();
  GridBagLayout gridBagLayoutClasspath = new GridBagLayout();
  GridBagLayout gridBagLayoutValues = new GridBagLayout();
  JPanel panelClasspathOptions = new JPanel();
  JPanel panelFlags = new JPanel(new GridLayout(0, 4));
  JPanel panelValues = new JPanel();

  JCheckBox[] checkBoxOptions = new JCheckBox[SourceAgainPropertyGroup.BOOLEAN_OPTIONS.length];
  JTextField[] textFieldOptions = new JTextField[SourceAgainPropertyGroup.TEXT_OPTIONS.length];
  FileListChooserPanel panelClasspath = new FileListChooserPanel();

  public SourceAgainSettingPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    panelClasspathOptions.setLayout(gridBagLayoutClasspath);
    panelValues.setLayout(gridBagLayoutValues);
    panelClasspathOptions.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "-i"));
    panelFlags.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Options"));
    panelClasspath.setToolTipText(SourceAgainPropertyGroup.ARRAY_OPTIONS[0].getAttributes()[0]);
    for (int i = 0; i < checkBoxOptions.length; i++) {
      checkBoxOptions[i] = new JCheckBox(SourceAgainPropertyGroup.BOOLEAN_OPTIONS[i].getPropertyName());
      checkBoxOptions[i].setToolTipText(SourceAgainPropertyGroup.BOOLEAN_OPTIONS[i].getAttributes() == null ? null
          : SourceAgainPropertyGroup.BOOLEAN_OPTIONS[i].getAttributes()[0]);
      // Indexes 0 and 1 stay out of the flags grid; they are placed in the class path band further
      // down.
      if (i > 1)
        panelFlags.add(checkBoxOptions[i]);
    }
    // Overrides the switch-name labels set in the loop; the tooltips set there are kept.
    checkBoxOptions[0].setText("Include JDK class path");
    checkBoxOptions[1].setText("Include project class path");
    for (int i = 0; i < textFieldOptions.length; i++) {
      textFieldOptions[i] = new JTextField();
      textFieldOptions[i].setToolTipText(SourceAgainPropertyGroup.TEXT_OPTIONS[i].getAttributes()[0]);
      // Each text option takes two columns of row 0, its label at 2i and its field at 2i+1, so
      // option 2 lands in columns 4 and 5. All fields split the spare width equally through their
      // weight of 1.0.
      panelValues.add(new JLabel(SourceAgainPropertyGroup.TEXT_OPTIONS[i].getPropertyName()), new GridBagConstraints(i * 2, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
      panelValues.add(textFieldOptions[i], new GridBagConstraints(i * 2 + 1, 0, 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
    }
    panelClasspathOptions.add(checkBoxOptions[0], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // The weightx of 1.0 on the second box takes row 0's spare width, keeping both boxes at the
    // left above the full-width chooser.
    panelClasspathOptions.add(checkBoxOptions[1], new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelClasspathOptions.add(panelClasspath, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
    // Only the class path band has vertical weight, so it takes any extra height.
    this.add(panelClasspathOptions, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelFlags, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelValues, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  }
}
