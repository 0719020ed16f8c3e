package tw.net.garnera.jbtool.i18n;

import java.util.Locale;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

import tw.net.garnera.util.LocaleComparator;

/**
 * I18N Locale's Table Model.
 */
public class I18NLocaleTableModel extends AbstractTableModel
{
	/**
	 * I18N Locales's Sorted Tree
	 */
	private TreeSet localeTreeSet = null;

	/**
	 * Table Column Name
	 */
	private String[] columnNames = new String[] { Resource.getString("table.locale.column.name.0"), Resource.getString("table.locale.column.name.1") };

	/**
	 * I18N Locales
	 */
	private Locale[] locales = new Locale[0];

	/**
	 * Blank I18N Locales
	 */
	private Locale[] localesBlank = new Locale[0];

	/**
	 * Constructor (I18NLocaleTableModel)
	 */
	public I18NLocaleTableModel()
	{
		// The comparator sets the row order, so a new locale can land in the middle of the table
		// rather than at the end. It also decides which locales count as duplicates.
		localeTreeSet = new TreeSet(new LocaleComparator());
	}

	/**
	 * Returns the index of the I18N Locale in the table.
	 * 
	 * @param locale
	 *            the I18N Locale to be found
	 * @return the index of the I18N Locale in the table
	 */
	private int getIndex(Locale locale)
	{
		for (int i = 0; i < locales.length; i++)
		{
			// This compares by identity. It still finds a locale just added, because the array
			// holds the very objects stored in the set.
			if (locales[i] == locale)
				return i;
		}

		return -1; // Not found
	}

	/**
	 * Add the row with I18N Locale.
	 * 
	 * @param locale
	 *            the I18N Locale to be added
	 */
	public void add(Locale locale)
	{
		// A locale the set already holds is ignored, and no table event is fired.
		if (contains(locale))
			return;

		localeTreeSet.add(locale);
		// The array is rebuilt from the set after every change. Array index therefore equals
		// sorted row position, and getValueAt reads from this array.
		locales = (Locale[]) localeTreeSet.toArray(localesBlank);

		// Table row is inserted.
		int index = getIndex(locale);

		// The event reports the sorted position of the new row, not the last row.
		fireTableRowsInserted(index, index);
	}

	/**
	 * Returns true if TreeSet contains the locale.
	 * 
	 * @param locale
	 *            sought locale
	 * @return True if TreeSet contains the locale
	 */
	public boolean contains(Locale locale)
	{
		return localeTreeSet.contains(locale);
	}

	/**
	 * Returns the index of the first column whose identifier is equal to columnName, using
	 * String.equals to compare identifiers; returns -1 if columnName is not found.
	 * 
	 * @param columnName
	 *            name of the column to be found
	 * @return the index of the column
	 */
	public int findColumn(String columnName)
	{
		if (columnName == null)
			return -1;

		for (int i = 0; i < columnNames.length; i++)
		{
			if (columnName.equals(columnNames[i]))
				return i;
		}

		return -1;
	}

	/**
	 * Return the number of columns of the table model.
	 * 
	 * @return the number of columns of the table model
	 */
	public int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * Return the name of the specified column.
	 * 
	 * @param column
	 *            column's number
	 * @return the name of the specified column
	 */
	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	/**
	 * Return the I18N Locales.
	 * 
	 * @return the I18N Locales
	 */
	public Locale[] getLocales()
	{
		// Add and remove replace this array instead of changing it, so a reference held by a
		// caller stays a snapshot.
		return locales;
	}

	/**
	 * Return the number of rows of the table model.
	 * 
	 * @return the number of rows of the table model
	 */
	public int getRowCount()
	{
		if (localeTreeSet == null)
			return 0;
		else
			return localeTreeSet.size();
	}

	/**
	 * Return the value at the row index and column index.
	 * 
	 * @param rowIndex
	 *            The row index
	 * @param columnIndex
	 *            the column index
	 * @return the value at the row index and column index
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		switch (columnIndex)
		{
		case 0:
			return locales[rowIndex].toString();

		// Every column other than 0 shows the display name.
		default:
			return locales[rowIndex].getDisplayName();
		}
	}

	/**
	 * Indicate the cell is not editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	/**
	 * Remove the row.
	 * 
	 * @param index
	 *            the row index
	 */
	public void remove(int index)
	{
		// An index past the end is ignored silently.
		if (index >= locales.length)
			return;

		localeTreeSet.remove(locales[index]);
		locales = (Locale[]) localeTreeSet.toArray(localesBlank);

		// The event fires after the array is rebuilt, so listeners that re-read rows see the new
		// contents.
		fireTableRowsDeleted(index, index);
	}
}
