// Stand-in for the IDE's OpenTools API: the content of a file as the IDE holds it.
package com.borland.primetime.vfs;

public class Buffer {

  private final Url url;

  public Buffer(Url url) {
    this.url = url;
  }

  public Url getUrl() {
    return url;
  }
}
