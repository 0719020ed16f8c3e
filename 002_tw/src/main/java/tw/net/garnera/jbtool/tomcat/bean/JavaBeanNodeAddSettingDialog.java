/*
 * Modal dialog that creates a new named setting under a JavaBean resource node, either blank or
 * prefilled from an existing setting to duplicate it. The two public constructors chain to the
 * frame constructor, which builds the layout, and then set the target resource and load the
 * embedded property page. OK validates the name and the page, creates the setting node, writes the
 * page into it and closes the dialog; Cancel and the window's close button only dispose it.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class JavaBeanNodeAddSettingDialog extends JDialog {

    /**
     * The resource that receives the new setting; each public constructor sets it after the
     * chained constructor has built the UI.
     */
    JavaBeanNode javaBeanNode = null;
    JavaBeanSettingNode javaBeanSettingNode = null;

    private JPanel panelMain = new JPanel();
    /**
     * The embedded page both loads the initial values and writes the final ones, and its node
     * field decides which setting node it reads from or writes to.
     */
    private JavaBeanSettingNodePropertyPage javaBeanSettingNodePropertyPage = new JavaBeanSettingNodePropertyPage();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JLabel labelName = new JLabel();
    private JTextField textFieldName = new JTextField();
    private JPanel panelLine = new JPanel();
    private JPanel panelButton = new JPanel();
    private Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159));
    private JButton buttonCancel = new JButton();
    private JButton buttonOK = new JButton();

    public JavaBeanNodeAddSettingDialog(JavaBeanNode javaBeanNode) {
        // The owner is the active IDE browser, and the dialog is modal, so the caller's setVisible
        // blocks until dispose.
        this(Browser.getActiveBrowser(), "Add JavaBean Resource Setting", true);
        this.javaBeanNode = javaBeanNode;
        // Reads with no node assigned to the page, unlike the duplicating constructor below.
        this.javaBeanSettingNodePropertyPage.readProperties();
    }

    public JavaBeanNodeAddSettingDialog(JavaBeanSettingNode javaBeanSettingNode) {
        this(Browser.getActiveBrowser(), "Dupe JavaBean Resource Setting", true);
        // The cast requires the setting node's parent to be a JavaBeanNode.
        this.javaBeanNode = (JavaBeanNode) javaBeanSettingNode.getParent();
        // The source node is assigned before readProperties so that the page is filled with its
        // values; the name field stays empty, so the copy needs a new name.
        this.javaBeanSettingNodePropertyPage.node = javaBeanSettingNode;
        this.javaBeanSettingNodePropertyPage.readProperties();
    }

    public JavaBeanNodeAddSettingDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // Closing the window disposes the dialog without saving, the same as Cancel.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            jbInit();
            pack();
            setLocationRelativeTo(frame);
        }
        catch(Exception ex) {
            // Failures while building the UI are only printed, and the dialog is still
            // constructed.
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Grid rows: row 0 holds the name label and field, row 1 the property page across both
        // columns, row 2 a 2-pixel etched separator, and row 3 the OK and Cancel buttons.
        panelMain.setLayout(gridBagLayoutMain);

        labelName.setText("Name:");

        panelLine.setBorder(border1);
        panelLine.setPreferredSize(new Dimension(2, 2));

        buttonCancel.setText("Cancel");
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCancel_actionPerformed(e);
            }
        });

        buttonOK.setText("OK");
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonOK_actionPerformed(e);
            }
        });

        panelButton.setPreferredSize(new Dimension(450, 39));

        this.setResizable(false);

        this.getContentPane().add(panelMain);

        panelButton.add(buttonOK, null);
        panelButton.add(buttonCancel, null);

        panelMain.add(
                javaBeanSettingNodePropertyPage,
                new GridBagConstraints(
                        0,
                        1,
                        2,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));

        // Only the name field has horizontal weight, so it takes up any extra width in row 0.
        panelMain.add(
                textFieldName,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        1.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(4, 0, 0, 8),
                        0,
                        0));

        panelMain.add(
                labelName,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(4, 8, 0, 0),
                        0,
                        0));
        panelMain.add(
                panelLine,
                new GridBagConstraints(
                        0,
                        2,
                        2,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(20, 4, 0, 4),
                        0,
                        0));
        panelMain.add(
                panelButton,
                new GridBagConstraints(
                        0,
                        3,
                        2,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0),
                        0,
                        0));

    }

    public void buttonCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    public void buttonOK_actionPerformed(ActionEvent e) {

        // The checks run in order and each failure leaves the dialog open: a blank name, a name
        // already used by a persistent setting, and then the page's own validation.
        if (this.textFieldName.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Please input Name", "Error", JOptionPane.ERROR_MESSAGE);
            this.textFieldName.requestFocus();
            return;
        }

        // The name is trimmed both for this check and at creation, so "  dev " is tested and saved
        // as "dev"; the match is exact.
        JavaBeanSettingNode node = this.javaBeanNode.findJavaBeanSettingNode(this.textFieldName.getText().trim());
        if (node != null) {
            JOptionPane.showMessageDialog(this, "Name '" + this.textFieldName.getText().trim() + "' exist!", "Error", JOptionPane.ERROR_MESSAGE);
            this.textFieldName.requestFocus();
            return;
        }

        if (!this.javaBeanSettingNodePropertyPage.isPageValid()) {
            return;
        }

        // The page's node is switched to the newly created setting before writeProperties, so the
        // values go to the new node and not to a duplicated source.
        this.javaBeanSettingNodePropertyPage.node = new JavaBeanSettingNode(this.javaBeanNode.getProject(), this.javaBeanNode, this.textFieldName.getText().trim());
        this.javaBeanSettingNodePropertyPage.writeProperties();
        dispose();

    }

}
