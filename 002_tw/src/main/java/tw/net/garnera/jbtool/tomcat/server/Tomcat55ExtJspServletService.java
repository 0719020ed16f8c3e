/*
 * Supplies Tomcat55ExtContextElementsGenerator as the context-elements generator of the Tomcat 5.5
 * JSP/servlet service; Tomcat55ExtServer.registerServices registers an instance built with that
 * server.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.tomcat.Tomcat55JspServletService;
import com.borland.jbuilder.server.tomcat.Tomcat55Server;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsGenerator;

public class Tomcat55ExtJspServletService extends Tomcat55JspServletService
{
    protected Tomcat55ExtJspServletService(Tomcat55Server server)
    {
        super(server);
    }

	/**
	 *  Return a generator to generate the context elements xml file.
	 */
    protected TomcatContextElementsGenerator createContextElementsGenerator()
    {
        // A new generator on each call, so no generator state is shared between calls.
        return new Tomcat55ExtContextElementsGenerator();
    }
}
