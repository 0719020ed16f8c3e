// Stand-in for the IDE's OpenTools API: a server's JSP/servlet service.
package com.borland.jbuilder.server;

import java.util.Map;

import com.borland.jbuilder.node.JBProject;

public class JspServletService extends Service {

  public JspServletService(Server server) {
    super(server);
  }

  /** The port the web app runs on: "port" of the run configuration, else 8080. */
  public int getRuntimePortNumber(Map config, JBProject project) {
    Object port = config == null ? null : config.get("port");
    return port == null ? 8080 : Integer.parseInt(port.toString());
  }
}
