/*
 * A project property page for two user-ordered lists used by method sorting: an access order and
 * an "other" order. Each list is a single-selection table backed by a ModifierTableModel.
 * readProperties loads both models from FormattingExtPropertyGroup for the project, and
 * writeProperties stores each model's values back into the matching property. Up and down buttons
 * move the selected row within its model and reselect it at its new index. Selection listeners
 * enable a button only when a move in that direction is possible. The project is set only by the
 * one-argument constructor; with the no-argument one it stays null and is still passed to the
 * property group.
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
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

public class SortMethodPropertyPage extends PropertyPage
{
    JButton accessDownButton;
    JButton accessUpButton;
    JButton otherDownButton;
    JButton otherUpButton;
    GridBagLayout accessPanelLayout;
    GridBagLayout mainLayout;
    GridBagLayout otherPanelLayout;
    /**
     * Null unless the one-argument constructor was used; readProperties and writeProperties pass
     * it on as-is.
     */
    JBProject project = null;
    JPanel accessPanel;
    JPanel spacerPanel;
    JPanel otherPanel;
    JScrollPane accessScrollPane;
    JScrollPane otherScrollPane;
    ListSelectionModel accessSelectionModel;
    ListSelectionModel otherSelectionModel;
    JTable accessTable;
    /**
     * These two models hold the order the user sees, and writeProperties saves exactly that order.
     */
    ModifierTableModel accessTableModel = new ModifierTableModel();
    ModifierTableModel otherTableModel = new ModifierTableModel();
    JTable otherTable;

    public SortMethodPropertyPage(JBProject project)
    {
        // this() builds and lays out the components before project is assigned; initComponents
        // does not read project.
        this();
        this.project = project;
    }

    public SortMethodPropertyPage()
    {
        mainLayout = new GridBagLayout();
        accessPanel = new JPanel();
        accessScrollPane = new JScrollPane();
        accessPanelLayout = new GridBagLayout();
        accessTable = new JTable();
        accessUpButton = new JButton();
        accessDownButton = new JButton();
        otherPanel = new JPanel();
        otherDownButton = new JButton();
        otherTable = new JTable();
        otherScrollPane = new JScrollPane();
        otherPanelLayout = new GridBagLayout();
        otherUpButton = new JButton();
        spacerPanel = new JPanel();
        // The button-updating listeners are registered on these selection models in
        // initComponents.
        accessSelectionModel = accessTable.getSelectionModel();
        otherSelectionModel = otherTable.getSelectionModel();

        // A layout failure is printed and construction still completes, so the page may be partly
        // built.
        try
        {
            initComponents();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Depends on the down button being enabled only when a row is selected and it is not the last.
     * Clearing the selection fires the listener with no row, which disables both buttons.
     * Reselecting re-enables them for the new position. For example, moving row 2 down selects row
     * 3.
     */
    void moveAccessDown(ActionEvent e)
    {
        int row = accessTable.getSelectedRow();
        accessTable.clearSelection();
        accessTableModel.moveDown(row);
        accessTable.setRowSelectionInterval(row + 1, row + 1);
    }

    /**
     * Mirror of moveAccessDown; the up button is enabled only off the first row, so row - 1 is at
     * least 0. For example, moving row 3 up selects row 2.
     */
    void moveAccessUp(ActionEvent e)
    {
        int row = accessTable.getSelectedRow();
        accessTable.clearSelection();
        accessTableModel.moveUp(row);
        accessTable.setRowSelectionInterval(row - 1, row - 1);
    }

    /**
     * Same sequence as moveAccessDown, applied to the other table and model.
     */
    void moveOtherDown(ActionEvent e)
    {
        int row = otherTable.getSelectedRow();
        otherTable.clearSelection();
        otherTableModel.moveDown(row);
        otherTable.setRowSelectionInterval(row + 1, row + 1);
    }

    /**
     * Same sequence as moveAccessUp, applied to the other table and model.
     */
    void moveOtherUp(ActionEvent e)
    {
        int row = otherTable.getSelectedRow();
        otherTable.clearSelection();
        otherTableModel.moveUp(row);
        otherTable.setRowSelectionInterval(row - 1, row - 1);
    }

    public HelpTopic getHelpTopic()
    {
        return null;
    }

    private void initComponents() throws Exception
    {
        setLayout(mainLayout);
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        accessPanel.setLayout(accessPanelLayout);
        // Each button starts disabled until its table has a selected row that can move that way.
        accessUpButton.setEnabled(false);
        accessUpButton.setPreferredSize(new Dimension(28, 20));
        accessUpButton.setIcon(Resource.UP);
        accessUpButton.addActionListener(new ActionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void actionPerformed(ActionEvent e)
            {
                outer.moveAccessUp(e);
            }
        });
        accessDownButton.setEnabled(false);
        accessDownButton.setPreferredSize(new Dimension(28, 20));
        accessDownButton.setIcon(Resource.DOWN);
        accessDownButton.addActionListener(new ActionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void actionPerformed(ActionEvent e)
            {
                outer.moveAccessDown(e);
            }
        });
        accessPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                         new Color(168, 168, 158)), Resource.getString("PropertyPage.SortMethod.Access.Ttile")));
        accessTable.setModel(accessTableModel);
        accessTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        accessScrollPane.setPreferredSize(new Dimension(100, 100));
        accessSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void valueChanged(ListSelectionEvent e)
            {
                outer.updateAccessButtons(e);
            }
        });
        otherPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                                                                         new Color(168, 168, 158)), Resource.getString("PropertyPage.SortMethod.Other.Ttile")));
        otherPanel.setLayout(otherPanelLayout);
        otherDownButton.setEnabled(false);
        otherDownButton.setPreferredSize(new Dimension(28, 20));
        otherDownButton.setIcon(Resource.DOWN);
        otherDownButton.addActionListener(new ActionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void actionPerformed(ActionEvent e)
            {
                outer.moveOtherDown(e);
            }
        });
        otherTable.setModel(otherTableModel);
        otherTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        otherScrollPane.setPreferredSize(new Dimension(100, 150));
        otherUpButton.setEnabled(false);
        otherUpButton.setPreferredSize(new Dimension(28, 20));
        otherUpButton.setIcon(Resource.UP);
        otherUpButton.addActionListener(new ActionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void actionPerformed(ActionEvent e)
            {
                outer.moveOtherUp(e);
            }
        });
        otherSelectionModel.addListSelectionListener(new ListSelectionListener()
        {
            private final SortMethodPropertyPage outer;

            {
                outer = SortMethodPropertyPage.this;
            }

            public void valueChanged(ListSelectionEvent e)
            {
                outer.updateOtherButtons(e);
            }
        });
        // Each panel has its table in column 0, spanning both button rows, with full weight and
        // BOTH fill. The up button sits at CENTER (10) and the down button at NORTH (11) in column
        // 1, with no fill.
        accessPanel.add(accessScrollPane,
                        new GridBagConstraints(0, 0, 1, 2, 1.0D, 1.0D, 10, 1, new Insets(5, 5, 5, 0), 0, 0));
        accessPanel.add(accessUpButton,
                        new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 5, 0, 5), 0, 0));
        accessPanel.add(accessDownButton,
                        new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(5, 5, 5, 5), 0, 0));
        accessScrollPane.getViewport().add(accessTable, null);
        otherPanel.add(otherScrollPane,
                       new GridBagConstraints(0, 0, 1, 2, 1.0D, 1.0D, 10, 1, new Insets(5, 5, 5, 0), 0, 0));
        otherPanel.add(otherUpButton,
                       new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 5, 0, 5), 0, 0));
        otherPanel.add(otherDownButton,
                       new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(5, 5, 5, 5), 0, 0));
        otherScrollPane.add(otherTable, null);
        otherScrollPane.getViewport().add(otherTable, null);
        otherTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Both panels fill horizontally (2) with no vertical weight; the spacer below takes all
        // extra height and keeps them at the top.
        add(accessPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
        add(otherPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 5, 0, 5), 0, 0));
        add(spacerPanel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Reloads both lists from the project's stored values. Only the access buttons are reset to
     * disabled here.
     */
    public void readProperties()
    {
        accessTableModel.setValues(FormattingExtPropertyGroup.getSortMethodAccessOrder(project));
        otherTableModel.setValues(FormattingExtPropertyGroup.getSortMethodOtherOrder(project));

        accessUpButton.setEnabled(false);
        accessDownButton.setEnabled(false);
    }

    /**
     * Ignores events while the selection is still adjusting. With no selected row (-1), both
     * buttons are disabled. Otherwise both are enabled, then up is disabled on the first row and
     * down on the last. A one-row table therefore leaves both disabled.
     */
    void updateAccessButtons(ListSelectionEvent e)
    {
        if(e.getValueIsAdjusting())
        {
            return;
        }

        int inx = accessTable.getSelectedRow();

        if(inx == -1)
        {
            accessUpButton.setEnabled(false);
            accessDownButton.setEnabled(false);
            return;
        }

        accessUpButton.setEnabled(true);
        accessDownButton.setEnabled(true);

        if(accessTableModel.isFirst(inx))
        {
            accessUpButton.setEnabled(false);
        }

        if(accessTableModel.isLast(inx))
        {
            accessDownButton.setEnabled(false);
        }
    }

    /**
     * Same rules as updateAccessButtons, applied to the other table's buttons.
     */
    void updateOtherButtons(ListSelectionEvent e)
    {
        if(e.getValueIsAdjusting())
        {
            return;
        }

        int inx = otherTable.getSelectedRow();

        if(inx == -1)
        {
            otherUpButton.setEnabled(false);
            otherDownButton.setEnabled(false);
            return;
        }

        otherUpButton.setEnabled(true);
        otherDownButton.setEnabled(true);

        if(otherTableModel.isFirst(inx))
        {
            otherUpButton.setEnabled(false);
        }

        if(otherTableModel.isLast(inx))
        {
            otherDownButton.setEnabled(false);
        }
    }

    /**
     * Saves the current row order of each table to its own project property; no check is made on
     * the lists before saving.
     */
    public void writeProperties()
    {
        FormattingExtPropertyGroup.SortMethodAccessOrder.setValues(project,
            accessTableModel.getValues());
        FormattingExtPropertyGroup.SortMethodOtherOrder.setValues(project,
            otherTableModel.getValues());
    }
}
