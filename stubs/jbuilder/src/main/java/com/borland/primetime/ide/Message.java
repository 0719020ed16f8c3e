// Stand-in for the IDE's OpenTools API: one line of the message view.
package com.borland.primetime.ide;

public class Message {

  private String text;

  public Message() {
  }

  public Message(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String toString() {
    return text;
  }

  private javax.swing.Icon icon;
  private java.awt.Color foreground;

  public Message(String text, javax.swing.Icon icon) {
    this(text);
    this.icon = icon;
  }

  public javax.swing.Icon getIcon() {
    return icon;
  }

  public java.awt.Color getForeground() {
    return foreground;
  }

  public void setForeground(java.awt.Color foreground) {
    this.foreground = foreground;
  }
}
