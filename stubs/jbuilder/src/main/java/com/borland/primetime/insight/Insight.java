// Stand-in for the IDE's OpenTools API: code completion help of an editor.
package com.borland.primetime.insight;

public interface Insight {
}
