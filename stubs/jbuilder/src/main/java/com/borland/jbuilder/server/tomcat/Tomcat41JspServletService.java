// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.1 JSP/servlet service.
package com.borland.jbuilder.server.tomcat;

public class Tomcat41JspServletService extends TomcatJspServletService {

  public Tomcat41JspServletService(Tomcat41Server server) {
    super(server);
  }

  protected TomcatContextElementsGenerator createContextElementsGenerator() {
    return new Tomcat41ContextElementsGenerator();
  }
}
