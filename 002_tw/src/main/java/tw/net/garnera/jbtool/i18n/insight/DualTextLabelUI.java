/*
 * Paints a list cell renderer as two texts on one line: a bold caption starting at the left
 * padding and a plain description right-aligned against the right padding. Before drawing, a
 * caption that would run into the description's space is cut short and ended with dots.
 */
package tw.net.garnera.jbtool.i18n.insight;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class DualTextLabelUI extends BasicLabelUI
{
    /**
     * Shared by all instances; paddings are measured from the component's outer edges, not from
     * its insets.
     */
    private static int leftPadding = 4;
    private static int rightPadding = 4;
    private static int gap = 4;

    public DualTextLabelUI()
    {
        super();
    }

    public void paint(Graphics g, JComponent c)
    {
        MemberListCellRenderer label =(MemberListCellRenderer) c;
        Insets insets = label.getInsets();
        int cw = label.getWidth();
        int ch = label.getHeight();
        int w = cw - insets.left - insets.right;
        int h = ch - insets.top - insets.bottom;
        Rectangle rect = new Rectangle(insets.left, insets.top, w, h);
        Font boldFont = label.getBoldFont();
        Font plainFont = label.getPlainFont();
        FontMetrics plainMetrics = label.getFontMetrics(boldFont);
        FontMetrics normalMetrics = label.getFontMetrics(plainFont);
        String longcaption = label.getLabel();
        String shortcaption = label.getDescription();
        
        int swidth = 0;

        int mlwidth = 0;
        int totalwidth = 0;
        boolean needToTruncate = false;

        swidth = normalMetrics.stringWidth(shortcaption);
        // Room left for the caption; e.g. a width of 200 and a 50-pixel description give
        // 200-4-4-4-50 = 138.
        mlwidth = cw - leftPadding - rightPadding - gap - swidth;

        char[] chars = longcaption.toCharArray();
        int i;

        // On exit, i is the index of the first character that overflows, or the caption length if
        // all fit.
        for(i = 0; i < chars.length; i++)
        {
            totalwidth = totalwidth +  plainMetrics.charWidth(chars[i]);
            if(totalwidth > mlwidth)
            {
                needToTruncate = true;

                break;
            }
        }
        
        if(needToTruncate == true)
        {
            // Keeps characters 0..i-1 and overwrites the last three of them (or fewer when i < 3)
            // with dots; for i=10, indexes 7-9 become dots.
            for(int j = Math.max(i - 3, 0); j < i; j++)
                chars[j]='.';
            
            longcaption = new String(chars, 0, i);
        }
        
        if(label.isOpaque())
        {
            g.setColor(label.getBackground());
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }

        g.setColor(label.getForeground());
        g.setFont(boldFont);
        // The baseline is (height minus text height)/2 plus ascent, which centres the text
        // vertically; e.g. (20-14)/2 + 11 = 14.
        g.drawString(longcaption, leftPadding,(ch - plainMetrics.getHeight()) / 2 + plainMetrics.getAscent());				
        g.setFont(plainFont);
        g.drawString(shortcaption, cw - rightPadding - swidth,(ch - normalMetrics.getHeight()) / 2 + normalMetrics.getAscent());
    }
}
