// Stand-in for the IDE's OpenTools API: a viewer factory that may reorder the factories for a node.
package com.borland.primetime.ide;

import java.util.ArrayList;

public interface NodeViewerFactoryFilter extends NodeViewerFactory {
  ArrayList filterNodeViewerFactories(ArrayList factories, Context context);
}
