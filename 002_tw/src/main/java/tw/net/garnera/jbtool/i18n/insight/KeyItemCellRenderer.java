/*
 * Renders each KeyItem row of a JList by storing the item's key, name and colors on itself and
 * leaving the drawing to KeyItemCellUI, which reads them back through the package getters.
 * updateUI takes colors and fonts from the insight settings when CUSTOM_MEMBER_DISPLAY is set,
 * otherwise from the UIManager tooltip defaults. Size comes from the list's fixed cell width and
 * height, not from the component's own bounds.
 */
package tw.net.garnera.jbtool.i18n.insight;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

class KeyItemCellRenderer extends DefaultListCellRenderer {

	static I18NInsightSettings insightSettings = I18NInsightSettings.getInstance();
	private Color background;
	private Color foreground;
	private Color selectionBackground;
	private Color selectionForeground;
	private Font keyFont;
	private Font nameFont;
	private JList listKey;
	private String keyString;
	private String nameString;

	public KeyItemCellRenderer(JList listKey) {
		this.listKey = listKey;
	}

	/**
	 * Uses keyFont, which stays null until updateUI has run.
	 */
	int getFontHeight() {
		return getFontMetrics(keyFont).getHeight();
	}

	Font getKeyFont() {
		return keyFont;
	}

	String getKeyString() {
		return keyString;
	}

	Font getNameFont() {
		return nameFont;
	}

	String getNameString() {
		return nameString;
	}

	/**
	 * getHeight and getWidth report the list's fixed cell size, so getPreferredSize and the
	 * painting in KeyItemCellUI both use it.
	 */
	public int getHeight() {
		return listKey.getFixedCellHeight();
	}

	/**
	 * One renderer serves every row, so each call overwrites the stored strings and colors. The
	 * value must be a KeyItem, or the cast throws. The cell is opaque only when selected, so
	 * KeyItemCellUI fills the background only for the selected row.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		KeyItem item = (KeyItem) value;
		setOpaque(isSelected);
		setForeground(isSelected ? selectionForeground : foreground);
		setBackground(isSelected ? selectionBackground : background);
		setBorder(null);
		// The lead row gets the focus border only while it is not selected.
		if (!isSelected && list.getLeadSelectionIndex() == index) {
			setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
		}
		keyString = item.getKey();
		nameString = item.getName();
		return this;
	}

	public Dimension getPreferredSize() {
		return new Dimension(getWidth(), getHeight());
	}

	public int getWidth() {
		return listKey.getFixedCellWidth();
	}

	/**
	 * JLabel's constructor calls updateUI before this class's constructor body runs. These fields
	 * therefore carry no initializers, since one would overwrite the values set here. Without
	 * custom display, the key font is the tooltip font made bold at the same size.
	 */
	public void updateUI() {
		boolean custom = insightSettings.getBoolean("CUSTOM_MEMBER_DISPLAY");
		foreground = custom ? insightSettings.getColor("MEMBER_FOREGROUND") : UIManager.getColor("ToolTip.foreground");
		selectionBackground = custom ? insightSettings.getColor("MEMBER_SELECTION_BACKGROUND") : UIManager.getColor("ToolTip.foreground");
		selectionForeground = custom ? insightSettings.getColor("MEMBER_SELECTION_FOREGROUND") : UIManager.getColor("ToolTip.background");
		keyFont				= custom ? new Font(insightSettings.getString("MEMBER_FONTFAMILY"), Font.BOLD, insightSettings.getInteger("MEMBER_FONTSIZE"))
									 : new Font(UIManager.getFont("ToolTip.font").getName(), Font.BOLD, UIManager.getFont("ToolTip.font").getSize());
		nameFont			= custom ? new Font(insightSettings.getString("MEMBER_FONTFAMILY"), Font.PLAIN, insightSettings.getInteger("MEMBER_FONTSIZE"))
									 : UIManager.getFont("ToolTip.font");
		setUI(new KeyItemCellUI());
	}

}
