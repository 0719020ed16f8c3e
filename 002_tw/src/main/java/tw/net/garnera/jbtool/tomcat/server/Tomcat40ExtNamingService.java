/*
 * Naming service for the extended Tomcat 4.0 server; it hands the owner to NamingService and keeps
 * a typed server reference.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.server.NamingService;
import com.borland.jbuilder.server.Server;

class Tomcat40ExtNamingService extends NamingService {
	private final Tomcat40ExtServer owner;

	Tomcat40ExtNamingService(Tomcat40ExtServer server, Server owner) {
		super(owner);
		this.owner= server;
	}
}
