/*
 * Draws a rounded border. It masks the component's square corners with the background of the
 * nearest opaque ancestor, then outlines the rounded shape in the wall color. The radius sets both
 * the arc size and the inset reported to layout.
 */
package tw.net.garnera.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.border.AbstractBorder;

public class CurveBorder extends AbstractBorder {

	private Color wallColor		= Color.gray;

	private Color transparency	= new Color(0, 0, 0, 0);

	private int radius			= 6;
	/**
	 * With the default radius 6, 6 * sin(0.25) * PI is about 4.66, truncated to 4, so the inset is
	 * 2 pixels on each side.
	 */
	private int inset			= radius - (int) (radius * Math.sin(0.25) * Math.PI);
	private boolean	borderPainted	= true;

	public CurveBorder() {
		super();
	}

	public CurveBorder(Color wall) {
		super();
		this.wallColor = wall;
	}

	public CurveBorder(int radius) {
		super();
		this.radius = radius;
		this.inset = radius - (int) (radius * Math.sin(0.25) * Math.PI);
	}

	public CurveBorder(int radius, Color wall) {
		super();
		this.radius = radius;
		this.wallColor = wall;
		this.inset = radius - (int) (radius * Math.sin(0.25) * Math.PI);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(inset, inset, inset, inset);
	}

	public Insets getBorderInsets(Component c, Insets i) {
		i.top		= i.bottom	= inset;
		i.right		= i.left	= inset;	
		return i;
	}

	public int getRadius() {
		return radius;
	}

	public Color getWallColor() {
		return wallColor;
	}

	public boolean isBorderOpaque() {
		return true;
	}

    public boolean isBorderPainted() {
		return borderPainted;
	}

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Color colorParent	= null;
		Container parent	= c.getParent();

		BufferedImage bufImg = null;
		Graphics2D bufG = null;

		// Transparent ancestors are skipped because their background is not what shows behind the
		// corners; with no opaque ancestor, only the outline is drawn.
		while (parent != null && !parent.isOpaque())
			parent = parent.getParent();

		if (parent != null)
			colorParent = parent.getBackground();

        if (colorParent != null) {
			bufImg = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
			bufG = (Graphics2D)bufImg.getGraphics();
		
			bufG.setColor(colorParent);
			bufG.fillRect(0, 0, w, h);
		
			bufG.setColor(c.getBackground());
			bufG.fillRoundRect(1, 1, w - 2, h - 2, radius, radius);
			bufG.setBackground(transparency);
			// Resetting the inner area to fully transparent pixels leaves only the corner frame in
			// the image, so drawing it does not cover the component's content.
			bufG.clearRect(inset, inset, w - inset * 2, h - inset * 2);
		
			g.drawImage(bufImg, x, y, c);
        }

        if (isBorderPainted()) {
			g.setColor(getWallColor());
			// Width and height are reduced by one so the one-pixel stroke stays inside the painted
			// area.
			g.drawRoundRect(x, y, w - 1, h - 1, radius, radius);
        }
	}

    public void setBorderPainted(boolean b) {
		borderPainted = b;
	}

	public void setWallColor(Color color) {
		wallColor = color;
	}
}
