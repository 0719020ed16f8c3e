package tw.net.garnera.jbtool.lookandfeel;

import javax.swing.JPanel;

/**
 * Base for a settings page: display name, change check, and applying edits.
 */
abstract public class LookAndFeelPropertyPanel extends JPanel {
  abstract public String  getDisplayName();
  abstract public boolean isChanged();
  abstract public void    applyChanges();
}
