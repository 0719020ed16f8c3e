/*
 * Naming service for the extended Tomcat 4.1 server; it passes the owner to NamingService and
 * keeps a typed server reference.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;

class Tomcat41ExtNamingService extends NamingService {
	private final Tomcat41ExtServer owner;

	Tomcat41ExtNamingService(Tomcat41ExtServer server, Server owner) {
		super(owner);
		this.owner= server;
	}
}
