/*
 * Default table cell renderer whose tooltip repeats the text it last rendered, so a value clipped
 * by a narrow column shows in full on hover.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.MouseEvent;

import javax.swing.table.DefaultTableCellRenderer;

class OtherToolTipCellRenderer extends DefaultTableCellRenderer {
  private final I18NViewer owner;

  OtherToolTipCellRenderer(I18NViewer owner) {
    this.owner = owner;
  }

  public String getToolTipText(MouseEvent event) {
    return getText();
  }
}
