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

  public synchronized void removeTab(MessageCategory category) throws com.borland.primetime.util.VetoException {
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

  /** A line with an icon; the listener runs when the line is double-clicked. */
  public void addMessage(MessageCategory category, String text, javax.swing.Icon icon, java.awt.event.ActionListener listener) {
    getMessages(category);
    Component view = getTabComponent(category);
    if (view instanceof JScrollPane && !messageActions.containsKey(view)) {
      final JList list = (JList) ((JScrollPane) view).getViewport().getView();
      messageActions.put(view, null);
      list.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent e) {
          if (e.getClickCount() == 2 && list.getSelectedValue() != null)
            performAction((Message) list.getSelectedValue());
        }
      });
    }
    addMessage(category, new Message(text));
    messageActions.put(text, listener);
  }

  /** Runs the action of a line, as a double-click does. */
  public void performAction(Message message) {
    java.awt.event.ActionListener listener = (java.awt.event.ActionListener) messageActions.get(message.getText());
    if (listener != null)
      listener.actionPerformed(new java.awt.event.ActionEvent(message, 0, message.getText()));
  }

  private final HashMap messageActions = new HashMap();

  /** Brings the category's tab to the front. */
  public void setActiveTab(MessageCategory category) {
    showTab(category);
  }
}
