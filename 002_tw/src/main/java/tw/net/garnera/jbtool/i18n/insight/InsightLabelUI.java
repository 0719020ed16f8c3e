package tw.net.garnera.jbtool.i18n.insight;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Class that provides the custom UI for the member insight list
 */
class InsightLabelUI extends BasicLabelUI {
  private static int gap = 4;
  private static int leftMargin = gap;
  private static int rightMargin = gap;
  
  InsightLabelUI() {
  }

  /**
   * Handles the rendering of the list cell.  The primary text is left justified and will be
   * truncated if it does not fit; the secondary text is right justified.
   */
  public void paint(Graphics g, JComponent comp) {
    Rectangle r;
    MemberListCellRenderer c;
    Insets insets;
    int i;
    int j;
    int k;
    Font bold;
    Font plain;
    FontMetrics rfm;
    FontMetrics pfm;
    String m;
    String t;
    boolean truncated;
    int w;
    int r_width;
    int l_width;
    char[] q;

    c = (MemberListCellRenderer)comp;
    insets = c.getInsets();
    i = c.getWidth();
    j = c.getHeight();
    r = new Rectangle(insets.left, insets.top, i - insets.left - insets.right, j - insets.top - insets.bottom);
    bold = c.getBoldFont();
    plain = c.getPlainFont();
    rfm = c.getFontMetrics(bold);
    pfm = c.getFontMetrics(plain);
    m = c.getLabel();
    t = c.getDescription();
    truncated = false;
    w = 0;
    r_width = 0;
    l_width = 0;
    
    // The secondary text is drawn at full width on the right. The primary text gets the rest minus
    // both margins and one gap: 450 - 4 - 4 - 4 - 60 = 378 for a 60-pixel secondary text.
    r_width = pfm.stringWidth(t);
    // Space left for the primary text
    l_width = i - leftMargin - rightMargin - gap - r_width;
    
    q = m.toCharArray();
    // On exit, k is the first character that no longer fits. The last three characters kept (or as
    // many as there are) are turned into dots and the string is cut at k.
    for(k = 0; k < q.length; k++) {
      w += rfm.charWidth(q[k]);
      if(w > l_width) {
        truncated = true;
        break;
      }
    }
    if(truncated) {
      for(int n = Math.max(0, k - 3); n < k; n++) {
        q[n] = '.';
      }
      m = new String(q, 0, k);
    }

    // First paint the background
    if(c.isOpaque()) {
      g.setColor(c.getBackground());
      g.fillRect(r.x, r.y, r.width, r.height);
    }
    
    g.setColor(c.getForeground());
    
    // The primary text
    g.setFont(bold);
    // The baseline centers the font's height in the cell. A 17-pixel cell with a 13-pixel font and
    // ascent 10 gives 2 + 10 = 12.
    g.drawString(m, leftMargin, (j - rfm.getHeight()) / 2 + rfm.getAscent());

    // The secondary text
    g.setFont(plain);
    // The secondary text ends rightMargin pixels from the right edge.
    g.drawString(t, i - rightMargin - r_width, (j - pfm.getHeight()) / 2 + pfm.getAscent());
  }

}
