/*
 * Models the themepack table with three columns: a check flag, the themepack path, and a third
 * column that reads and writes the same path. getValues turns each row into the "flag,path" string
 * that SkinProperty stores. setValueAt keeps at most one row checked.
 */
package tw.net.garnera.jbtool.lookandfeel.skin;

import javax.swing.table.DefaultTableModel;

public class SkinTableModel extends DefaultTableModel{
  public SkinTableModel() {
    this.addColumn(" ");
    this.addColumn("ThemePack");
    this.addColumn(" ");
  }
  // the column classes select the editors and renderers registered on the table
  public Class getColumnClass(int columnIndex){
    if(columnIndex==0)
      return SkinTableCell0Renderer.class;
    if(columnIndex==2)
      return SkinTableCell2Renderer.class;
    return super.getColumnClass(columnIndex);
  }
  public Object getValueAt(int row,int column){
    // Column 2 has no data of its own and shows the path from column 1.
    if(column==2) return super.getValueAt(row,1);
    return super.getValueAt(row,column);
  }
  /**
   * For a row ["1", "/a.zip"] this gives "1,/a.zip". A cell that was never set is null, and
   * toString would throw on it.
   */
  public String[] getValues(){
    String values[] = new String[getRowCount()];
    for(int i=0;i<getRowCount();i++)
      values[i] = getValueAt(i,0).toString()+","+getValueAt(i,1).toString();
    return values;
  }
  public void setValueAt(Object aValue, int row, int column){
    // only one themepack can be checked at a time
    if((column==0) && (aValue.equals("1"))){
      for(int i=0;i<getRowCount();i++)
        super.setValueAt("0",i,column);
    }
    else if(column==2) super.setValueAt(aValue,row,1);
    // For a check, all rows have just been cleared to "0", so this leaves only the given row set
    // to "1".
    super.setValueAt(aValue,row,column);
  }
}
