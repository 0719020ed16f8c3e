package tw.net.garnera.jbtool.common.util;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

/**
 * Utility methods for node jobs.
 */
public class NodeUtil {

	/**
	 * Returns file encoding of a file node.
	 * Return system encoding if node encoding is not specified.
	 */
	public static String getEncoding(FileNode fileNode) {
		// A missing encoding and the project's default marker both fall back to the JVM
		// file.encoding, so callers get a concrete charset name.
		String encoding =  fileNode.getEncoding();
		return (encoding == null ||
				Project.ENCODING.getDefaultValue().equals(encoding)) ?
			System.getProperty("file.encoding") : encoding;
	}

	/**
	 * Returns default encoding of a project by a node.
	 */
	public static String getEncoding(Node node) {
		// Uses the encoding of the node's project, not of the node itself.
		return getEncoding(node.getProject());
	}
}
