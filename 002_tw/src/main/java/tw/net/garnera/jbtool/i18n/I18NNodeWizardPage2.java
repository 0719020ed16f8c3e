/*
 * Second wizard page, which holds a table of locales backed by I18NLocaleTableModel. Add opens
 * I18NLocaleDialog with this page as a property change listener; each "localeAddAction" or
 * "localeApplyAction" event passes a Locale to addLocale. Remove deletes the selected rows and is
 * enabled only while at least one row is selected. checkPage defers to the superclass, so any
 * list, including an empty one, lets the wizard go on. The wizard reads the final list through
 * getLocales.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tw.net.garnera.swing.SwingUtil;

/**
 * The i18n node wizard page 2.
 */
public class I18NNodeWizardPage2
		extends BasicWizardPage
		implements PropertyChangeListener {

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Holds the chosen locales; both the table view and getLocales read from it.
	 */
	private I18NLocaleTableModel localeTableModel = new I18NLocaleTableModel();
	private JBProject project = null;
	private JButton buttonAdd = new JButton();
	private JButton buttonRemove = new JButton();
	private JScrollPane scrollPaneLocale = new JScrollPane();
	private JTable tableLocale = new JTable();
	private ListSelectionModel listSelectionModel = tableLocale.getSelectionModel();

	public I18NNodeWizardPage2(JBProject project) {
		this.project = project;

		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buttonAdd_actionPerformed(ActionEvent e) {
		// The dialog is owned by the dialog that contains this page, found by
		// SwingUtil.findDialog.
		I18NLocaleDialog dialog = new I18NLocaleDialog(SwingUtil.findDialog(this),
				Resource.getString("dialog.locale.title"));
		// The listener is registered before the dialog is shown so that it catches every add or
		// apply event.
		dialog.addPropertyChangeListener(this);
		dialog.setVisible(true);
	}

	private void buttonRemove_actionPerformed(ActionEvent e) {
		// Walks the selected indexes from last to first, so a removal cannot move any row that is
		// still waiting to be removed.
		int []index = tableLocale.getSelectedRows();
		for (int i = index.length - 1; i >= 0; i--) {
			localeTableModel.remove(index[i]);
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void jbInit()
			throws Exception {
		this.setInstructions(Resource.getString("page.wizard.page2.instructions"));
		this.setPageTitle(Resource.getString("page.wizard.page2.title"));
		this.setLayout(gridBagLayout1);

		// The mnemonic is the first character of its resource string, so that string must not be
		// empty.
		buttonAdd.setMnemonic(Resource.getString("page.wizard.page2.button.add.mnemonic").charAt(0));
		buttonAdd.setText(Resource.getString("page.wizard.page2.button.add"));
		buttonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAdd_actionPerformed(e);
			}
		});

		// Starts disabled because no row is selected yet; the selection listener toggles it
		// afterwards.
		buttonRemove.setEnabled(false);
		buttonRemove.setMnemonic(Resource.getString("page.wizard.page2.button.remove.mnemonic").charAt(0));
		buttonRemove.setText(Resource.getString("page.wizard.page2.button.remove"));
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});

		tableLocale.setModel(localeTableModel);
		listSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				listSelectionModel_valueChanged(e);
			}
		});

		scrollPaneLocale.setPreferredSize(new Dimension(300, 200));
		this.add(scrollPaneLocale, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(buttonAdd, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(buttonRemove, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		scrollPaneLocale.getViewport().add(tableLocale, null);
	}

	private void listSelectionModel_valueChanged(ListSelectionEvent e) {
		// Enabled only while at least one row is selected.
		if (tableLocale.getSelectedRowCount() > 0) {
			buttonRemove.setEnabled(true);
		}
		else {
			buttonRemove.setEnabled(false);
		}
	}

	// Called before wizard page is displayed
	public void activated(WizardHost host) {
	}

	/**
	 * The method will check the locale to add.
	 *
	 * @param locale a new locale.
	 */
	public void addLocale(Locale locale) {
		// A locale already in the table, or one whose string form is empty, is reported and not
		// added. Otherwise it is appended to the model.
		if ((localeTableModel.contains(locale) == true) || (locale.toString().length() == 0)) {
			reportValidationError(this, Resource.getString("message.error.localeExist", locale));
		}
		else {
			localeTableModel.add(locale);
		}
	}

	/**
	 * Nothing to check so call super class.
	 */
	public void checkPage()
			throws VetoException {
		super.checkPage();
	}

	public Locale []getLocales() {
		return localeTableModel.getLocales();
	}

	// Called when the value of a monitored property changes.
	public void propertyChange(PropertyChangeEvent e) {
		// Only these two property names are acted on; other events are ignored, and the new value
		// is expected to be a Locale.
		if ((e.getPropertyName().equals("localeAddAction")) ||
				(e.getPropertyName().equals("localeApplyAction"))) {
			addLocale((Locale)e.getNewValue());
		}
	}

}
