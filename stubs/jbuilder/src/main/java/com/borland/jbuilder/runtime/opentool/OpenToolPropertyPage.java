// Stand-in for the IDE's OpenTools API: the run configuration page of the OpenTool runner: VM
// parameters, parameters and the home of the IDE to start. Laid out on a grid, rows 0 to 5.
package com.borland.jbuilder.runtime.opentool;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.OpenToolRunner;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPage;

public class OpenToolPropertyPage extends PropertyPage {

  protected JBProject project;
  protected Map propertyMap;
  private final MapProperty[] properties = {OpenToolRunner.VM_PARAMETERS, OpenToolRunner.PARAMETERS, OpenToolRunner.HOME_PATH};
  private final String[] labels = {"VM parameters:", "Parameters:", "IDE home (holds bin/jbuilder):"};
  private final JTextField[] fields = new JTextField[properties.length];

  public OpenToolPropertyPage(JBProject project, Map properties) {
    this.project = project;
    this.propertyMap = properties;
    setLayout(new GridBagLayout());
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new JTextField();
      fields[i].setToolTipText(labels[i]);
      add(new JLabel(labels[i]), new GridBagConstraints(0, 2 * i, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
      add(fields[i], new GridBagConstraints(0, 2 * i + 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  public void readProperties() {
    for (int i = 0; i < fields.length; i++)
      fields[i].setText(properties[i].getValue(propertyMap));
  }

  public void writeProperties() {
    for (int i = 0; i < fields.length; i++)
      properties[i].setValue(propertyMap, fields[i].getText().trim());
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  /** Tells the user what is wrong and puts the focus on the field. */
  protected void reportValidationError(Component component, String message) {
    JOptionPane.showMessageDialog(this, message, "Run Configuration", JOptionPane.ERROR_MESSAGE);
    component.requestFocus();
  }
}
