/*
 * Paints a table cell as an opaque white check box, centered in the cell, that is ticked for every
 * value except the string "0"; one instance is reused for all rows.
 */
package tw.net.garnera.jbtool.lookandfeel.skin;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A CheckBox for ThemePack table's active column renderer.
 * @see tw.net.garnera.jbtool.lookandfeel.skin.SkinPropertyPanel
 */
public class SkinTableCell0Renderer extends JCheckBox
        implements TableCellRenderer {
    public SkinTableCell0Renderer() {
        this.setOpaque(true);
        this.setBackground(Color.WHITE);

        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLayout() throws Exception {
        // Centering both the box and its text position keeps the check mark in the middle of the
        // column.
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
    }

////////////////////////////Overrides/////////////////////////////////////
    public Component getTableCellRendererComponent(JTable table
            , Object value, boolean isSelected, boolean hasFocus
            , int row, int column) {
        // "0" unticks the box, while "1" or any other value shows it ticked.
        if (value.equals("0")) {
            this.setSelected(false);
        } else {
            this.setSelected(true);
        }
        // The shared component is returned, so its state is set again on each call before
        // painting.
        return this;
    }

}
