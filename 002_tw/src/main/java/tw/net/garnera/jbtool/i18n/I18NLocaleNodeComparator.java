package tw.net.garnera.jbtool.i18n;

import tw.net.garnera.util.LocaleComparator;

/**
 * sorting comparator for I18NLocaleNode
 *
 */
public class I18NLocaleNodeComparator extends LocaleComparator {

	/**
	 * default constructor
	 */
	public I18NLocaleNodeComparator() {
		super();
	}
	
	/**
	 * constructor
	 * @param ascend
	 */
	public I18NLocaleNodeComparator(boolean ascend) {
		super(ascend);
	}

	/**
	 * compare nodes by their locales
	 * @see tw.net.garnera.util.LocaleComparator#compare(Object, Object)
	 */
	public int compare(Object o1, Object o2) {
		// Only two locale nodes are ordered, by their locales. Any other pair compares equal, so
		// such elements get no defined order.
		if (o1 instanceof I18NLocaleNode && o2 instanceof I18NLocaleNode) {
			return super.compare(((I18NLocaleNode) o1).getLocale(), ((I18NLocaleNode) o2).getLocale());
		}
		return 0;
	}
}
