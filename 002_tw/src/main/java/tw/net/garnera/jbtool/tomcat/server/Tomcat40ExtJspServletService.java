/*
 * Plugs the Tomcat 4.0 extended context generator into the JSP/servlet service by overriding the
 * factory method the base service uses to obtain its generator.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.tomcat.Tomcat40JspServletService;
import com.borland.jbuilder.server.tomcat.Tomcat40Server;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsGenerator;

public class Tomcat40ExtJspServletService extends Tomcat40JspServletService {

	protected Tomcat40ExtJspServletService(Tomcat40Server server) {
		super(server);
	}

	protected TomcatContextElementsGenerator createContextElementsGenerator() {
		return new Tomcat40ExtContextElementsGenerator();
	}
}
