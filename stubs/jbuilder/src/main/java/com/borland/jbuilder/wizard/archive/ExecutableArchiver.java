// Stand-in for the IDE's OpenTools API: the archiver of a jar with native launchers beside it.
package com.borland.jbuilder.wizard.archive;

public class ExecutableArchiver extends Archiver {
}
