// Stand-in for the IDE's OpenTools API: follows a Java process the IDE runs (the stand-in runs none).
package com.borland.jbuilder.runtime;

public interface RunJavaProcessTracker {
}
