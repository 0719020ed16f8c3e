package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.tomcat.Tomcat55ContextElementsGenerator;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsOutputStream;
import com.borland.primetime.util.VetoException;

import org.jdom.Element;

/**
 * Context generator that builds each war's context element through
 * _ContextElementsGenerator.generateContextElement_55.
 */
public class Tomcat55ExtContextElementsGenerator extends Tomcat55ContextElementsGenerator
{
    public Tomcat55ExtContextElementsGenerator()
    {
        super();
    }

	/**
	 *  Called when the context elements file need to be generated.
	 *
	 *  @param server An open, stopped server launcher.
	 *
	 *  @param wars An array of war contexts in the webbapps directory to be
	 *              included.
	 */
    public void generateContextXml(ServerLauncher server, WebAppWrapper[] wars) throws VetoException
    {
		TomcatContextElementsOutputStream out = createContextElementsOutputStream(server);

		// Writes one element per war, in array order; an empty array still flushes, and a null
		// array throws NullPointerException.
		for (int i = 0; i < wars.length; i++) {
            WebAppWrapper warWrapper = wars[i];

            Element element = _ContextElementsGenerator.generateContextElement_55(
				server, warWrapper);

            out.writeContextElement(element, warWrapper);
        }
        // Flushed once, only after every element has been written.
        out.flush();
    }
}
