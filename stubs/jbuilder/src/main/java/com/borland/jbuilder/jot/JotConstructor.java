// Stand-in for the IDE's OpenTools API: Java source model (JOT), a constructor.
package com.borland.jbuilder.jot;

public interface JotConstructor extends JotMethod {
}
