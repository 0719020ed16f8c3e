/*
 * Runs a batch of formatting over the selected nodes while a modal progress task is shown. start
 * clears earlier messages, then hands each queued node to a file, package or project handler.
 * Package and project handlers recurse into child packages only when INCLUDE_SUBDIRECTORY is set.
 * Each Java file is optionally import-optimized, method-sorted, formatted and saved, following
 * FormattingExtPropertyGroup flags. Failures are added to a shared message view category with a
 * click action that reopens the file. The cancel request is checked before each node.
 */
package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.refactor.imports.OptimizeImports;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.codeformatting.CodeFormattingManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ModalTask;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;
import tw.net.garnera.jbtool.codeformatting.method.SortMethodAction;
import tw.net.garnera.jbtool.common.util.NodeUtil;

/**
 * Process the batch formatting process with necessary status/progress updated
 */
public class FormattingExtBatchProcess {
  /**
   * The message view comes from whichever browser is active when the class first loads, and every
   * instance shares it.
   */
  private static MessageView msgView = Browser.getActiveBrowser().
      getMessageView();
  /**
   * A single static category is used, so removeTab in start clears the messages of the previous
   * run in one call.
   */
  private static MessageCategory msgCategory = new MessageCategory(
      "Formatting Extension", Resource.SORT_FORMAT_ICON);

  private Node[] queueNodes = null;
  private ModalTask modalTask = null;

  public FormattingExtBatchProcess(Node[] nodes, ModalTask modalTask) {
    queueNodes = nodes;
    this.modalTask = modalTask;
  }

