/*
 * Default table cell renderer whose tooltip repeats the text it last rendered, so a clipped cell
 * value shows in full on hover.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableCellRenderer;

class ToolTipCellRenderer extends DefaultTableCellRenderer {
  private final I18NViewer owner;

  ToolTipCellRenderer(I18NViewer owner) {
    this.owner = owner;
  }

  public String getToolTipText(MouseEvent event) {
    return getText();
  }
}
