/*
 * Bundles an offset, index, count, name and text behind read-only accessors, with a toString that
 * lists them in that order.
 */
package tw.net.garnera.jbtool.i18n.insight;

class MatchRecord {
    private String text = null, 
		   name = null;
    private int count, index, offset;
    
    MatchRecord(int offset, int index, int count, 
		String name, String text) 
    {
	this.offset = offset;
	this.index = index;
	this.count = count;
	this.name = name;
	this.text = text;
    }
    
    int getCount() {
	return count;
    }
    
    String getText() {
	return text;
    }
    
    String getName() {
	return name;
    }
    
    int getIndex() {
	return index;
    }
    
    int getOffset() {
	return offset;
    }
    
    /**
     * Offset 3, index 1, count 2, name "x" and text "y" give "3, 1, 2, x, y".
     */
    public String toString() {
	return getOffset() + ", " +
	       getIndex() + ", " +
	       getCount() + ", " +
	       getName() + ", " +
	       getText();
    }
}
