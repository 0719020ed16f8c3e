/*
 * Paints one KeyItemCellRenderer cell: the key on the left in the key font and the name on the
 * right in the name font, both centered vertically. The name is always drawn whole. The key gets
 * whatever width the three margins and the name leave, and is shortened with dots when it does not
 * fit.
 */
package tw.net.garnera.jbtool.i18n.insight;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class KeyItemCellUI extends BasicLabelUI {

	private static int LEADING = 4;
	private static int TRAILING = 4;
	private static int GAP = 4;

	public void paint(Graphics g, JComponent c) {
		KeyItemCellRenderer itemCell = (KeyItemCellRenderer) c;
		Insets insets = itemCell.getInsets();
		int width = itemCell.getWidth();
		int height = itemCell.getHeight();
		Rectangle fillRect = new Rectangle(insets.left, insets.top, width
				- insets.left - insets.right, height - insets.top
				- insets.bottom);
		Font keyFont = itemCell.getKeyFont();
		Font nameFont = itemCell.getNameFont();
		FontMetrics keyFM = itemCell.getFontMetrics(keyFont);
		FontMetrics nameFM = itemCell.getFontMetrics(nameFont);
		String keyString = itemCell.getKeyString();
		String nameString = itemCell.getNameString();
		
		int keyWidth = 0, nameWidth = 0,
			remainWidth = 0, index = 0;
		char[] keyChars = null;
		boolean cutted = false;

		nameWidth = nameFM.stringWidth(nameString);
		// For example, a 200-pixel cell with a 60-pixel name leaves 200-4-4-4-60 = 128 pixels for
		// the key. A name wider than the cell makes this negative, so the first character already
		// overflows, index stays 0 and the key draws empty.
		remainWidth = width - LEADING - TRAILING - GAP - nameWidth; 
		keyChars = keyString.toCharArray();
		keyWidth = 0;
		// After this loop, index is either the first character that overflowed or keyChars.length
		// when the whole key fits.
		for (index = 0; index < keyChars.length; index++) {
			keyWidth += keyFM.charWidth(keyChars[index]);
			if (keyWidth > remainWidth) {
				cutted = true;
				break;
			}
		}
		// index is the first character that overflowed. The last (up to) three kept characters become dots
		// and the string is cut to index characters, so "messages.title" overflowing at 10 shows
		// "message...".
		if (cutted) {
			// Math.max stops the dots from starting before the string when fewer than three
			// characters were kept.
			for (int i = Math.max(0, index - 3); i < index; i++) {
				keyChars[i] = '.';
			}
			keyString = new String(keyChars, 0, index);	
		}


		// Only the selected row is opaque, so other rows show the list's own background.
		if (itemCell.isOpaque()) {
			g.setColor(itemCell.getBackground());
			g.fillRect(fillRect.x, fillRect.y, fillRect.width, fillRect.height);
		}

		g.setColor(itemCell.getForeground());

		g.setFont(keyFont);
		// This baseline centers the text: with height 20, font height 16 and ascent 12, y = 2 + 12
		// = 14.
		g.drawString(keyString, LEADING, (height - keyFM.getHeight()) / 2
				+ keyFM.getAscent());

		g.setFont(nameFont);
		// The name's right edge sits TRAILING pixels from the cell's right edge.
		g.drawString(nameString, width - TRAILING - nameWidth, (height - nameFM.getHeight()) / 2
				+ nameFM.getAscent());
	}
}
