/*
 * Draws string cells through one shared, read-only editor pane built with the Java editor kit, and
 * resizes each row to fit its text. The same pane is reconfigured and returned for every cell.
 * Each call therefore sets the border and text before the table paints the pane.
 */
package tw.net.garnera.jbtool.proguardutil;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ProGuardKeepTableCellRenderer implements TableCellRenderer
{
    private TextEditorKit textEditorKit = EditorManager.getEditorKit(com.borland.jbuilder.editor.JavaEditorKit.class);
    private EditorPane editorPane = EditorManager.createEditor(this.textEditorKit);
    /**
     * The pane's initial border is kept here so it can be restored after a cell was drawn
     * selected.
     */
    private Border borderDefault = this.editorPane.getBorder();
    /**
     * The selected border is a dark blue line one pixel wide.
     */
    private Border borderSelected = BorderFactory.createLineBorder(new Color(0,
                                                                             0,
                                                                             128),
                                                                   1);

    public ProGuardKeepTableCellRenderer()
    {
        editorPane.setEditable(false);
        editorPane.setPopupEnabled(false);
    } // end of ProGuardKeepTableCellRenderer

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
        // A cell holding anything other than a String gets no component.
        if (!(value instanceof String))
        {
            return null;
        }
        if (isSelected)
        {
            editorPane.setBorder(borderSelected);
        }
        else
        {
            editorPane.setBorder(borderDefault);
        }
        //-----------
        editorPane.setText(value.toString());
        // size the row to fit every line of the text plus the border
        final FontMetrics _fm = editorPane.getFontMetrics(editorPane.getFont());
        int _fontHeight = _fm.getHeight();
        int _height = 0;
        _height = _fontHeight * editorPane.getLineCount();
        // Example: three lines at a font height of 15, with top and bottom insets of 2, give 45 +
        // 2 + 2 + 1 = 50 pixels.
        _height += editorPane.getBorder().getBorderInsets(editorPane).top + editorPane.getBorder().getBorderInsets(editorPane).bottom + 1;
        // Changing a row height makes the table lay out and repaint, which calls this renderer
        // again. The height is set only when it differs, so this does not repeat.
        if (_height != table.getRowHeight(row))
        {
            table.setRowHeight(row,
                               _height);
        }
        return editorPane;
    } // end of getTableCellRendererComponent
} // end of ProGuardKeepTableCellRenderer
