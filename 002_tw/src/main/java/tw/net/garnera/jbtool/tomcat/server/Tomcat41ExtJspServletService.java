/*
 * Plugs the Tomcat 4.1 extended context generator into the JSP/servlet service through the factory
 * method the base service calls to get its generator.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.tomcat.Tomcat41JspServletService;
import com.borland.jbuilder.server.tomcat.Tomcat41Server;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsGenerator;

public class Tomcat41ExtJspServletService extends Tomcat41JspServletService {

	protected Tomcat41ExtJspServletService(Tomcat41Server server) {
		super(server);
	}

	protected TomcatContextElementsGenerator createContextElementsGenerator() {
		return new Tomcat41ExtContextElementsGenerator();
	}
}
