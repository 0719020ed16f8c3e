/*
 * Table model for the theme list with three columns: a flag, the theme path, and a third column
 * that always reads the path. getColumnClass returns marker classes, so the table can attach its
 * own editor and renderer to columns 0 and 2. Setting a flag to "1" first clears every row's flag.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import javax.swing.table.DefaultTableModel;

public class TinyTableModel extends DefaultTableModel
{

  public TinyTableModel()
  {
      super();
      this.addColumn(" ");
      this.addColumn("Theme");
      this.addColumn(" ");
  }

  public Class getColumnClass(int columnIndex)
  {
      if (columnIndex == 0)
          return TinyTableCell0Renderer.class;
      else if (columnIndex == 2)
          return TinyTableCell2Renderer.class;
      else
          return super.getColumnClass(columnIndex);
  }

  public Object getValueAt(int row, int column)
  {
      if (column == 2)
          return super.getValueAt(row, 1);
      return super.getValueAt(row, column);
  }

  public String[] getValues()
  {
      final String[] theme = new String[this.getRowCount()];
      for (int i = 0; i < this.getRowCount(); i++)
          theme[i] = getValueAt(i, 0).toString() + "," + getValueAt(i, 1).toString();
      return theme;
  }

  public void setValueAt(Object aValue, int row, int column)
  {
      if (column == 0 && aValue.equals("1"))
	  {
          for (int i = 0; i < this.getRowCount(); i++)
		  {
              super.setValueAt("0", i, column);
		  }
	  }
	  else if (column == 2)
	  {
		  // A write to column 2 goes to the path in column 1, and is then also stored in column 2
		  // itself.
		  super.setValueAt(aValue, row, 1);
	  }
      super.setValueAt(aValue, row, column);
  }

}
