/*
 * Shows two single-selection tables of ordering values, an access order and an other order, on an
 * IDE property page, each with Up and Down buttons that move the selected row one place and keep
 * it selected. readProperties fills both ModifierTableModel instances from the project through
 * FormattingExtPropertyGroup, and writeProperties stores their current values back. A selection
 * listener on each table sets its buttons: both off with no selection, Up off at the first row,
 * Down off at the last. The move handlers rely on those states to keep their target index inside
 * the table.
 */
package tw.net.garnera.jbtool.codeformatting.method;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

public class SortMethodPropertyPage extends PropertyPage {

  GridBagLayout gridBagLayoutAccess = new GridBagLayout();
  GridBagLayout gridBagLayoutMain = new GridBagLayout();
  GridBagLayout gridBagLayoutOther = new GridBagLayout();
  /**
   * Project whose settings are read and written; it stays null when the no-argument constructor is
   * used.
   */
  JBProject jbProject = null;
  JButton buttonAccessDown = new JButton();
  JButton buttonAccessUp = new JButton();
  JButton buttonOtherDown = new JButton();
  JButton buttonOtherUp = new JButton();
  JPanel panelAccess = new JPanel();
  JPanel panelBlank = new JPanel();
  JPanel panelOther = new JPanel();
  JScrollPane scrollPaneAccess = new JScrollPane();
  JScrollPane scrollPaneOther = new JScrollPane();
  JTable tableAccess = new JTable();
  JTable tableOther = new JTable();
  /**
   * The selection models are taken from the tables when the fields are set up; jbInit attaches the
   * listeners that keep the buttons in step with the selected row.
   */
  ListSelectionModel selectionModelAccess = tableAccess.getSelectionModel();
  ListSelectionModel selectionModelOther = tableOther.getSelectionModel();

  /**
   * One model per table; readProperties fills it and writeProperties saves it.
   */
  ModifierTableModel tableModelAccess = new ModifierTableModel();
  ModifierTableModel tableModelOther = new ModifierTableModel();