  /**
   * Processing for Javafile node
   *
   * @param javaFileNode JavaFileNode
   */
  private void formatJavaFile(final JavaFileNode javaFileNode) {
    // Gives the progress task a turn between files, and does so even for read-only files that are
    // then skipped.
    ModalTask.yield();

    // do not process while read only.
    if (javaFileNode.isReadOnly()) {
      return;
    }

    boolean hasError = false;
    boolean canUndo = false;
    EditorPane editorPane = null;
    Buffer buffer = null;

    // get editorPane if it's opened
    if (Browser.getActiveBrowser().isOpenNode(javaFileNode)) {
      editorPane = EditorManager.getEditor(javaFileNode);
    }
    if (editorPane != null && editorPane.canUndo()) {
      canUndo = true;
      editorPane.startUndoGroup();
    }

    // Processing javaFile
    String encoding = NodeUtil.getEncoding(javaFileNode);
    // The steps run in a fixed order (imports, then sorting, then formatting), so the formatter
    // always sees the already sorted source.
    try {
      Thread.yield();

      // if optimize imports is enablea or not.
      if (FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.getBoolean()) {
        // upadte status
        modalTask.setStatus(Resource.getString("Progress.Optimizing") +
                            javaFileNode.getLongDisplayName());

        OptimizeImports optimizeImports = new OptimizeImports(javaFileNode);
        optimizeImports.compressImports();
      }

      // if sort methods is enable or not.
      if (FormattingExtPropertyGroup.SORT_METHODS.getBoolean()) {
        // upadte status
        modalTask.setStatus(Resource.getString("Progress.Sorting") +
                            javaFileNode.getLongDisplayName());

        SortMethodAction.sort(javaFileNode);
      }

      // if format files is enable or not.
      if (FormattingExtPropertyGroup.FORMAT_FILES.getBoolean()) {
        buffer = javaFileNode.getBuffer();
        // The bytes are decoded and later re-encoded with the same node encoding, so characters
        // outside ASCII survive the round trip.
        String content = new String(buffer.getContent(), encoding);

        // upadte status
        modalTask.setStatus(Resource.getString("Progress.Formatting") +
                            javaFileNode.getLongDisplayName());

        // A value of 1 selects the IDE's own formatter; every other value, including 0, uses the
        // Jalopy formatter.
        switch (FormattingExtPropertyGroup.FORMAT_FILES_BY.getInteger()) {
          case 1:
            content = CodeFormattingManager.formatCode("text/java",
                Browser.getActiveBrowser().getActiveProject(), content);
            buffer.setContent(content.getBytes(encoding));
            break;

          default:
            StringBuffer output = new StringBuffer();
            if (JalopyManager.getFormatter().format(content, output, encoding)) {
              buffer.setContent(output.toString().getBytes(encoding));
            }
            else { // formatting process error.
              // Turns a Jalopy failure into an exception so it takes the same path as other
              // errors: it is reported and it blocks the save.
              throw new Exception();
            }
            break;
        }
      }
    }
    catch (Exception e) {
      // An exception from any step (optimizing, sorting or formatting) ends up here and is
      // reported under the Jalopy.FormatError message.
      hasError = true;

      // display the formatting-error message in message view
      msgView.addMessage(msgCategory,
                         Resource.getString(
          "Jalopy.FormatError", javaFileNode.getUrl().getFullName()),
                         Resource.ERROT_ICON, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Browser.getActiveBrowser().doOpen(javaFileNode.getUrl(),
                                            javaFileNode.getProject(), false);
        }
      });
    }

    // Closing the undo group is guarded on its own, so a failure there cannot skip the save step
    // below.
    try {
      if (canUndo == true) {
        editorPane.endUndoGroup();
      }
    }
    catch (Exception e) {
    }

    // save to disk
    if (!hasError &&
        FormattingExtPropertyGroup.SAVE_TO_DISK.getBoolean()) {
      // Save failures are reported in the message view.
      try {
        // The file is written only when every enabled step succeeded and SAVE_TO_DISK is set;
        // otherwise the edits stay in the buffer.
        javaFileNode.getBuffer().save();
      }
      catch (Exception e) {
        msgView.addMessage(msgCategory,
                           Resource.getString("Formatting.SaveError", javaFileNode.getUrl().getFullName()),
                           Resource.ERROT_ICON, new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            Browser.getActiveBrowser().doOpen(javaFileNode.getUrl(),
                                              javaFileNode.getProject(), false);
          }
        });
      }
    }
  }

  /**
   * Processing for Package node
   *
   * @param packageNode PackageNode
   */
  private void formatPackage(PackageNode packageNode) {
    Node[] nodes = packageNode.getDisplayChildren();
    for (int i = 0; i < nodes.length; i++) {
      // Returning stops only this package, but each caller's loop checks the cancel request again,
      // so a cancel unwinds the whole recursion.
      if (modalTask.isCancelRequested()) {
        return;
      }

      if (nodes[i] instanceof JavaFileNode) { // JavaFileNode
        formatJavaFile( (JavaFileNode) nodes[i]);
      }
      else if (FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.getBoolean() &&
               nodes[i] instanceof PackageNode) { // sub directory
        formatPackage( (PackageNode) nodes[i]);
      }
    }
  }

  /**
   * Processing for Project node
   *
   * @param project Project
   */
  private void formatProject(Project project) {
    // Top-level packages of the project are entered only when INCLUDE_SUBDIRECTORY is set;
    // otherwise only Java files directly under this node are formatted.
    PackageNode packageNode = PackageNode.getPackageNode(project,
        null, "", 1, true);
    Node[] nodes = packageNode.getDisplayChildren();

    for (int i = 0; i < nodes.length; i++) {
      if (modalTask.isCancelRequested()) {
        return;
      }

      if (nodes[i] instanceof JavaFileNode) { // JavaFileNode
        formatJavaFile( (JavaFileNode) nodes[i]);
      }
      else if (FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.getBoolean() &&
               nodes[i] instanceof PackageNode) { // package
        formatPackage( (PackageNode) nodes[i]);
      }
    }
  }

  /**
   * Start the batch formatting process for different Node type JavaFileNode,
   * PackageNode or Project
   */
  public void start() {
    // clean existing node messages.
    try {
      // If the removal is vetoed, the old messages remain and processing continues.
      msgView.removeTab(msgCategory);
    }
    catch (VetoException e) {
    }

    // process each queued node
    for (int i = 0; i < queueNodes.length; i++) {
      if (modalTask.isCancelRequested()) {
        return;
      }

      // Nodes that are not a Java file, package or project are skipped without a message.
      if (queueNodes[i] instanceof JavaFileNode) { // JavaFileNode
        formatJavaFile( (JavaFileNode) queueNodes[i]);
      }
      else if (queueNodes[i] instanceof PackageNode) { // package
        formatPackage( (PackageNode) queueNodes[i]);
      }
      else if (queueNodes[i] instanceof Project) { // project
        formatProject( (Project) queueNodes[i]);
      }
    }

  }
}
