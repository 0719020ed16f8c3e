/*
 * Orders objects by their toString text; equals holds only for the same instance.
 */
package tw.net.garnera.jbtool.i18n.insight;

import java.util.Comparator;

class ToStringComparator implements Comparator {
  public int compare(Object obj1, Object obj2) {
      return obj1.toString().compareTo(obj2.toString());
  }
  
  public boolean equals(Object obj) {
      return obj == this;
  }
}
