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
}
