/*
 * Edits the name and comment of a Tomcat JavaBean resource, either for an existing JavaBeanNode
 * or, when node is null, for one not yet created. readProperties fills the fields, isPageValid
 * checks the trimmed name, and writeProperties applies them. Once writeProperties creates a node,
 * it keeps it in node, so later calls rename and update that node instead of creating another.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JavaBeanNodePropertyPage extends PropertyPage {

    /**
     * Null selects the create branch in readProperties, isPageValid and writeProperties.
     */
    JavaBeanNode node = null;

    public JavaBeanNodePropertyPage() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The components are built by this() first, so only the node binding remains; readProperties
     * will then load that node's values.
     */
    public JavaBeanNodePropertyPage(JavaBeanNode p_Node) {
        this();
        node = p_Node;
    }

    /* IDE components */
    private JLabel labelName = new JLabel();
    private JTextField textFieldName = new JTextField();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JLabel labelComment = new JLabel();
    private JScrollPane scrollPaneComment = new JScrollPane();
    private JTextArea textAreaComment = new JTextArea();
    private JPanel panelBlank = new JPanel();

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayoutMain);
        labelName.setForeground(Color.blue);
        labelName.setRequestFocusEnabled(true);
        labelName.setText("Name(JNDI Name):");
        labelComment.setText("Comment:");
        scrollPaneComment.setPreferredSize(new Dimension(4, 80));
        this.add(textFieldName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        this.add(scrollPaneComment, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));
        scrollPaneComment.getViewport().add(textAreaComment);
        this.add(labelComment, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0,
            0, 0), 0, 0));
        this.add(labelName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        // Weighty 1.0 lets this row, which spans both columns, take all spare height, keeping the
        // name and comment rows at the top.
        this.add(panelBlank, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Vetoes newName if any persistent JavaBeanNode in the active project already has exactly that
     * display name. isPageValid calls it only while node is null, so there is no own node to
     * exclude from the comparison.
     */
    public void checkDupe(String newName) throws VetoException {
        Project project = Browser.getActiveBrowser().getActiveProject();
        LightweightNode[] nodes = project.findNodes(JavaBeanNode.class);
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].isPersistent() && nodes[i].getDisplayName().equals(newName)) {
                throw new VetoException("JavaBean Resource \"" + newName + "\" exist!");
            }
        }
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    /**
     * An all-blank name such as '   ' trims to length 0 and fails at once. Otherwise the duplicate
     * checks run, and any exception they throw becomes a validation error carrying its message.
     */
    public boolean isPageValid() {
        if (textFieldName.getText().trim().length() == 0) {
            reportValidationError(textFieldName, "Please input Name(JNDI Name)!");
            return false;
        }
        try {
            if (node == null) {
                checkDupe(textFieldName.getText().trim());
            } else {
                node.checkRename(textFieldName.getText().trim());
            }
        }
        catch (Exception e) {
            reportValidationError(textFieldName, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * A new resource starts with a sample JNDI name and the Comment default; an existing node
     * shows its display name and stored comment.
     */
    public void readProperties() {
        if (node == null) {
            textFieldName.setText("bean/JavaBeanResourceName");
            textAreaComment.setText(JavaBeanNodePropertyGroup.Comment.getDefaultValue());
        } else {
            textFieldName.setText(node.getDisplayName());
            textAreaComment.setText(JavaBeanNodePropertyGroup.Comment.getValue(node));
        }
    }

    public void writeProperties() {
        if (node == null) {
            // The active project is both owner and parent, so the resource sits directly under the
            // project. Keeping the node means a second call renames it.
            node = new JavaBeanNode(Browser.getActiveBrowser().getActiveProject(),
                                    Browser.getActiveBrowser().getActiveProject(),
                                    textFieldName.getText().trim());
        } else {
            node.setName(textFieldName.getText().trim());
        }
        // This must follow the create-or-rename step, because a new node exists only from there.
        // The comment is stored untrimmed.
        JavaBeanNodePropertyGroup.Comment.setValue(node, textAreaComment.getText());
    }
}
