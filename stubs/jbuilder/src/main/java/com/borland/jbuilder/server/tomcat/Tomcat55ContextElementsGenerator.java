// Stand-in for the IDE's OpenTools API: the stock Tomcat 5.5 Context generator.
package com.borland.jbuilder.server.tomcat;

public class Tomcat55ContextElementsGenerator extends TomcatContextElementsGenerator {
}
