// Stand-in for the IDE's OpenTools API: gives the code completion help registered for a kind of file.
package com.borland.primetime.insight;

import java.util.HashMap;

public class InsightManager {

  private static final InsightManager instance = new InsightManager();
  private final HashMap insights = new HashMap();

  public static InsightManager getInstance() {
    return instance;
  }

  /** The help registered for the key (a file type), or null when none is. */
  public synchronized Insight getInsight(Object key) {
    return (Insight) insights.get(key);
  }
}
