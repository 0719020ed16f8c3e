// Stand-in for the IDE's OpenTools API: the wizard dialog, with Back, Next, Finish and Cancel. A page
// taller than the dialog scrolls; a page's refusal with a message is shown.
package com.borland.primetime.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;

public class WizardDialog extends JDialog implements WizardHost {

  private final Browser browser;
  private final Wizard wizard;
  private final JPanel pagePanel = new JPanel(new BorderLayout());
  private final JLabel title = new JLabel();
  private final JButton back = new JButton("< Back");
  private final JButton next = new JButton("Next >");
  private final JButton finish = new JButton("Finish");
  private WizardPage page;

  public WizardDialog(Browser browser, Wizard wizard) {
    super(browser, true);
    this.browser = browser;
    this.wizard = wizard;
    JButton cancel = new JButton("Cancel");
    back.addActionListener(e -> show(wizard.back(page, this)));
    next.addActionListener(e -> next());
    finish.addActionListener(e -> finish());
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(back);
    buttons.add(next);
    buttons.add(finish);
    buttons.add(cancel);
    getContentPane().add(title, BorderLayout.NORTH);
    getContentPane().add(pagePanel, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    show(wizard.invokeWizard(this));
    setTitle(wizard.getWizardTitle());
    setSize(600, 420);
    setLocationRelativeTo(browser);
  }

  private void show(WizardPage newPage) {
    if (newPage == null)
      return;
    page = newPage;
    pagePanel.removeAll();
    JScrollPane scroll = new JScrollPane(page.getPageComponent(this));
    scroll.getVerticalScrollBar().setUnitIncrement(16);
    pagePanel.add(scroll, BorderLayout.CENTER);
    title.setText(page.getPageTitle());
    page.activated(this);
    title.setText("<html><b>" + page.getPageTitle() + "</b><br>" + (page.getInstructions() != null ? page.getInstructions() : "") + "</html>");
    pagePanel.revalidate();
    pagePanel.repaint();
  }

  public WizardPage getPage() {
    return page;
  }

  /** Goes to the next page if the current one is complete; false when vetoed. */
  public boolean next() {
    try {
      show(wizard.next(page, this));
      return true;
    } catch (VetoException ex) {
      refused(ex);
      return false;
    }
  }

  /** Finishes the wizard and closes; false when a page vetoes. */
  public boolean finish() {
    try {
      wizard.finish(page, this);
      dispose();
      return true;
    } catch (VetoException ex) {
      refused(ex);
      return false;
    }
  }

  private void refused(VetoException ex) {
    if (ex.getMessage() != null)
      JOptionPane.showMessageDialog(this, ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
  }

  public Browser getBrowser() {
    return browser;
  }

  public void setNextEnabled(boolean enabled) {
    next.setEnabled(enabled);
  }

  public void setFinishEnabled(boolean enabled) {
    finish.setEnabled(enabled);
  }
}
