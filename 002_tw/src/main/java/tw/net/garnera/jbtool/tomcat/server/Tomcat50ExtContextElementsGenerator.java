/*
 * Replaces the inherited Tomcat 5.0 context XML generation so that each web application's context
 * element is built by _ContextElementsGenerator.generateContextElement_50. One output stream per
 * call receives one element per wrapper, in array order.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.tomcat.Tomcat50ContextElementsGenerator;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsOutputStream;
import com.borland.primetime.util.VetoException;

import org.jdom.Element;

/**
 * A Tomcat context elements generator that uses _ContextElementsGenerator
 * to generate the context XML elements.
 */
public class Tomcat50ExtContextElementsGenerator extends Tomcat50ContextElementsGenerator {
	public void generateContextXml(ServerLauncher launcher, WebAppWrapper[] wrappers) throws VetoException {
		TomcatContextElementsOutputStream eos= createContextElementsOutputStream(launcher);
		for (int j= 0; j < wrappers.length; j++) {
			WebAppWrapper wrapper= wrappers[j];
			Element element = _ContextElementsGenerator.generateContextElement_50(launcher, wrapper);
			eos.writeContextElement(element, wrapper);
		}
		// One flush after the loop; an empty wrappers array writes nothing, but the flush still
		// runs.
		eos.flush();
	}
}
