/*
 * Provides the property page for editing the themepack list as a three-column table backed by
 * SkinTableModel. The constructor builds the layout, drops the warnings and Apply button that do
 * not apply right now, and then loads one row per stored "flag,path" entry. Add and Remove edit
 * rows, and isPageValid rejects rows with an empty path. save writes the rows back to
 * SkinProperty.SkinTheme, whose listener reapplies the skin.
 */
package tw.net.garnera.jbtool.lookandfeel.skin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tw.net.garnera.jbtool.lookandfeel.LookAndFeelPropertyPanel;

public class SkinPropertyPanel extends LookAndFeelPropertyPanel{
  GridBagLayout gridBagLayoutSkin = new GridBagLayout();
  JButton buttonAdd = new JButton();
  JButton buttonApply = new JButton();
  JButton buttonRemove = new JButton();
  JLabel labelDefault = new JLabel();
  JLabel labelDefaultWarning = new JLabel();
  JLabel labelWarning = new JLabel();
  JScrollPane scrollPaneSkin = new JScrollPane();
  JTable tableSkin = new JTable();
  ListSelectionModel selectionModel = tableSkin.getSelectionModel();
  SkinTableCell0Editor skinTableCell0Editor = new SkinTableCell0Editor();
  SkinTableCell0Renderer skinTableCell0Renderer = new SkinTableCell0Renderer();
  SkinTableCell2Editor skinTableCell2Editor = new SkinTableCell2Editor();
  SkinTableCell2Renderer skinTableCell2Renderer = new SkinTableCell2Renderer();
  SkinTableModel tableModelSkin = new SkinTableModel();
  public SkinPropertyPanel() {
    try {
      jbInit();
      // Each of these three checks removes a component that jbInit always adds: the warning when
      // the skin is installed, Apply when the skin is not active, and the default warning when the
      // file exists.
      if(SkinProperty.isSkinInstalled()) remove(labelWarning);
      if(!SkinProperty.isSkinNow()) remove(buttonApply);
      if(SkinProperty.isDefaultSkinExist()) remove(labelDefaultWarning);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    // Each entry is split around its comma: "0,/x.zip" becomes the row ["0", "/x.zip"]. The third
    // column needs no stored value because the model reads it from column 1.
    String skinTheme[] = SkinProperty.SkinTheme.getValues();
    for(int i=0;i<skinTheme.length;i++)
      tableModelSkin.addRow(new String[] {
                            skinTheme[i].substring(0,1), skinTheme[i].substring(2) });
  }

  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutSkin);
    labelWarning.setForeground(Color.red);
    labelWarning.setText("** Skin LookAndFeel is not detected **");
    buttonAdd.setText("Add");
    buttonAdd.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAdd_actionPerformed(e);
      }
    });
    buttonRemove.setText("Remove");
    buttonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRemove_actionPerformed(e);
      }
    });
    buttonApply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonApply_actionPerformed(e);
      }
    });
    buttonApply.setText("Apply");
    tableSkin.setModel(tableModelSkin);
    tableSkin.setRowHeight(20);
    tableSkin.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        tableSkin_componentResized(e);
      }
    });
    selectionModel.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionModel_valueChanged(e);
      }
    });
    labelDefault.setText("*Uncheck all themepacks to use default themepack.");
    labelDefaultWarning.setForeground(Color.red);
    labelDefaultWarning.setText("*Default themepack(<user.home>/.skinlf/themepack.zip) is not installed.");
    this.add(labelWarning,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.add(scrollPaneSkin,  new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    this.add(buttonAdd, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(buttonRemove, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(buttonApply, new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(labelDefault,  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    this.add(labelDefaultWarning,  new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    scrollPaneSkin.getViewport().add(tableSkin, null);
    // Editors and renderers are registered by class. The model's getColumnClass returns these
    // classes for columns 0 and 2, which is how those columns get them.
    tableSkin.setDefaultEditor(SkinTableCell0Renderer.class, skinTableCell0Editor);
    tableSkin.setDefaultRenderer(SkinTableCell0Renderer.class, skinTableCell0Renderer);
    tableSkin.setDefaultEditor(SkinTableCell2Renderer.class, skinTableCell2Editor);
    tableSkin.setDefaultRenderer(SkinTableCell2Renderer.class, skinTableCell2Renderer);
    // Users cannot resize the columns; tableSkin_componentResized sets their widths instead.
    tableSkin.getColumnModel().getColumn(0).setResizable(false);
    tableSkin.getColumnModel().getColumn(1).setResizable(false);
    tableSkin.getColumnModel().getColumn(2).setResizable(false);
  }

  void buttonAdd_actionPerformed(ActionEvent e) {
    // A pending cell edit is committed first so that the value typed so far is not lost.
    if (tableSkin.isEditing() && tableSkin.getCellEditor()!=null)
      tableSkin.getCellEditor().stopCellEditing();
    // The new row starts unchecked with an empty path, is selected, and has its path cell opened
    // for editing. Focus is requested only if an editor component was actually created.
    tableModelSkin.addRow(new String[]{"0", ""});
    selectionModel.setSelectionInterval(tableSkin.getRowCount()-1,tableSkin.getRowCount()-1);
    tableSkin.editCellAt(tableSkin.getRowCount()-1,1);
    if(tableSkin.getEditorComponent()!=null)
      tableSkin.getEditorComponent().requestFocus();
  }

  void buttonApply_actionPerformed(ActionEvent e) {
    if(isPageValid()) save();
  }

  void buttonRemove_actionPerformed(ActionEvent e) {
    // The current edit is committed before the row index is read, and nothing is removed when no
    // row is selected.
    if (tableSkin.isEditing() && tableSkin.getCellEditor()!=null)
      tableSkin.getCellEditor().stopCellEditing();
    int rowIndex = tableSkin.getSelectedRow();
    if(rowIndex == -1) return;
    tableModelSkin.removeRow(rowIndex);
  }

  void selectionModel_valueChanged(ListSelectionEvent e) {
    // Remove is enabled only while a row is selected.
    if(tableSkin.getSelectedRow() ==  -1){
      buttonRemove.setEnabled(false);
    }else{
      buttonRemove.setEnabled(true);
    }
  }

  void tableSkin_componentResized(ComponentEvent e) {
    // Column 0 takes the renderer's preferred width, column 2 a fixed 30, and column 1 the rest.
    // For example, a total of 400 with a renderer width of 20 gives column 1 350.
    tableSkin.getColumnModel().getColumn(0).setPreferredWidth(skinTableCell0Renderer.getPreferredSize().width);
    tableSkin.getColumnModel().getColumn(1).setPreferredWidth(tableSkin.getColumnModel().getTotalColumnWidth() - skinTableCell0Renderer.getPreferredSize().width-30);
    tableSkin.getColumnModel().getColumn(2).setPreferredWidth(30);
  }

  public String getTitle(){
    return "Skin ThemePack";
  }
  public boolean isPageValid(){
    // The current edit is committed so that the check sees the latest text. The error message
    // reports a 1-based row number.
    if (tableSkin.isEditing() && tableSkin.getCellEditor()!=null)
      tableSkin.getCellEditor().stopCellEditing();
    String[] themePacks = tableModelSkin.getValues();
    for(int i=0;i<themePacks.length;i++)
      // a value of only "flag," means the themepack path is empty
      if(themePacks[i].length()==2){
        JOptionPane.showMessageDialog(this,"Value at row "+(i+1)+" are not allowed!","Error",JOptionPane.ERROR_MESSAGE);
        return false;
      }
    return true;
  }
  public void save(){
    // Setting the property fires skinThemeChangeListener, which reapplies the skin.
    SkinProperty.SkinTheme.setValues(tableModelSkin.getValues());
  }

}
