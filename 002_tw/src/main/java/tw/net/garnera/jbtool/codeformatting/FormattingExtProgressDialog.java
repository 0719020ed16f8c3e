/*
 * Shows a modal progress dialog and formats a queue of nodes, which can be Java files, packages or
 * projects, on a worker thread. Each Java file goes through up to three steps, chosen by global
 * properties: optimize imports, sort methods, and reformat with Jalopy or the IDE formatter. The
 * file can then be saved to disk. The Cancel button sets a shared volatile flag that the loops
 * check between files. Failures are posted under one message category, which is cleared at the
 * start of each run, and the worker disposes the dialog when it finishes.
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
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;
import tw.net.garnera.jbtool.codeformatting.method.SortMethodAction;
import tw.net.garnera.jbtool.common.util.NodeUtil;

public class FormattingExtProgressDialog extends JDialog implements Runnable{

  /**
   * Captured once, at class load, from whichever browser is active then; every dialog instance
   * reports to this same view.
   */
  private static MessageView msgView = Browser.getActiveBrowser().getMessageView();
  /**
   * All messages from a run are grouped under this category, so run can clear the previous run's
   * messages by removing its tab.
   */
  private static MessageCategory msgCategory = new MessageCategory("Formatting Extension",Resource.SORT_FORMAT_ICON);
  
  /**
   * Processed in array order; run skips entries that are not a JavaFileNode, PackageNode or
   * Project, and reads its length, so it must not be null.
   */
  private Node[] queueNodes = null;
  /**
   * Written on the event thread by Cancel and read by the worker thread, hence volatile.
   */
  private volatile boolean stop = false;
  
  private JLabel labelAction = new JLabel();
  private JLabel labelFile = new JLabel();
  private JButton buttonAction = new JButton();
  private JPanel panelFile = new JPanel();
  private FlowLayout flowLayoutFile = new FlowLayout();
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();

  /**
   * The dialog is modal, so the caller's setVisible blocks until run disposes the dialog.
   */
  public FormattingExtProgressDialog(Frame owner, Node[] nodes) {
    super(owner, Resource.getString("Progress.Title"), true);
    this.queueNodes = nodes;
    
    // Width becomes half the screen width and height keeps the packed height; on a 1280-pixel-wide
    // screen the dialog is 640 wide.
    Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
    try {
      // The title-bar close does nothing; the dialog ends only when run disposes it, after the
      // queue finishes or a cancel is seen.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      jbInit();
      pack();
      setSize(frameSize.width / 2, getSize().height);
      setLocationRelativeTo(owner);
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Only raises the flag: the file in progress still completes, and the loops stop before the next
   * node.
   */
  private void buttonAction_actionPerformed(ActionEvent e) {
    this.stop = true;
  }
  
  private void formatJavaFile(final JavaFileNode javaFileNode){
    // The steps edit buffers and editors, so each file runs on the event thread; Cancel is
    // taken between files.
    if(!SwingUtilities.isEventDispatchThread()){
      // invokeAndWait blocks the worker until this file's steps finish; any exception from the
      // call is dropped.
      try{
        SwingUtilities.invokeAndWait(new Runnable(){
          public void run(){
            formatJavaFile(javaFileNode);
          }
        });
      }catch(Exception exception){
      }
      return;
    }
    
    // Read-only files are skipped silently, with no message.
    if(javaFileNode.isReadOnly())
        return;
    
    boolean hasError = false;
    boolean canUndo = false;
    EditorPane editorPane = null;
    Buffer buffer = null;
    
    //if open in CodeEditor
    if (Browser.getActiveBrowser().isOpenNode(javaFileNode))
        editorPane = EditorManager.getEditor(javaFileNode);
    // Only a file that is open in an editor that can undo gets its edits wrapped in one undo
    // group.
    if(editorPane != null && editorPane.canUndo()){
        canUndo = true;
        editorPane.startUndoGroup();
    }
    
    // The same encoding is used to decode the buffer bytes and to encode the result, so the
    // content keeps its charset.
    String encoding = NodeUtil.getEncoding(javaFileNode);
    labelFile.setText(javaFileNode.getLongDisplayName());
    
    try{
      Thread.yield();
      if(FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.getBoolean()){
        labelAction.setText(Resource.getString("Progress.Optimizing"));
        OptimizeImports oi = new OptimizeImports(javaFileNode);
        oi.compressImports();
      }
      
      if(FormattingExtPropertyGroup.SORT_METHODS.getBoolean()){
        labelAction.setText(Resource.getString("Progress.Sorting"));
        SortMethodAction.sort(javaFileNode);
      }
      
      if(FormattingExtPropertyGroup.FORMAT_FILES.getBoolean()){
        // buffer is assigned only when the format step runs, so a file that only had imports
        // optimized or methods sorted is never saved here.
        buffer = javaFileNode.getBuffer();
        String content = new String(buffer.getContent(),encoding);
      
        labelAction.setText(Resource.getString("Progress.Formatting"));
        // A value of 1 selects the IDE formatter with the active project's settings; any other
        // value goes to Jalopy.
        switch(FormattingExtPropertyGroup.FORMAT_FILES_BY.getInteger()){
          case 1:
            String str = CodeFormattingManager.formatCode("text/java",Browser.getActiveBrowser().getActiveProject(),content);
            buffer.setContent(str.getBytes(encoding));
            break;
          default:
            StringBuffer strBuffer = new StringBuffer();
            // Jalopy writes into strBuffer and returns false on failure; the thrown Exception
            // routes that failure into the catch below.
            if(JalopyManager.getFormatter().format(content,strBuffer,encoding))
              buffer.setContent(strBuffer.toString().getBytes(encoding));
            else
              throw new Exception();  //trigger error message
        }
      }
    }catch(Exception exception){
      // Any failure in a step skips the remaining steps and blocks the save below.
      hasError = true;
      // Clicking the message opens the failing file in the editor.
      msgView.addMessage(msgCategory, Resource.getString("Jalopy.FormatError",javaFileNode.getUrl().getFullName()),
                         Resource.ERROT_ICON, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Browser.getActiveBrowser().doOpen(javaFileNode.getUrl(),javaFileNode.getProject(),false);
        }
      });
    }
    
    //end undo group
    try{
      // The undo group is closed whether or not a step failed, and any exception while closing it
      // is ignored.
      if(canUndo){
        editorPane.endUndoGroup();
      }
    }catch(Exception exception){
    }
    
    //save to disk
    if(buffer != null && !hasError && FormattingExtPropertyGroup.SAVE_TO_DISK.getBoolean()){
      // A failed save is reported in the message view.
      try{
        buffer.save();
      }catch(Exception exception){
        msgView.addMessage(msgCategory, Resource.getString("Formatting.SaveError",javaFileNode.getUrl().getFullName()),
                           Resource.ERROT_ICON, new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            Browser.getActiveBrowser().doOpen(javaFileNode.getUrl(),javaFileNode.getProject(),false);
          }
        });
      }
    }
  }
  
  /**
   * Subpackages are walked only when INCLUDE_SUBDIRECTORY is set. Because stop is checked before
   * each child, a cancel unwinds nested calls level by level.
   */
  private void formatPackage(PackageNode packageNode){
    Node[] children = packageNode.getDisplayChildren();
    for(int i=0;i<children.length;i++){
      if(stop)
        return;
      if(children[i] instanceof JavaFileNode)
        formatJavaFile((JavaFileNode)children[i]);
      else if(FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.getBoolean() && children[i] instanceof PackageNode)
        formatPackage((PackageNode)children[i]);
    }
  }
  
  private void formatProject(Project prj){
    // Walks the children of the package node looked up for the project with an empty package name,
    // using the same rules as formatPackage.
    PackageNode packageNode = PackageNode.getPackageNode(prj, null, "", 1, true);
    Node[] children = packageNode.getDisplayChildren();
    for(int i=0;i<children.length;i++){
      if(stop)
        return;
      if(children[i] instanceof JavaFileNode)
        formatJavaFile((JavaFileNode)children[i]);
      else if(FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.getBoolean() && children[i] instanceof PackageNode)
        formatPackage((PackageNode)children[i]);
    }
  }

  /**
   * Lays out two grid rows, the action and file labels in row 0 and Cancel in row 1, and wires the
   * listener that starts the worker when the dialog is shown.
   */
  private void jbInit() throws Exception {
    labelAction.setText(Resource.getString("Progress.Formatting"));
    labelFile.setText("");
    buttonAction.setText(Resource.getString("Progress.Cancel"));
    buttonAction.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAction_actionPerformed(e);
      }
    });
    this.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
        this_componentShown(e);
      }
    });
    panelFile.setLayout(flowLayoutFile);
    getContentPane().setLayout(gridBagLayoutMain);
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });
    panelFile.add(labelAction, null);
    panelFile.add(labelFile, null);
    getContentPane().add(buttonAction,       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    getContentPane().add(panelFile,       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
  }

  /**
   * The whole queue runs on a separate thread, so the dialog stays responsive to Cancel.
   */
  final void this_componentShown(ComponentEvent e) {
    // The worker starts when the dialog becomes visible, while the caller is already blocked in
    // the modal setVisible.
    new Thread(this).start();
  }

  public void run(){
    try{
      // Clears the previous run's messages; a veto on removing the tab is ignored.
      msgView.removeTab(msgCategory);
    }catch(VetoException exception){
    }
    for(int i=0;i<queueNodes.length;i++){
      if(stop)
        break;
      if(queueNodes[i] instanceof JavaFileNode){
        formatJavaFile((JavaFileNode)queueNodes[i]);
      }else if(queueNodes[i] instanceof PackageNode){
        formatPackage((PackageNode)queueNodes[i]);
      }else if(queueNodes[i] instanceof Project){
        formatProject((Project)queueNodes[i]);
      }
    }
    // Runs after both completion and cancel; disposing ends the modal dialog and returns control
    // to the caller of setVisible.
    dispose();
  }

  /**
   * Does nothing; the worker is started from componentShown instead.
   */
  public void this_windowOpened(WindowEvent e) {
  }
}
