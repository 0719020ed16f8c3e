// Stand-in for the IDE's OpenTools API: a component that gives its own action for a delegate action.
package com.borland.primetime.actions;

import javax.swing.Action;

public interface DelegateHandler {
  Action getAction(DelegateAction delegate);
}
