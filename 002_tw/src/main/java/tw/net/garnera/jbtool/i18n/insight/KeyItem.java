/*
 * Immutable holder for a key, a name and a value; toString joins the first two, as "a.b - Title".
 */
package tw.net.garnera.jbtool.i18n.insight;

class KeyItem {
	
	private String key = null;
	private String name = null;
	private String value = null;
	
	KeyItem(String key, String name, String value) {
		this.key = key;
		this.name = name;
		this.value = value;
	}
	
	String getKey() {
		return key;
	}
	
	String getName() {
		return name;
	}
	
	String getValue() {
		return value;
	}
	
	public String toString() {
		return getKey() + " - " + getName();
	}

}
