/*
 * Renders list cells from DisplayEntry items: getListCellRendererComponent sets colours and the
 * focus border, then stores the entry's label and description, exposed through getters rather than
 * set as label text. updateUI picks colours and fonts from the settings when CUSTOM_MEMBER_DISPLAY
 * is true, otherwise from tooltip UI defaults, and then installs a DualTextLabelUI. Cell width and
 * height always come from the list's fixed cell size.
 */
package tw.net.garnera.jbtool.i18n.insight;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

class MemberListCellRenderer extends DefaultListCellRenderer {
    static I18NInsightSettings settings = I18NInsightSettings.getInstance();
    private Color unselectedBackground, foreground,
		  selectedBackground, 
		  selectedForeground;
    private Font boldFont, plainFont;
    private JList list;
    private String label;
    private String description;

    public MemberListCellRenderer(JList list) {
	this.list = list;
    }
    
    int getFontHeight() {
	return getFontMetrics(boldFont).getHeight(); 
    }

    Font getBoldFont() {
	return boldFont;
    }
    
    String getLabel() {
	return label;
    }
    
    Font getPlainFont() {
	return plainFont;
    }
    
    String getDescription() {
	return description;
    }
    
    public int getHeight() {
	return list.getFixedCellHeight(); // entry height
    }
    
    public Component getListCellRendererComponent(JList l,
	                                          Object value,
                                                  int index,
                                                  boolean isSelected, 
						  boolean cellHasFocus) 
    {
	// Any list element that is not a DisplayEntry raises ClassCastException here.
	DisplayEntry entry = (DisplayEntry)value;

	// Only selected cells paint a background; unselected cells let the list show through.
	setOpaque(isSelected);
	setForeground(isSelected ? selectedForeground : foreground);
	setBackground(isSelected ? selectedBackground : unselectedBackground);

	// make sure we redraw border, otherwise, we might
	// keep previous border painted when the row
	// not contain any special border
	setBorder(null);
	
	// The lead cell gets the focus border only while unselected; selected cells keep the null
	// border set above.
	if(!isSelected && l.getLeadSelectionIndex() == index)
	    setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));

	label = entry.getLabel();
	description = entry.getDescription();
	return this;
    }
    
    // return the size to hold Renderer 
    public Dimension getPreferredSize() {
	// With fixed cells of 200 by 18 this gives 200x18; a list with no fixed size reports -1 for
	// each.
	return new Dimension(getWidth(), getHeight());
    }
    
    public int getWidth() {
	return list.getFixedCellWidth();
    }
    
    // get custom colors and fonts
    public void updateUI() {
	// The JLabel constructor calls updateUI before this class's constructor body runs, so these
	// fields are filled early and must stay free of initializers, which would reset them.
	boolean isCustom = settings.getBoolean("CUSTOM_MEMBER_DISPLAY");
	foreground = isCustom ? settings.getColor("MEMBER_FOREGROUND") : 
		UIManager.getColor("ToolTip.foreground");
	selectedBackground = isCustom ? settings.getColor("MEMBER_SELECTION_BACKGROUND")
				      : UIManager.getColor("ToolTip.foreground");
	selectedForeground = isCustom ? settings.getColor("MEMBER_SELECTION_FOREGROUND")
				      : UIManager.getColor("ToolTip.background");
	
	// Custom mode builds both fonts from one family and size; otherwise bold copies the tooltip
	// font's name and size.
	boldFont = isCustom ? new Font(settings.getString("MEMBER_FONTFAMILY"), 
					       Font.BOLD, 
					       settings.getInteger("MEMBER_FONTSIZE")) :
					       new Font(UIManager.getFont("ToolTip.font").getName(),
						        Font.BOLD,
							UIManager.getFont("ToolTip.font").getSize());

	plainFont = isCustom ? new Font(settings.getString("MEMBER_FONTFAMILY"), 
					       Font.PLAIN, 
					       settings.getInteger("MEMBER_FONTSIZE")) :
					       UIManager.getFont("ToolTip.font");
       setUI(new DualTextLabelUI());
    }
}
