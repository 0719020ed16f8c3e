/*
 * Shows a modal dialog that collects a user name and password and reports whether the user chose
 * Logon. The constructor builds the layout through jbInit, fills the user name from the user.name
 * system property, and shows the "save credentials" checkbox only when a StarTeam toolbar says it
 * is installed. Because the dialog is modal, showLogon blocks until a button handler sets isLogon
 * and disposes the dialog. The caller then reads getUsername, getPassword and isSaveCredentials.
 * Escape runs the Cancel handler.
 */
package tw.net.garnera.starteam.foldersync;

import com.starbase.toolbar.SBToolbarIF;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class LogonDialog extends JDialog {
    /** Escape Keystroke **/
    KeyStroke keyStrokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    /**
     * Routes Escape to the same handler as the Cancel button. jbInit binds it in Cancel's
     * WHEN_IN_FOCUSED_WINDOW input map, so Escape works whichever field has focus.
     */
    Action actionEscape = new AbstractAction("CANCEL") {
        public void actionPerformed(ActionEvent e) {
            buttonCancel_actionPerformed(e);
        }
    };

    /**
     * Read by showLogon after the modal dialog returns. Only the Logon handler sets it true;
     * Cancel and Escape set it false.
     */
    boolean isLogon = false;

    JPanel panelMain = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel labelUsername = new JLabel();
    JTextField textFieldUsername = new JTextField();
    JLabel labelPassword = new JLabel();
    JPasswordField passwordFieldPassword = new JPasswordField();
    JButton buttonLogon = new JButton();
    JButton buttonCancel = new JButton();
    JCheckBox checkBoxSave = new JCheckBox(); 

    public LogonDialog(Frame owner, String title) {
        // The true argument makes the dialog modal, so setVisible in showLogon does not return
        // until dispose is called.
        super(owner, title, true);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            // A failure while building the layout is only printed, and construction carries on.
            ex.printStackTrace();
        }

        // Initialize default value.
        textFieldUsername.setText(System.getProperty("user.name"));
        // The user name is already filled in, so focus is sent to the password field.
        passwordFieldPassword.requestFocus();

        // Do not render checkbox by default.
        checkBoxSave.setSelected(false);
        // jbInit left the checkbox selected, so it is reset here. Unless the toolbar check below
        // shows it, isSaveCredentials returns false.
        checkBoxSave.setVisible(false);

        // Show the checkbox when the StarTeam toolbar is installed; the newer
        // toolbar class is only tried when the older one is unavailable.
        toolbarCheck: {
            try {
                if (SBToolbarIF.sbToolbarIsInstalled()) {
                    checkBoxSave.setSelected(true);
                    checkBoxSave.setVisible(true);
                }
                // The break skips the second lookup whenever the first call returns normally,
                // whether it reports true or false. Any Exception or Error, such as a missing
                // class, falls through to the second try.
                break toolbarCheck;
            }
            catch (Exception de) {
            }
            catch (Error e) {
                // Do nothing.
            }
            try {
                // This runs the same test against the SBToolbarIF in another package. A failure
                // here leaves the checkbox hidden and unselected.
                if (com.borland.starteam.gui.model.SBToolbarIF.sbToolbarIsInstalled()) {
                    checkBoxSave.setSelected(true);
                    checkBoxSave.setVisible(true);
                }
            }
            catch (Exception de) {
            }
            catch (Error e) {
                // Do nothing.
            }
        }

        // Makes Enter press Logon.
        getRootPane().setDefaultButton(buttonLogon);
        setLocationRelativeTo(owner);
    }

    /**
     * Retrieves the password entered by the user.
     * @return String Never null. But may have no length.
     */
    public String getPassword() {
        // Copies the field's char array into a new String.
        return new String(passwordFieldPassword.getPassword());
    }

    /**
     * Retrieves the username entered by the user.
     * @return String If no username entered, returns empty string. Never null.
     */
    public String getUsername() {
        return textFieldUsername.getText();
    }

    /**
     * True only when the toolbar check showed the checkbox and the user left it ticked.
     */
    public boolean isSaveCredentials() {
        return checkBoxSave.isSelected();
    }

    /**
     * Show logon window to the user.
     * @return boolean True if the user click Logon button. False if the user click Cancel or
     * exit the window.
     */
    public boolean showLogon() {
        // Returns the flag set by whichever handler ended the modal call.
        setVisible(true);
        return isLogon;
    }

    /**
     * Overwrites the user.name default and sets the password. The Logon button's enabled state is
     * only recalculated on a key release, so it is not updated here.
     */
    public boolean showLogon(String userid, String password) {
        textFieldUsername.setText(userid);
        passwordFieldPassword.setText(password);
        setVisible(true);
        return isLogon;
    }

    void buttonCancel_actionPerformed(ActionEvent e) {
        isLogon = false;
        // Disposing hides the dialog, which releases the blocked setVisible call in showLogon.
        dispose();
    }

    void buttonLogon_actionPerformed(ActionEvent e) {
        isLogon = true;
        dispose();
    }

    /**
     * Runs on keyReleased, after the typed key changes the text, so this tests the text as it is
     * after the key.
     */
    void textFieldUsername_keyPressed(KeyEvent e) {
        // For example, backspacing over the only character leaves length 0 and disables Logon, and
        // then typing "a" enables it again.
        if (textFieldUsername.getText().length() > 0) {
            buttonLogon.setEnabled(true);
        }
        else {
            buttonLogon.setEnabled(false);
        }
    }

    /**
     * Lays out a three-column grid. Labels go in column 0 and fields in column 1, with Logon and
     * Cancel in column 2 on rows 0 and 1. The checkbox spans all three columns on row 2. Focus
     * cycles user name, password, Logon, Cancel and back to user name.
     */
    private void jbInit() throws Exception {
        panelMain.setLayout(gridBagLayout1);
        labelUsername.setDisplayedMnemonic('U');
        labelUsername.setLabelFor(textFieldUsername);
        labelUsername.setText("User name:");
        labelPassword.setDisplayedMnemonic('P');
        labelPassword.setLabelFor(passwordFieldPassword);
        labelPassword.setText("Password:");
        buttonLogon.setNextFocusableComponent(buttonCancel);
        buttonLogon.setText("Logon");
        buttonLogon.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonLogon_actionPerformed(e);
                }
        });
        buttonCancel.setNextFocusableComponent(textFieldUsername);
        buttonCancel.setText("Cancel");
        buttonCancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    buttonCancel_actionPerformed(e);
                }
        });
        // Closing the window disposes the dialog without running either handler, so isLogon keeps
        // its current value.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        textFieldUsername.setNextFocusableComponent(passwordFieldPassword);
        textFieldUsername.setPreferredSize(new Dimension(150, 22));
        // Cleared here; the constructor sets the user.name default after jbInit returns.
        textFieldUsername.setText("");
        textFieldUsername.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    textFieldUsername_keyPressed(e);
                }
        });
        passwordFieldPassword.setNextFocusableComponent(buttonLogon);
        checkBoxSave.setMnemonic('S');
        // The constructor overrides this selection after jbInit returns.
        checkBoxSave.setSelected(true);
        checkBoxSave.setText("Save as default credentials for this server");
        this.getContentPane().add(panelMain);
        panelMain.add(labelUsername, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        panelMain.add(textFieldUsername, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        panelMain.add(labelPassword, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        panelMain.add(passwordFieldPassword, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        panelMain.add(buttonLogon, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        panelMain.add(buttonCancel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        panelMain.add(checkBoxSave, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The action-map key "CANCEL" must match the key used in the input map on the next line.
        buttonCancel.getActionMap().put("CANCEL", actionEscape);
        buttonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeEscape,"CANCEL");
    }
}
