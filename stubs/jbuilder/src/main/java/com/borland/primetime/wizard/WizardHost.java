// Stand-in for the IDE's OpenTools API: the dialog a wizard runs in.
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;

public interface WizardHost {
  Browser getBrowser();
  void setNextEnabled(boolean enabled);
  void setFinishEnabled(boolean enabled);
}
