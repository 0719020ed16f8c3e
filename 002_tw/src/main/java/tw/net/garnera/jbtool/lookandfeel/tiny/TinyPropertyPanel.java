/*
 * Settings page for editing the Tiny theme list as a table and storing it back as "flag,path"
 * strings. The constructor builds the layout and removes controls that don't apply: the warning
 * when Tiny is installed, Apply when Tiny is not the active look-and-feel, and Control Panel when
 * Tiny is not installed. It then fills the rows from TinyProperty.TinyTheme. Add and Remove change
 * the TinyTableModel, isPageValid rejects rows with an empty path, and save writes the model's
 * values back to the property that initTinyTheme reads. Every handler that reads or changes rows
 * first stops any running cell edit, so typed text reaches the model.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.CommandRunner;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tw.net.garnera.jbtool.lookandfeel.LookAndFeelPropertyPanel;
import tw.net.garnera.util.StringUtil;

public class TinyPropertyPanel extends LookAndFeelPropertyPanel
{

  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayoutTiny = new GridBagLayout();
  JButton buttonAdd = new JButton();
  JButton buttonApply = new JButton();
  JButton buttonControlPanel = new JButton();
  JButton buttonRemove = new JButton();
  JLabel labelDefault = new JLabel();
  JLabel labelWarning = new JLabel();
  JPanel panelCustomStyle = new JPanel();
  JScrollPane scrollPaneTiny = new JScrollPane();
  JTable tableTiny = new JTable();
  /**
   * Taken from tableTiny when the fields are initialised, so the listener added in jbInit watches
   * the table's own selection model.
   */
  ListSelectionModel selectionModel = tableTiny.getSelectionModel();
  /**
   * These editors and renderers are registered under the marker classes that
   * TinyTableModel.getColumnClass returns for columns 0 and 2.
   */
  TinyTableCell0Editor tinyTableCell0Editor = new TinyTableCell0Editor();
  TinyTableCell0Renderer tinyTableCell0Renderer = new TinyTableCell0Renderer();
  TinyTableCell2Editor tinyTableCell2Editor = new TinyTableCell2Editor();
  TinyTableCell2Renderer tinyTableCell2Renderer = new TinyTableCell2Renderer();
  TinyTableModel tableModelTiny = new TinyTableModel();

  /**
   * Any exception during layout is printed and construction goes on, so the rows are still loaded.
   */
  public TinyPropertyPanel()
  {
      try
      {
          jbInit();
		  if (TinyProperty.isTinyInstalled()) this.remove(labelWarning);
		  if (!TinyProperty.isTinyNow()) panelCustomStyle.remove(buttonApply);
		  if (!TinyProperty.isTinyInstalled()) panelCustomStyle.remove(buttonControlPanel);
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
      // Each stored entry is split into the flag before the separator and the path after it. For
      // example, "1,C:/a.theme" becomes the row ("1", "C:/a.theme"). Column 2 needs no data of its
      // own because the model reads it from column 1.
      final String[] theme = TinyProperty.TinyTheme.getValues();
      for (int i = 0; i < theme.length; i++)
          tableModelTiny.addRow(new String[]
                   {
              theme[i].substring(0, 1), theme[i].substring(2)
                   });
  }

  /**
   * The outer grid puts the warning in row 0, the themes panel in row 2 (where it takes all extra
   * space), and the hint about unchecking all themes in row 3.
   */
  private void jbInit() throws Exception
  {
      this.setLayout(gridBagLayoutTiny);
      labelWarning.setForeground(Color.red);
      labelWarning.setText("** Tiny LookAndFeel is not detected **");
      buttonAdd.setText("Add");
      buttonAdd.addActionListener(new ActionListener ()
                                  {
           public void actionPerformed(ActionEvent e) {
               TinyPropertyPanel.this.buttonAdd_actionPerformed(e);
           }
                                  });
      buttonRemove.setText("Remove");
      buttonRemove.addActionListener(new ActionListener ()
                                     {
           public void actionPerformed(ActionEvent e) {
               TinyPropertyPanel.this.buttonRemove_actionPerformed(e);
           }
                                     });
      buttonApply.addActionListener(new ActionListener ()
                                    {
           public void actionPerformed(ActionEvent e) {
               TinyPropertyPanel.this.buttonApply_actionPerformed(e);
           }
                                    });
      buttonApply.setText("Apply");
      tableTiny.setModel(tableModelTiny);
      tableTiny.addComponentListener(new ComponentAdapter ()
                                     {
           public void componentResized(ComponentEvent e) {
               TinyPropertyPanel.this.tableTiny_componentResized(e);
           }
                                     });
      selectionModel.addListSelectionListener(new ListSelectionListener ()
                                              {
           public void valueChanged(ListSelectionEvent e) {
               TinyPropertyPanel.this.selectionModel_valueChanged(e);
           }
                                              });
      labelDefault.setText("*Uncheck all themes to use default theme.");
      buttonControlPanel.setText("Control Panel");
      buttonControlPanel.addActionListener(new ActionListener ()
                                           {
           public void actionPerformed(ActionEvent e) {
               TinyPropertyPanel.this.buttonControlPanel_actionPerformed(e);
           }
                                           });
      panelCustomStyle.setLayout(gridBagLayout2);
      panelCustomStyle.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                                       new Color(168, 168, 158)),
                                                      "Themes"));
      this.add(labelWarning,
               new GridBagConstraints(0,
                                      0,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(5, 5, 0,
                                                 0),
                                      0,
                                      0));
      this.add(labelDefault,
               new GridBagConstraints(0,
                                      3,
                                      1,
                                      1,
                                      0.0,
                                      0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 5, 0,
                                                 0),
                                      0,
                                      0));
      this.add(panelCustomStyle,
               new GridBagConstraints(0,
                                      2,
                                      1,
                                      1,
                                      1.0,
                                      1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0,
                                                 0),
                                      0,
                                      0));
      // Inside the themes panel, the scroll pane spans grid rows 0 to 3 of column 0. The four
      // buttons stack in column 1, with Apply anchored to the top of its cell and Control Panel to
      // the bottom.
      panelCustomStyle.add(scrollPaneTiny,
                           new GridBagConstraints(0,
                                                  0,
                                                  1,
                                                  4,
                                                  1.0,
                                                  1.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 5, 5,
                                                             0),
                                                  0,
                                                  0));
      panelCustomStyle.add(buttonAdd,
                           new GridBagConstraints(1,
                                                  0,
                                                  1,
                                                  1,
                                                  0.0,
                                                  0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 0,
                                                             5),
                                                  0,
                                                  0));
      panelCustomStyle.add(buttonRemove,
                           new GridBagConstraints(1,
                                                  1,
                                                  1,
                                                  1,
                                                  0.0,
                                                  0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 0,
                                                             5),
                                                  0,
                                                  0));
      panelCustomStyle.add(buttonApply,
                           new GridBagConstraints(1,
                                                  2,
                                                  1,
                                                  1,
                                                  0.0,
                                                  0.0,
                                                  GridBagConstraints.NORTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 5, 0,
                                                             5),
                                                  0,
                                                  0));
      panelCustomStyle.add(buttonControlPanel,
                           new GridBagConstraints(1,
                                                  3,
                                                  1,
                                                  1,
                                                  0.0,
                                                  0.0,
                                                  GridBagConstraints.SOUTH,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 5,
                                                             5),
                                                  0,
                                                  0));
      scrollPaneTiny.getViewport().add(tableTiny,
                                       null);
      // The table picks an editor and renderer by the column class, so these class keys must match
      // what TinyTableModel.getColumnClass returns. Column 1 keeps the default editor and renderer
      // for its class.
      tableTiny.setDefaultEditor(TinyTableCell0Renderer.class,
                                 tinyTableCell0Editor);
      tableTiny.setDefaultRenderer(TinyTableCell0Renderer.class,
                                   tinyTableCell0Renderer);
      tableTiny.setDefaultEditor(TinyTableCell2Renderer.class,
                                 tinyTableCell2Editor);
      tableTiny.setDefaultRenderer(TinyTableCell2Renderer.class,
                                   tinyTableCell2Renderer);
      // Users cannot drag the column widths; tableTiny_componentResized sets them instead.
      tableTiny.getColumnModel().getColumn(0).setResizable(false);
      tableTiny.getColumnModel().getColumn(1).setResizable(false);
      tableTiny.getColumnModel().getColumn(2).setResizable(false);
  }

  /**
   * Any running edit is committed first, so that its text is not lost when the selection and
   * editing move to the new row. The new row has flag "0" and an empty path, and the path cell is
   * opened for typing right away. The row fails isPageValid until a path is entered.
   */
  void buttonAdd_actionPerformed(ActionEvent e)
  {
      if (tableTiny.isEditing() && tableTiny.getCellEditor() !=
          null)
          tableTiny.getCellEditor().stopCellEditing();
      tableModelTiny.addRow(new String[]
               {
          "0", ""
               });
      selectionModel.setSelectionInterval(tableTiny.getRowCount() -
                                          1, tableTiny.getRowCount() - 1);
      tableTiny.editCellAt(tableTiny.getRowCount() - 1, 1);
      if (tableTiny.getEditorComponent() != null)
          tableTiny.getEditorComponent().requestFocus();
  }

  /**
   * Nothing is stored when any row is rejected by isPageValid.
   */
  void buttonApply_actionPerformed(ActionEvent e)
  {
      if (this.isPageValid())
          this.save();
  }

  /**
   * Starts the Tiny control panel as a separate Java process. The command is the host JDK's
   * bin/java, then -jar, then tinylaf.jar under the install root's lib/ext. Both paths are passed
   * through StringUtil.delimitArgument. A failure to start is only printed.
   */
  void buttonControlPanel_actionPerformed(ActionEvent e)
  {
      String classpath = null;
      final StringBuffer command = new StringBuffer();

      final JDKPathSet hostJdk = JDKPathSet.getHostJDK();
      command.append(StringUtil.delimitArgument(hostJdk.getHomePath().getRelativeUrl("bin/java").getFileObject().getAbsolutePath()));
      command.append(" -jar");

	  classpath = PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/tinylaf.jar").getFileObject().getAbsolutePath();
      command.append(" " + StringUtil.delimitArgument(classpath));

      try
      {
          CommandRunner.exec(command.toString());
      }
      catch (Exception ex)
      {
          ex.printStackTrace();
      }
  }

  /**
   * The edit is stopped before reading the selection so a half-typed value is committed. With no
   * row selected (index -1), nothing is removed.
   */
  void buttonRemove_actionPerformed(ActionEvent e)
  {
      if (tableTiny.isEditing() && tableTiny.getCellEditor() !=
          null)
          tableTiny.getCellEditor().stopCellEditing();
      int rowIndex = tableTiny.getSelectedRow();
      if (rowIndex == -1)
          return ;
      tableModelTiny.removeRow(rowIndex);
  }

  /**
   * Keeps Remove enabled only while a row is selected.
   */
  void selectionModel_valueChanged(ListSelectionEvent e)
  {
      if (tableTiny.getSelectedRow() == -1)
          buttonRemove.setEnabled(false);
      else
          buttonRemove.setEnabled(true);
  }

  /**
   * Column 0 gets the checkbox renderer's preferred width, column 2 a fixed 30, and column 1 the
   * rest. For example, a total of 400 with a renderer width of 20 gives column 1 a width of 400 -
   * 20 - 30 = 350.
   */
  void tableTiny_componentResized(ComponentEvent e)
  {
      tableTiny.getColumnModel().getColumn(0).setPreferredWidth(tinyTableCell0Renderer.getPreferredSize().width);
      tableTiny.getColumnModel().getColumn(1).setPreferredWidth(tableTiny.getColumnModel().getTotalColumnWidth() -
          tinyTableCell0Renderer.getPreferredSize().width - 30);
      tableTiny.getColumnModel().getColumn(2).setPreferredWidth(30);
  }

  public String getTitle()
  {
      return "Tiny Theme";
  }

  /**
   * Values come from getValues as "flag,path", so a length of exactly 2, such as "0,", means the
   * path is empty. The first such row is reported with a 1-based number (index 0 shows "row 1")
   * and stops the check.
   */
  public boolean isPageValid()
  {
      if (tableTiny.isEditing() && tableTiny.getCellEditor() !=
          null)
          tableTiny.getCellEditor().stopCellEditing();
      final String[] theme = tableModelTiny.getValues();
      for (int i = 0; i < theme.length; i++)
          if (theme[i].length() == 2)
          {
              JOptionPane.showMessageDialog(this,
                                            "Value at row " + (i + 1) + " are not allowed!",
                                            "Error", JOptionPane.ERROR_MESSAGE);
              return false;
          }
      return true;
  }

  /**
   * Callers are expected to check isPageValid first, as buttonApply_actionPerformed does. This
   * method itself stores rows without checking them.
   */
  public void save()
  {
      TinyProperty.TinyTheme.setValues(tableModelTiny.getValues());
  }

}
