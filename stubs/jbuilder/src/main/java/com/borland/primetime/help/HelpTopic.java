// Stand-in for the IDE's OpenTools API: a page of help.
package com.borland.primetime.help;

public interface HelpTopic {
}
