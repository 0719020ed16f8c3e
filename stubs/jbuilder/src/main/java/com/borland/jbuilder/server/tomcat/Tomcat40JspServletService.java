// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.0 JSP/servlet service.
package com.borland.jbuilder.server.tomcat;

public class Tomcat40JspServletService extends TomcatJspServletService {

  public Tomcat40JspServletService(Tomcat40Server server) {
    super(server);
  }

  protected TomcatContextElementsGenerator createContextElementsGenerator() {
    return new Tomcat40ContextElementsGenerator();
  }
}
