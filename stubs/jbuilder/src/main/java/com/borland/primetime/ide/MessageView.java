// Stand-in for the IDE's OpenTools API: the message pane at the bottom of the window, one tab a category.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class MessageView extends JPanel {

  private final JTabbedPane tabs = new JTabbedPane();
  private final HashMap lists = new HashMap();
  private final HashMap components = new HashMap();

  public MessageView() {
    super(new BorderLayout());
    add(tabs, BorderLayout.CENTER);
  }

  /** The lines shown in a category's tab. */
  public synchronized DefaultListModel getMessages(MessageCategory category) {
    DefaultListModel model = (DefaultListModel) lists.get(category);
    if (model == null) {
      lists.put(category, model = new DefaultListModel());
      addCustomTab(category, new JScrollPane(new JList(model)));
    }
    return model;
  }

  public void addMessage(MessageCategory category, Message message) {
    final DefaultListModel model = getMessages(category);
    final Message line = message;
    SwingUtilities.invokeLater(() -> model.addElement(line));
  }

  public void clearMessages(MessageCategory category) {
    final DefaultListModel model = (DefaultListModel) lists.get(category);
    if (model != null)
      SwingUtilities.invokeLater(() -> model.clear());
  }

  /** Shows a component of the caller's as the category's tab. */
  public synchronized void addCustomTab(MessageCategory category, Component component) {
    components.put(category, component);
    final MessageCategory tab = category;
    final Component view = component;
    Runnable add = () -> tabs.addTab(tab.getTitle(), tab.getIcon(), view);
    if (SwingUtilities.isEventDispatchThread())
      add.run();
    else
      SwingUtilities.invokeLater(add);
  }

  public synchronized void removeTab(MessageCategory category) {
    final Component view = (Component) components.remove(category);
    lists.remove(category);
    if (view != null)
      SwingUtilities.invokeLater(() -> tabs.remove(view));
  }

  public synchronized Component getTabComponent(MessageCategory category) {
    return (Component) components.get(category);
  }

  public void showTab(MessageCategory category) {
    final Component view = getTabComponent(category);
    if (view != null)
      SwingUtilities.invokeLater(() -> tabs.setSelectedComponent(view));
  }

  /** Adds a line under a parent line of the category's tab (shown indented). */
  public void addMessage(MessageCategory category, Message parent, Message message) {
    Message line = new Message("    " + message.getText(), message.getIcon());
    line.setForeground(message.getForeground());
    addMessage(category, line);
  }

  /** The category whose tab is shown, or null. */
  public synchronized MessageCategory getActiveTab() {
    Component view = tabs.getSelectedComponent();
    for (java.util.Iterator i = components.entrySet().iterator(); i.hasNext(); ) {
      java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
      if (entry.getValue() == view)
        return (MessageCategory) entry.getKey();
    }
    return null;
  }

  public void setActiveTab(MessageCategory category) {
    showTab(category);
  }
}
