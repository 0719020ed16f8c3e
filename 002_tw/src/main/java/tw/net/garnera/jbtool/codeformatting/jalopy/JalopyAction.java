/*
 * An editor action that reformats the active Java file with the current Jalopy formatter. update
 * enables it only when the active node is a writable Java file. actionPerformed repeats that
 * check, then formats through JalopyManager inside one undo group, so a single undo reverts the
 * whole reformat.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import tw.net.garnera.jbtool.codeformatting.Resource;

/**
 * Define Jalopy Action
 */
public class JalopyAction extends BrowserAction
{
    /**
     * Creates a new JalopyAction object.
     */
    public JalopyAction()
    {
        super(Resource.getString("Jalopy.Action"));
        this.setSmallIcon(Resource.JALOPY_ICON);
    }

    /**
     * actionPerformed
     *
     * @param browser Browser
     */
    @Override
    public void actionPerformed(Browser browser)
    {
        // The active node may have changed since the last update, so enablement is checked again
        // before acting.
        this.update(browser);

        if (!this.isEnabled())
        {
            return;
        }

        if (browser.getActiveNode() instanceof JavaFileNode)
        {
            EditorPane editorPane =
                EditorManager.getEditor(browser.getActiveNode());

            // getFormatter returns null while Jalopy is disabled; in that case nothing is
            // formatted.
            if (JalopyManager.getFormatter() == null)
            {
                return;
            }

            editorPane.startUndoGroup();
            // Passing false means the buffer content is replaced but the file is not saved.
            JalopyManager.getFormatter()
                .format((JavaFileNode) browser.getActiveNode(), false);
            editorPane.endUndoGroup();
        }
    }

    /**
     * update
     *
     * @param browser Browser
     */
    @Override
    public void update(Browser browser)
    {
        boolean enableAction = false;

        if (browser.getActiveNode() instanceof JavaFileNode)
        {
            enableAction = !browser.getActiveNode().isReadOnly();
        }

        this.setEnabled(enableAction);
    }
};
