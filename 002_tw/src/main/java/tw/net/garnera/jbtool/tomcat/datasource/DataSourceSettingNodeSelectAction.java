/*
 * Swing action that marks one data source setting node as the one to use by setting its Select
 * property to true. Enablement is read from that property on each call, so the action turns off
 * once the node is selected; setEnabled, putValue and the listener methods keep no state. getValue
 * answers only the "SmallIcon" key, with the select icon.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class DataSourceSettingNodeSelectAction implements Action {
  private DataSourceSettingNode dataSourceSettingNode;

  public DataSourceSettingNodeSelectAction( DataSourceSettingNode dataSourceSettingNode ) {
    this.dataSourceSettingNode = dataSourceSettingNode;
  }

  public void actionPerformed( ActionEvent e ) {
    DataSourceSettingNodePropertyGroup.Select.setBoolean( dataSourceSettingNode, true );
  }

  public void addPropertyChangeListener( PropertyChangeListener listener ) {
  }

  public Object getValue( String key ) {
    if ( key.equals( "SmallIcon" ) )
      return Resource.SETTING_SELECT;
    else
      return null;
  }

  public boolean isEnabled() {
    return !DataSourceSettingNodePropertyGroup.Select.getBoolean( dataSourceSettingNode );
  }

  public void putValue( String key, Object value ) {
  }

  public void removePropertyChangeListener( PropertyChangeListener listener ) {
  }

  public void setEnabled( boolean b ) {
  }

  public String toString() {
    return "Use this setting";
  }

}
