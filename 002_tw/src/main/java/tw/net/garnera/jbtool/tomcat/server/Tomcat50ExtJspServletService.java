/*
 * Plugs the Tomcat 5.0 extended context generator into the JSP/servlet service by overriding the
 * factory method the base service calls for its generator.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.tomcat.Tomcat50JspServletService;
import com.borland.jbuilder.server.tomcat.Tomcat50Server;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsGenerator;

public class Tomcat50ExtJspServletService extends Tomcat50JspServletService {
	protected Tomcat50ExtJspServletService(Tomcat50Server server) {
		super(server);
	}
	
	protected TomcatContextElementsGenerator createContextElementsGenerator() {
		return new Tomcat50ExtContextElementsGenerator();
	}
}
