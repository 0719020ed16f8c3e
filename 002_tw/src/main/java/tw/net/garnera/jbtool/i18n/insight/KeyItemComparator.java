package tw.net.garnera.jbtool.i18n.insight;

import java.util.Comparator;

/**
 * Orders key items ascending by key (String.compareTo), the order setMatchIndex scans.
 */
class KeyItemComparator implements Comparator {
  public int compare(Object obj1, Object obj2) {
      return ((KeyItem) obj1).getKey().compareTo(((KeyItem) obj2).getKey());
  }
}