  public SortMethodPropertyPage() {
    try {
      // Any failure while building the components is only printed, so the page can be left partly
      // built.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public SortMethodPropertyPage(JBProject jbproject) {
    // Builds the components first, then keeps the project that readProperties and writeProperties
    // use.
    this();
    this.jbProject = jbproject;
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setLayout(gridBagLayoutMain);
    this.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
    panelAccess.setLayout(gridBagLayoutAccess);
    // The buttons start disabled; only the selection listener enables them, once a row is
    // selected.
    buttonAccessUp.setEnabled(false);
    buttonAccessUp.setPreferredSize(new Dimension(28, 20));
    buttonAccessUp.setIcon(Resource.UP);
    buttonAccessUp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAccessUp_actionPerformed(e);
      }
    });
    buttonAccessDown.setEnabled(false);
    buttonAccessDown.setPreferredSize(new Dimension(28, 20));
    buttonAccessDown.setIcon(Resource.DOWN);
    buttonAccessDown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAccessDown_actionPerformed(e);
      }
    });
    panelAccess.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 158)),Resource.getString("PropertyPage.SortMethod.Access.Ttile")));
    tableAccess.setModel(tableModelAccess);
    // Single selection means getSelectedRow names the one row the move handlers act on.
    tableAccess.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrollPaneAccess.setPreferredSize(new Dimension(100, 100));
    selectionModelAccess.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionModelAccess_valueChanged(e);
      }
    });
    panelOther.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 158)),Resource.getString("PropertyPage.SortMethod.Other.Ttile")));
    panelOther.setLayout(gridBagLayoutOther);
    buttonOtherDown.setEnabled(false);
    buttonOtherDown.setPreferredSize(new Dimension(28, 20));
    buttonOtherDown.setIcon(Resource.DOWN);
    buttonOtherDown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOtherDown_actionPerformed(e);
      }
    });
    tableOther.setModel(tableModelOther);
    tableOther.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrollPaneOther.setPreferredSize(new Dimension(100, 150));
    buttonOtherUp.setEnabled(false);
    buttonOtherUp.setPreferredSize(new Dimension(28, 20));
    buttonOtherUp.setIcon(Resource.UP);
    buttonOtherUp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOtherUp_actionPerformed(e);
      }
    });
    selectionModelOther.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionModelOther_valueChanged(e);
      }
    });

    // The scroll pane spans both button rows (gridheight 2) and takes all extra space; Up sits in
    // row 0 and Down in row 1, anchored north so it stays just under Up.
    panelAccess.add(scrollPaneAccess,   new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    panelAccess.add(buttonAccessUp,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    panelAccess.add(buttonAccessDown,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    scrollPaneAccess.getViewport().add(tableAccess, null);
    panelOther.add(scrollPaneOther,   new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    panelOther.add(buttonOtherUp,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    panelOther.add(buttonOtherDown,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    scrollPaneOther.add(tableOther, null);
    scrollPaneOther.getViewport().add( tableOther, null );
    tableOther.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Both panels have weighty 0 and fill only horizontally, so they keep their preferred heights;
    // panelBlank in row 2 has weighty 1.0, takes the remaining height and holds the panels at the
    // top.
    this.add(panelAccess, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(panelOther, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    this.add(panelBlank,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  void buttonAccessDown_actionPerformed(ActionEvent e) {
    // Clearing the selection fires the listener with no row, which turns both buttons off;
    // reselecting index+1 fires it again, so the buttons match the row's new place. Down is
    // enabled only when isLast is false, so index+1 stays in range: with row 1 of 3 selected, the
    // row moves to 2 and Down then turns off.
    int index = tableAccess.getSelectedRow();
    tableAccess.clearSelection();
    tableModelAccess.moveDown(index);
    tableAccess.setRowSelectionInterval(index+1, index+1);
  }

  void buttonAccessUp_actionPerformed(ActionEvent e) {
    // Mirrors the Down handler: Up is enabled only when isFirst is false, so index-1 is at least
    // 0.
    int index = tableAccess.getSelectedRow();
    tableAccess.clearSelection();
    tableModelAccess.moveUp(index);
    tableAccess.setRowSelectionInterval(index-1, index-1);
  }

  void buttonOtherDown_actionPerformed(ActionEvent e) {
    // Same steps as the access Down handler, applied to the other table and its model.
    int index = tableOther.getSelectedRow();
    tableOther.clearSelection();
    tableModelOther.moveDown(index);
    tableOther.setRowSelectionInterval(index+1, index+1);
  }

  void buttonOtherUp_actionPerformed(ActionEvent e) {
    // Same steps as the access Up handler, applied to the other table and its model.
    int index = tableOther.getSelectedRow();
    tableOther.clearSelection();
    tableModelOther.moveUp(index);
    tableOther.setRowSelectionInterval(index-1, index-1);
  }

  void selectionModelAccess_valueChanged(ListSelectionEvent e) {
    // Skips the intermediate events while a selection is still changing, such as during a mouse
    // drag, and acts once on the final state.
    if (e.getValueIsAdjusting()) return;
    int index = tableAccess.getSelectedRow();
    // -1 means no row is selected, as right after clearSelection in the move handlers.
    if (index == -1) {
      buttonAccessUp.setEnabled(false);
      buttonAccessDown.setEnabled(false);
      return;
    }
    // Enables both buttons, then turns off Up at the first row and Down at the last; a one-row
    // table that counts as both first and last ends with both off.
    buttonAccessUp.setEnabled(true);
    buttonAccessDown.setEnabled(true);
    if (tableModelAccess.isFirst(index))
      buttonAccessUp.setEnabled(false);
    if (tableModelAccess.isLast(index))
      buttonAccessDown.setEnabled(false);
  }

  void selectionModelOther_valueChanged(ListSelectionEvent e) {
    // Same rule as the access listener, applied to the other table.
    if (e.getValueIsAdjusting()) return;
      int index = tableOther.getSelectedRow();
    if (index == -1) {
      buttonOtherUp.setEnabled(false);
      buttonOtherDown.setEnabled(false);
      return;
    }
    buttonOtherUp.setEnabled(true);
    buttonOtherDown.setEnabled(true);
    if (tableModelOther.isFirst(index))
      buttonOtherUp.setEnabled(false);
    if (tableModelOther.isLast(index))
      buttonOtherDown.setEnabled(false);
  }

  public HelpTopic getHelpTopic() {
    return null;
  }

  public void readProperties() {
    // Replaces both tables' contents with the orders stored for jbProject; the buttons are then
    // turned off until a new selection event enables them again.
    tableModelAccess.setValues(FormattingExtPropertyGroup.getSortMethodAccessOrder(jbProject));
    tableModelOther.setValues(FormattingExtPropertyGroup.getSortMethodOtherOrder(jbProject));
    buttonAccessUp.setEnabled(false);
    buttonAccessDown.setEnabled(false);
  }

  public void writeProperties() {
    // Saves the current row order of each table into jbProject through the matching order
    // property.
    FormattingExtPropertyGroup.SortMethodAccessOrder.setValues(jbProject, tableModelAccess.getValues());
    FormattingExtPropertyGroup.SortMethodOtherOrder.setValues(jbProject, tableModelOther.getValues());
  }
}
