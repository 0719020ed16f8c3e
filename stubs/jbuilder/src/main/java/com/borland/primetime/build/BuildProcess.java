// Stand-in for the IDE's OpenTools API: one run of Make. The registered builders add named tasks
// for the nodes they can make (and see a project node first, to learn that the project is being
// built); the tasks then run, a target after the targets it depends on.
package com.borland.primetime.build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class BuildProcess {

  public static final MessageCategory BUILD_CATEGORY = new MessageCategory("Build");

  private final Browser browser;
  private final Project project;
  private final String[] targets;
  private final Map tasks = new LinkedHashMap();
  private final Map dependencies = new LinkedHashMap();
  private final ArrayList listeners = new ArrayList();
  private boolean cancelled;
  private boolean failed;

  public BuildProcess(Browser browser, Project project, String[] targets) {
    this.browser = browser;
    this.project = project;
    this.targets = targets;
  }

  /** Builds the nodes with the given targets only (null: every target), and tells whether it went well. */
  public static boolean buildNodes(Browser browser, Node[] nodes, boolean wait, String[] targets) {
    BuildProcess process = new BuildProcess(browser, nodes.length > 0 ? nodes[0].getProject() : browser.getActiveProject(), targets);
    return process.build(nodes);
  }

  public boolean build(Node[] nodes) {
    Builder[] builders = BuilderManager.getBuilders();
    for (int b = 0; b < builders.length; b++) {
      builders[b].beginUpdateBuildProcess(this);
      for (int n = 0; n < nodes.length; n++)
        addNode(builders[b], nodes[n]);
      builders[b].endUpdateBuildProcess(this);
    }
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BuildListener) list[i]).buildStart(this);
    ArrayList order = new ArrayList();
    Object[] names = tasks.keySet().toArray();
    for (int i = 0; i < names.length; i++)
      order(names[i], order);
    for (int i = 0; i < order.size() && !cancelled && !failed; i++) {
      List taskList = (List) tasks.get(order.get(i));
      for (int t = 0; taskList != null && t < taskList.size() && !failed; t++)
        failed = !((BuildTask) taskList.get(t)).build(this) || failed;
    }
    list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BuildListener) list[i]).buildFinish(this);
    fireBuildStatus(failed ? "Build failed" : "Build done", false);
    return !failed;
  }

  private void addNode(Builder builder, Node node) {
    if (builder.isMakeable(node) || node instanceof Project)
      builder.updateBuildProcess(this, node);
    Node[] children = node.getDisplayChildren();
    for (int i = 0; i < children.length; i++)
      addNode(builder, children[i]);
  }

  private void order(Object target, ArrayList order) {
    if (order.contains(target))
      return;
    List after = (List) dependencies.get(target);
    for (int i = 0; after != null && i < after.size(); i++)
      order(after.get(i), order);
    order.add(target);
  }

  /** A new task of the class under a target; when this run does not build that target, one that never runs. */
  public BuildTask createTask(Class taskClass, String target) {
    try {
      BuildTask task = (BuildTask) taskClass.getDeclaredConstructor().newInstance();
      if (targets != null && !java.util.Arrays.asList(targets).contains(target))
        return task;
      List list = (List) tasks.get(target);
      if (list == null)
        tasks.put(target, list = new ArrayList());
      list.add(task);
      return task;
    } catch (Exception ex) {
      throw new IllegalStateException("cannot make task " + taskClass.getName() + ": " + ex);
    }
  }

  /** The tasks of the target run after those of dependency. */
  public void addDependency(String dependency, String target) {
    List list = (List) dependencies.get(target);
    if (list == null)
      dependencies.put(target, list = new ArrayList());
    list.add(dependency);
  }

  public void addBuildListener(BuildListener listener) {
    listeners.add(listener);
  }

  public void removeBuildListener(BuildListener listener) {
    listeners.remove(listener);
  }

  public Project getProject() {
    return project;
  }

  public Browser getBrowser() {
    return browser;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void cancel() {
    cancelled = true;
  }

  public void fireBuildStatus(String status, boolean detail) {
    fireBuildMessage(new Message(status));
  }

  public void fireBuildMessage(Message message) {
    if (browser != null)
      browser.getMessageView().addMessage(BUILD_CATEGORY, message);
    else
      System.out.println(message);
  }

  public void fireBuildProblem(Message message, boolean error) {
    if (error)
      failed = true;
    fireBuildMessage(message);
  }

  /** A problem in a file at a line and column (-1 when not known). */
  public void fireBuildProblem(Url url, boolean error, String text, int line, int column, Object detail) {
    fireBuildProblem(new Message((error ? "Error: " : "Warning: ") + (url != null ? url.getFullName() : "") +
        (line >= 0 ? ":" + line : "") + ": " + text), error);
  }
}
