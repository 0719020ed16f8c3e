/*
 * A Runnable that WaitDialog's Cancel button can stop.
 */
package tw.net.garnera.swing.dialog;

public interface WaitTask extends Runnable{
  public void cancel();
}
