/*
 * Stores an integer per node as the decimal string of a node property, so setInteger(node, 12)
 * stores "12".
 */
package tw.net.garnera.jbtool.common.properties;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.NodeProperty;

public class NodeIntegerProperty extends NodeProperty {
	public NodeIntegerProperty(String key, String defValue) {
		super(key, defValue);
	}
	public NodeIntegerProperty(String key, String defValue, int number) {
		super(key, defValue, String.valueOf(number));
	}
	/**
	 * Any missing or unparsable value reads as 0, so a stored 0 cannot be told apart from an
	 * invalid entry.
	 */
	public int getInteger(Node node) {
		try {
			return Integer.parseInt(this.getValue(node));
		} catch(Exception e) {
			return 0;
		}
	}
	public boolean setInteger(Node node,int number) {
		return this.setValue(node,String.valueOf(number));
	}
}
