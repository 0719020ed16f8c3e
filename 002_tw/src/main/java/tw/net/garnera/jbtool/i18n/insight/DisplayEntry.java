/*
 * Holds a label, description and value with read-only accessors; the member list renderer reads
 * the label and description from each entry.
 */
package tw.net.garnera.jbtool.i18n.insight;

class DisplayEntry {
    private String label = null;
    private String description = null;
    private String value = null;
    
    DisplayEntry(String label, String description, String value) {
	this.label = label;
	this.description = description;
	this.value = value;
    }
    
    String getLabel() {
	return label;
    }
    
    String getDescription() {
	return description;
    }
    
    String getValue() {
	return value;
    }
    
    /**
     * Label "a" with description "b" gives "a - b".
     */
    public String toString() {
	return getLabel() + " - " + getDescription();
    }
}
