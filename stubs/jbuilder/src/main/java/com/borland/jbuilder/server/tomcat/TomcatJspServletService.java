// Stand-in for the IDE's OpenTools API: the JSP/servlet service of a Tomcat server, which writes the
// web apps' Context files through its generator.
package com.borland.jbuilder.server.tomcat;

import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.Server;

public abstract class TomcatJspServletService extends JspServletService {

  public TomcatJspServletService(Server server) {
    super(server);
  }

  protected abstract TomcatContextElementsGenerator createContextElementsGenerator();
}
