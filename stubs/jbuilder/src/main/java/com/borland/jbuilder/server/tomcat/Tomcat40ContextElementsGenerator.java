// Stand-in for the IDE's OpenTools API: the stock Tomcat 4.0 Context generator.
package com.borland.jbuilder.server.tomcat;

public class Tomcat40ContextElementsGenerator extends TomcatContextElementsGenerator {
}
