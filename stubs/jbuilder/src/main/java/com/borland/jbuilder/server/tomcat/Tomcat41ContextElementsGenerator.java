// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.1 Context generator.
package com.borland.jbuilder.server.tomcat;

public class Tomcat41ContextElementsGenerator extends TomcatContextElementsGenerator {
}
