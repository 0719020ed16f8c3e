/*
 * Renders list entries as text, giving server entries an icon that shows whether they are logged
 * on.
 */
package tw.net.garnera.starteam.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import tw.net.garnera.starteam.ext.ServerExt;

public class ServerListCellRenderer extends DefaultListCellRenderer {
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    if (value != null) {
      super.getListCellRendererComponent(list, value, index, isSelected,
                                         cellHasFocus);
      setText(value.toString());
      // Only server entries get a status icon, and the logon state is read on each render.
      if (value instanceof ServerExt) {
        if (((ServerExt)value).isLoggedOn()) {
          setIcon(Resource.LOGON_ICON);
        }
        else {
          setIcon(Resource.LOGOFF_ICON);
        }
      }
    }
    else{
      // A null entry shows as a blank cell with no icon.
      setText(null);
      setIcon(null);
    }

    // This one renderer component is reused for every cell.
    return this;
  }
}
