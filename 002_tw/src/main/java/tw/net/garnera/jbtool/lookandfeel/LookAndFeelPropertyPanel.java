package tw.net.garnera.jbtool.lookandfeel;

import javax.swing.JPanel;

/**
 * Base for a settings page: title, validity check, and saving edits.
 */
abstract public class LookAndFeelPropertyPanel extends JPanel {
  abstract public String  getTitle();
  abstract public boolean isPageValid();
  abstract public void    save();
}
