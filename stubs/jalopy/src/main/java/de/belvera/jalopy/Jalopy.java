// Stand-in for Jalopy 1.0's API (de.belvera.jalopy.Jalopy): the formatter, handing each call on to
// the open-source Jalopy (de.hunsicker.jalopy, served as jalopy:jalopy:1.5rc3).
package de.belvera.jalopy;

public class Jalopy {

  /** The outcome of the last run. */
  public static final class State {
    public static final State OK = new State("OK");
    public static final State ERROR = new State("ERROR");

    private final String name;

    private State(String name) {
      this.name = name;
    }

    public String toString() {
      return name;
    }
  }

  private final de.hunsicker.jalopy.Jalopy jalopy = new de.hunsicker.jalopy.Jalopy();

  public void setInput(String source, String path) {
    // Each run starts afresh: after an error the open-source Jalopy keeps its state and drops its input.
    jalopy.reset();
    jalopy.setInput(source, path);
  }

  public void setOutput(StringBuffer output) {
    jalopy.setOutput(output);
  }

  public void setEncoding(String encoding) {
    jalopy.setEncoding(encoding);
  }

  public boolean format() {
    return jalopy.format();
  }

  public State getState() {
    return jalopy.getState() == de.hunsicker.jalopy.Jalopy.State.ERROR ? State.ERROR : State.OK;
  }
}
