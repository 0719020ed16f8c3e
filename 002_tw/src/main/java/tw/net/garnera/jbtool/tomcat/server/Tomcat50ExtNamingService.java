/*
 * Naming service for the extended Tomcat 5.0 server; it passes the owner to NamingService and
 * keeps a typed server reference.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;

class Tomcat50ExtNamingService extends NamingService {
	private final Tomcat50ExtServer owner;

	Tomcat50ExtNamingService(Tomcat50ExtServer server, Server owner) {
		super(owner);
		this.owner= server;
	}
}
