// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.0 Context generator.
package com.borland.jbuilder.server.tomcat;

public class Tomcat50ContextElementsGenerator extends TomcatContextElementsGenerator {
}
