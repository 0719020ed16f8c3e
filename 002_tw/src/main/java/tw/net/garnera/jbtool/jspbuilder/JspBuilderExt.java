/*
 * Registers an extra builder for JSP files that the IDE's own JSP builder declines, so those files
 * still count as makeable. The native builder is looked up lazily from the registered builders and
 * cached, and every makeability check defers to it first.
 */
package tw.net.garnera.jbtool.jspbuilder;

import com.borland.jbuilder.build.JspBuilder;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.ZipFilesystem;

public class JspBuilderExt extends Builder {
	public static final String SUB_PROD_NAME = "JSP Builder Extension";
	JspBuilder jspBuilder = null;

	/**
	 * The scan stops at the first JspBuilder found; while none is found the field stays null and
	 * the scan repeats on every call.
	 */
	void checkNativeBuilder() {
		if (jspBuilder != null) {
			return;
		}
		Builder[] builders = BuilderManager.getBuilders();

		for (int i = 0; i < builders.length; i++) {
			if (builders[i] instanceof JspBuilder) {
				jspBuilder = (JspBuilder) builders[i];
				break;
			}
		}
	}

	@Override
	public boolean isMakeable(Node node) {
		checkNativeBuilder();

		// Answers false for any node the native builder already makes, so the two builders never
		// both claim the same file.
		if (jspBuilder != null && jspBuilder.isMakeable(node)) {
			return false;
		}

		if (node instanceof JspFileNode) {
			JspFileNode jspFileNode = (JspFileNode) node;
			// Only JSP files outside a zip filesystem are claimed, so pages read from inside an
			// archive are never made by this builder.
			if (jspFileNode.getUrl().getFilesystem() != ZipFilesystem.FILESYSTEM) {
				return true;
			}
			return false;
		}
		return false;
	}

	public static void initOpenTool(byte major, byte minor) {
		System.out.println("MOTSuite2006 --> JSP Builder Extension");
		BuilderManager.registerBuilder(new JspBuilderExt());
	}
}
