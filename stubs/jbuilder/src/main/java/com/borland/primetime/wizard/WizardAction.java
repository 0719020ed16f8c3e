// Stand-in for the IDE's OpenTools API: an Object Gallery entry (File > New) that runs a wizard.
package com.borland.primetime.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.util.VetoException;

public abstract class WizardAction extends BrowserAction {

  private String galleryPage;

  public WizardAction() {
  }

  public WizardAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon largeIcon,
      boolean inGallery, String galleryPage) {
    super(shortText, mnemonic, longText, smallIcon);
    putValue(Action.LARGE_ICON_KEY, largeIcon);
    this.galleryPage = galleryPage;
  }

  public String getGalleryPage() {
    return galleryPage;
  }

  protected abstract Wizard createWizard();

  /** Shows the wizard's pages with Back, Next, Finish and Cancel. */
  public void actionPerformed(Browser browser) {
    final BasicWizard wizard = (BasicWizard) createWizard();
    final BasicWizardPage[] pages = wizard.getWizardPages();
    final JDialog dialog = new JDialog(browser, wizard.getWizardTitle(), true);
    final CardLayout cards = new CardLayout();
    final JPanel pagePanel = new JPanel(cards);
    final JLabel header = new JLabel();
    final int[] current = {0};
    for (int i = 0; i < pages.length; i++)
      pagePanel.add(pages[i], String.valueOf(i));
    final Runnable show = () -> {
      cards.show(pagePanel, String.valueOf(current[0]));
      BasicWizardPage page = pages[current[0]];
      header.setText("<html><b>" + page.getPageTitle() + "</b><br>" + (page.getInstructions() == null ? "" : page.getInstructions()));
    };
    JButton back = new JButton("Back");
    back.addActionListener(e -> {
      if (current[0] > 0) {
        current[0]--;
        show.run();
      }
    });
    JButton next = new JButton("Next");
    next.addActionListener(e -> {
      try {
        if (current[0] < pages.length - 1) {
          pages[current[0]].checkPage();
          current[0]++;
          show.run();
        }
      } catch (VetoException ex) {
      }
    });
    JButton finish = new JButton("Finish");
    finish.addActionListener(e -> {
      if (wizard.finishWizard())
        dialog.dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(back);
    buttons.add(next);
    buttons.add(finish);
    buttons.add(cancel);
    dialog.getContentPane().add(header, BorderLayout.NORTH);
    dialog.getContentPane().add(pagePanel, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    show.run();
    dialog.pack();
    dialog.setLocationRelativeTo(browser);
    dialog.setVisible(true);
  }
}
