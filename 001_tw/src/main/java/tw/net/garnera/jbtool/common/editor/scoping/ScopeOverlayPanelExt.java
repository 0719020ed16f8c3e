/*
 * Renders the lines that open each scope block into offscreen strips and stacks them into one
 * image, which paintComponent draws. The constructor calls update. update records the gutter
 * width, the width of the editor pane's parent and the summed strip height. It then calls
 * buildBlockIcons, which paints the editor and gutter into one strip per block, and buildOverlay,
 * which stacks those strips under a black frame. Preferred size and getHeight come from the cached
 * images, not from layout. After clear the panel reports a zero size and draws nothing.
 */
package tw.net.garnera.jbtool.common.editor.scoping;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.scoping.ScopeBlock;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ScopeOverlayPanelExt extends JComponent {
	
	/**
	 * One-pixel-wide dashes with equal gaps, used for the separator under every strip except the
	 * last.
	 */
	private static final float dashPattern[] = {1.5f};
	private static final BasicStroke dashedStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,  BasicStroke.JOIN_BEVEL, 10, dashPattern, 0);
	
	private EditorPane editorPane;
	/**
	 * Read once in the constructor; every conversion from a line count or line number to pixels
	 * multiplies by it.
	 */
	private int fontHeight;
	private Gutter gutter;
	private int gutterWidth;
	private ImageIcon overlayIcon;
	private ArrayList scopeBlocks;
	/**
	 * Index-aligned with scopeBlocks; an entry stays null when its block spans zero lines.
	 */
	private ImageIcon[] blockIcons;
	private int totalHeight;
	private int paneWidth;
	
	public ScopeOverlayPanelExt(ArrayList scopeBlocks, EditorPane editorPane, Gutter gutter) {
		this.scopeBlocks = scopeBlocks;
		this.editorPane = editorPane;
		this.gutter = gutter;
		this.totalHeight = 0;
		this.fontHeight = editorPane.getFontHeight();
		this.setOpaque(true);
		this.update(scopeBlocks, editorPane);
	}

	public void clear() {
		this.scopeBlocks = new ArrayList();
		this.blockIcons = null;
		this.overlayIcon = null;
		this.editorPane = null;
		this.gutter = null;
	}

	/**
	 * Each strip is placed below the previous one by adding that block's line count times
	 * fontHeight. For example, blocks of 2 and 3 lines with fontHeight 16 put the strips at y=0
	 * and y=32, in an 80-pixel image.
	 */
	private void buildOverlay() {
		Dimension dim = this.getPreferredSize();
		// Blocks without strips take no room; with none left there is nothing to draw.
		if (dim.height < 1) {
			this.overlayIcon = null;
			return;
		}
		BufferedImage image = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		int yt = 0;
		for (int i = 0; i < this.scopeBlocks.size(); i++) {
			if (this.blockIcons[i] != null) {
				g2.drawImage(this.blockIcons[i].getImage(), 0, yt, this);
			}
			yt = yt + ((ScopeBlock)this.scopeBlocks.get(i)).startLineStatementLineCount * this.fontHeight;
		}
		g2.setColor(Color.BLACK);
		// The frame is drawn over the strips, inset by one pixel so its right and bottom edges
		// fall inside the image.
		g2.drawRect(0, 0, (int)dim.getWidth() - 1, (int)dim.getHeight() - 1);
		this.overlayIcon = new ImageIcon(image);
		g2.dispose();
	}

	/**
	 * Darkens every pixel by subtracting fixed amounts per channel, clamped at zero, and forces
	 * full alpha. For example, white with 20,10,0 subtracted becomes 235,245,255.
	 */
	private void subtractRgb(BufferedImage image, int sR, int sG, int sB) {
		int a = 255;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				int r = (rgb >> 16) & 0xFF;
				int g = (rgb >> 8) & 0xFF;
				int b = rgb & 0xFF;
				if (r < sR)
					r = 0;
				else
					r -= sR;
				if (g < sG)
					g = 0;
				else
					g -= sG;
				if (b < sB)
					b = 0;
				else
					b -= sB;
				rgb = a << 24 | r << 16 | g << 8 | b;
				image.setRGB(x, y, rgb);
			}
		}
	}
	
	// overrides标准方法
	public int getHeight() {
		if (this.overlayIcon == null)
			return 0;
		return this.overlayIcon.getIconHeight();
	}

	// overrides标准方法
	public Dimension getMinimumSize() {
		return this.getPreferredSize();
	}

	// overrides标准方法
	public Dimension getPreferredSize() {
		// Width is the strip width, since every strip is paneWidth + gutterWidth + 1
		// wide.
		if (this.blockIcons == null || this.blockIcons.length <= 0)
			return new Dimension(0, 0);
		else {
			return new Dimension(this.paneWidth + this.gutterWidth + 1, this.totalHeight);
		}
	}
	
	public ArrayList getScopeBlockList() {
		return this.scopeBlocks;
	}

	/**
	 * Sums the line counts of the passed list, not the field, times fontHeight; an empty list
	 * gives 0.
	 */
	public int getTotalHeight(ArrayList scopeBlocks) {
		int total = 0;
		for (int i = 0; i < scopeBlocks.size(); i++) {
			ScopeBlock block = (ScopeBlock) scopeBlocks.get(i);
			total += this.fontHeight * block.startLineStatementLineCount;
		}
		return total;
	}

	/**
	 * Left empty so no Swing border is drawn; the frame is drawn into the image itself.
	 */
	public void paintBorder(Graphics g) {
	}

	public void paintComponent(Graphics g) {
		if (this.overlayIcon != null)
			g.drawImage(this.overlayIcon.getImage(), 0, 0, this);
	}

	private void buildBlockIcons() {
		this.blockIcons = new ImageIcon[this.scopeBlocks.size()];
		for (int i = 0; i < this.scopeBlocks.size(); i++) {
			ScopeBlock block = (ScopeBlock)this.scopeBlocks.get(i);

			int y = this.fontHeight * (block.scopeStartLineNumber - 1);
			int h = block.startLineStatementLineCount * this.fontHeight;
			if (h < 1) {
				continue;
			}
			BufferedImage editorImage = new BufferedImage(this.paneWidth, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = editorImage.createGraphics();
			// Shifting the origin up by y makes the block's first line land at row 0 of the strip,
			// and the clip limits painting to the h rows that fit.
			g2.translate(0, -y);
			g2.setClip(0, y, this.paneWidth, h);
			this.editorPane.paint(g2);
			// The editor image is tinted only when the background is exactly white.
			if (this.editorPane.getBackground().equals(Color.WHITE)) {
				this.subtractRgb(editorImage, 20, 10, 0);
			}
			BufferedImage gutterImage = new BufferedImage(this.gutterWidth, h,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2Gutter = gutterImage.createGraphics();
			g2Gutter.translate(0, -y);
			g2Gutter.setClip(0, y, this.gutterWidth, h);
			this.gutter.paint(g2Gutter);
			// The gutter image is tinted only when its background is exactly 244,244,244.
			if (this.gutter.getBackground().equals(new Color(244, 244, 244))) {
				this.subtractRgb(gutterImage, 40, 10, 0);
			}
			BufferedImage wrapper = new BufferedImage(this.paneWidth + this.gutterWidth + 1, h,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D wg2 = wrapper.createGraphics();
			// The gutter goes at x=1, leaving a one-pixel left column, and the editor follows at
			// gutterWidth+1, which matches the wrapper's width.
			wg2.drawImage(gutterImage, 1, 0, this.editorPane);
			wg2.drawImage(editorImage, this.gutterWidth + 1, 0, this);
			wg2.setColor(Color.GRAY);
			// The last block keeps the default solid stroke, so only the lines between blocks are
			// dashed.
			if (i < this.scopeBlocks.size() - 1) {
				wg2.setStroke(dashedStroke);
			}
			wg2.drawLine(0, h - 1, this.paneWidth + this.gutterWidth - 1, h - 1);
			ImageIcon icon = new ImageIcon(wrapper);
			blockIcons[i] = icon;
			g2.dispose();
			g2Gutter.dispose();
			wg2.dispose();
		}
	}

	/**
	 * Sizes must be set before buildBlockIcons, which uses them for every strip, and buildOverlay
	 * must run last because it needs both the strips and totalHeight. The editor pane must already
	 * have a parent.
	 */
	private void update(ArrayList scopeBlocks, EditorPane editorPane) {
		this.gutterWidth = this.gutter.getWidth();
		this.totalHeight = this.getTotalHeight(scopeBlocks);
		this.paneWidth = editorPane.getParent().getWidth();
		this.scopeBlocks = scopeBlocks;
		this.buildBlockIcons();
		this.buildOverlay();
	}
}
