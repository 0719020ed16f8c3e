/*
 * A project property page for choosing between two brace placements, with a read-only Java preview
 * of the chosen style. Two radio buttons stacked on the left share one button group, and picking
 * either one replaces the preview text. readProperties loads the project's "sys"/"BraceStyle"
 * value into the page, and writeProperties stores "0" or "1" back. Both methods use jbProject, so
 * the page has to be built with the one-argument constructor before they run.
 */
package tw.net.garnera.jbtool.codeformatting.braces;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import tw.net.garnera.jbtool.codeformatting.Resource;

/**
 * Define the PropertyPage for Braces style.
 */
public class BracesPropertyPage extends PropertyPage
{
    /**
     * Empty 6-pixel border for the whole page, created in jbInit.
     */
    Border border;

    BorderLayout borderLayout = new BorderLayout();
    ButtonGroup buttonGroupBraces = new ButtonGroup();
    /**
     * Project whose properties are read and written; stays null when only the no-argument
     * constructor is used.
     */
    JBProject jbProject = null;
    JPanel panelType = new JPanel();
    JRadioButton radioButtonBraces0 = new JRadioButton();
    JRadioButton radioButtonBraces1 = new JRadioButton();
    JScrollPane scrollPanePreview = new JScrollPane();
    /**
     * Preview texts. The digit matches the stored BraceStyle value: 0 keeps the opening brace at
     * the end of the signature line, and 1 puts it on its own line.
     */
    String stringBraces0 = "public void foo() {\n}";
    String stringBraces1 = "public void foo()\n{\n}";

    /**
     * Instance initializers run in textual order, so this kit must be declared above
     * editorPanePreview, which is created from it. It is set on the preview again in jbInit so the
     * preview gets Java editing behaviour.
     */
    TextEditorKit texteditorkit = EditorManager.getEditorKit(
        com.borland.jbuilder.editor.JavaEditorKit.class);
    EditorPane editorPanePreview =
        EditorManager.createEditor(this.texteditorkit);
    VerticalFlowLayout verticalFlowLayout = new VerticalFlowLayout();

    public BracesPropertyPage()
    {
        // Exceptions from building the UI are printed and swallowed, so construction still returns
        // a page even if the UI is only partly built.
        try {
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BracesPropertyPage(JBProject jbproject)
    {
        // this() builds the UI before the project is stored.
        this();
        this.jbProject = jbproject;
    }

    private void jbInit() throws Exception
    {
        this.border = BorderFactory.createEmptyBorder(6, 6, 6, 6);
        this.setLayout(this.borderLayout);
        this.panelType.setLayout(this.verticalFlowLayout);
        this.radioButtonBraces1.setText(
            Resource.getString("PropertyPage.Braces.NextLine"));
        this.radioButtonBraces1.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    BracesPropertyPage.this
                        .radioButtonBraces1_actionPerformed(e);
                }
            });
        this.radioButtonBraces0.setText(
            Resource.getString("PropertyPage.Braces.EndOfLine"));
        this.radioButtonBraces0.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    BracesPropertyPage.this
                        .radioButtonBraces0_actionPerformed(e);
                }
            });
        this.editorPanePreview.setToolTipText("");
        // The preview is read-only with its popup disabled, so only the radio buttons change its
        // text.
        this.editorPanePreview.setEditable(false);
        this.editorPanePreview.setText("");
        this.editorPanePreview.setEditorKit(this.texteditorkit);
        this.editorPanePreview.setPopupEnabled(false);
        this.setBorder(this.border);
        this.setPreferredSize(new Dimension(200, 150));
        this.borderLayout.setHgap(0);
        this.borderLayout.setVgap(0);
        this.verticalFlowLayout.setHgap(5);
        this.verticalFlowLayout.setVgap(0);
        // The buttons sit on the west side and the preview scroll pane fills the remaining center.
        this.add(this.panelType, BorderLayout.WEST);
        this.panelType.add(this.radioButtonBraces0, null);
        this.panelType.add(this.radioButtonBraces1, null);
        this.add(this.scrollPanePreview, BorderLayout.CENTER);
        this.scrollPanePreview.getViewport().add(this.editorPanePreview, null);
        // Grouping makes the two buttons exclusive. Neither is selected until readProperties runs.
        this.buttonGroupBraces.add(this.radioButtonBraces0);
        this.buttonGroupBraces.add(this.radioButtonBraces1);
    }

    /**
     * braces0 radio button was selected
     */
    void radioButtonBraces0_actionPerformed(ActionEvent e)
    {
        this.editorPanePreview.setText(this.stringBraces0);
        // Moving the caret to 0 scrolls the view back to the start after the text is replaced.
        this.editorPanePreview.setCaretPosition(0);
    }

    /**
     * braces1 radio button was selected
     */
    void radioButtonBraces1_actionPerformed(ActionEvent e)
    {
        this.editorPanePreview.setText(this.stringBraces1);
        this.editorPanePreview.setCaretPosition(0);
    }

    //******************************************************************
    //* 以下為 JBuilder PropertyPage 必須實作的方法
    //******************************************************************

    /** 設定此 PropertyPage 對應的 HelpTopic */
    public HelpTopic getHelpTopic()
    {
        return null;
    }

    /** 讀取 node 屬性 */
    public void readProperties()
    {
        // A missing property reads as "0", which selects end-of-line. Any other stored value, such
        // as "1" or "2", selects next-line. setSelected does not fire action listeners, so the
        // handler is called directly, with a null event it never reads, to fill the preview.
        if (this.jbProject.getProperty("sys",
            "BraceStyle", "0").equals("0")) {
            this.radioButtonBraces0_actionPerformed(null);
            this.radioButtonBraces0.setSelected(true);
        } else {
            this.radioButtonBraces1_actionPerformed(null);
            this.radioButtonBraces1.setSelected(true);
        }
    }

    /** 設定 node 屬性 */
    public void writeProperties()
    {
        // Writes "0" when the end-of-line button is selected and "1" otherwise, so "1" is written
        // even if neither button is selected. The final "0" is the same value readProperties uses
        // as its default.
        this.jbProject.setProperty(
            "sys", "BraceStyle", this.radioButtonBraces0.isSelected() ?
                "0" : "1", "0");
    }
}
