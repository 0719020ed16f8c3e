// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.5 JSP/servlet service.
package com.borland.jbuilder.server.tomcat;

public class Tomcat55JspServletService extends TomcatJspServletService {

  public Tomcat55JspServletService(Tomcat55Server server) {
    super(server);
  }

  protected TomcatContextElementsGenerator createContextElementsGenerator() {
    return new Tomcat55ContextElementsGenerator();
  }
}
