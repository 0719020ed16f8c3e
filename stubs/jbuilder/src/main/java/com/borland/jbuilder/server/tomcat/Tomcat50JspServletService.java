// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.0 JSP/servlet service.
package com.borland.jbuilder.server.tomcat;

public class Tomcat50JspServletService extends TomcatJspServletService {

  public Tomcat50JspServletService(Tomcat50Server server) {
    super(server);
  }

  protected TomcatContextElementsGenerator createContextElementsGenerator() {
    return new Tomcat50ContextElementsGenerator();
  }
}
