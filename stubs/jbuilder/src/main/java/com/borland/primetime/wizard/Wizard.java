// Stand-in for the IDE's OpenTools API: a sequence of pages that makes something new.
package com.borland.primetime.wizard;

public interface Wizard {
  String getWizardTitle();
}
