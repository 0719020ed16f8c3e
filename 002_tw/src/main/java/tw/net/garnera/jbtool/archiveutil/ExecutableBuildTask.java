/*
 * Produces a native executable from an archive node's already built jar. setArchiveNode must be
 * called first: it stores the node and reads the node's array of executable-enabled flags. build
 * writes that array back onto the node, which restores the flags ExecutableBuilder's
 * ArchiveBuildListener zeroes at build start. It then constructs an ExecutableArchiveTarget for
 * the jar reflectively and closes it. Any failure is reported as a build problem rather than
 * thrown, and build always returns true.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.jbuilder.wizard.archive.ExecutableArchiveTarget;
import com.borland.jbuilder.wizard.archive.ExecutablePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ExecutableBuildTask extends BuildTask {
  private ArchiveNode archiveNode;
  /**
   * Stays null until setArchiveNode runs; build then does nothing and still returns true.
   */
  private boolean[] buildExecutable=null;

  public boolean build(BuildProcess buildprocess) {
    Url existingJarUrl=null;
    Node[] children=null;
    ExecutableArchiveTarget exearchivetarget=null;
    Object[] args=null;
    Constructor[] constructors=null;
    Exception firstFailure=null;

    // Returning true on a cancelled or unset task does nothing for this node.
    if (archiveNode==null || buildprocess.isCancelled())  return true;

    buildprocess.fireBuildStatus("Creating native executable for '"+archiveNode.getDisplayName()+"'",false);

    // TARGET_PATH is resolved against the project path to give the jar the executable is made
    // from.
    existingJarUrl=archiveNode.getProject().getProjectPath().getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(archiveNode));
    try {
      // Inside the try, so the finally still fires the children-changed notice even when there are
      // no flags.
      if (buildExecutable==null)  return true;
      // The saved flags go back onto the node before the target is constructed from it.
      ExecutablePropertyGroup.writeExecutableEnabled(archiveNode,buildExecutable);

      // Both attempts below use whichever constructor reflection lists first; the argument count
      // decides which attempt can succeed.
      constructors=ExecutableArchiveTarget.class.getDeclaredConstructors();
      args=null;
      try {
        args=new Object[2];
        args[0]=existingJarUrl;
        args[1]=archiveNode;
        // If that constructor does not take two arguments, the mismatch is caught and kept as
        // firstFailure, and the three-argument form is tried.
        exearchivetarget=(ExecutableArchiveTarget)constructors[0].newInstance(args);
      }
      catch (Exception exception)	{
        firstFailure=exception;
      }
      if (exearchivetarget==null)	{  // Fall back to the three-argument constructor
        try {
          args=new Object[3];
          args[0]=existingJarUrl;
          args[1]=archiveNode;
          args[2]=Boolean.FALSE;
          exearchivetarget=(ExecutableArchiveTarget)constructors[0].newInstance(args);
        }
        catch (Exception exception)	{
          // An InvocationTargetException from the first attempt means the constructor matched and
          // threw, so that cause wins; otherwise the second attempt's error is reported.
          throw buildFailure(firstFailure instanceof InvocationTargetException?firstFailure:exception);
        }
      }
      // The target's work is finished only when it is closed.
      exearchivetarget.close();
    }
    catch (Exception ex) {
      // The exception message becomes a build problem with no file or position (-1, -1).
      buildprocess.fireBuildProblem(null,true,ex.getMessage(),-1,-1,null);
    }
    finally {
      // Runs after success, failure or the early return at the flag check, so the project view
      // sees changed children; the cancel check above returns before this.
      archiveNode.getProject().fireChildrenChanged(archiveNode);
    }
    return true;
  }

  public void setArchiveNode(ArchiveNode node) {
    archiveNode = node;
    buildExecutable=ExecutablePropertyGroup.readExecutableEnabled(node);
  }

  /**
   * Unwraps an InvocationTargetException to the constructor's own exception and rewraps it, so the
   * message shows the real cause.
   */
  private static Exception buildFailure(Exception exception) {
    Throwable cause=(exception instanceof InvocationTargetException)?((InvocationTargetException)exception).getTargetException():exception;
    return new Exception(cause.toString(),cause);
  }
}
