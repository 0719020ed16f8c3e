// Stand-in for the IDE's OpenTools API: the file actions of the IDE window.
package com.borland.primetime.ide;

import com.borland.primetime.actions.DelegateAction;

public class BrowserFile {
  public static final DelegateAction DELEGATE_Print = new DelegateAction("Print...", 'P', "Print the active file");
}
