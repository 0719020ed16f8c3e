// Stand-in for the IDE's OpenTools API: prepares, starts and stops a server for a project. The
// stand-in writes the server's configuration; starting the server process itself is not done.
package com.borland.jbuilder.server;

import java.util.Map;

import org.w3c.dom.Document;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

public class ServerLauncher {

  protected Document xmlDoc;
  protected int port;

  private final Server server;
  private JBProject project;
  private Url workingDirectory;

  public ServerLauncher(Server server) {
    this.server = server;
  }

  public Server getServer() {
    return server;
  }

  public JBProject getProject() {
    return project;
  }

  public Url getCurrentWorkingDirectory() {
    return workingDirectory;
  }

  public void configureLauncher(JBProject project, Map config, RunJavaProcessTracker tracker, Url workDir) throws VetoException {
    this.project = project;
    this.workingDirectory = workDir;
    port = server.getJspServletService().getRuntimePortNumber(config, project);
  }

  public boolean preStart() {
    return true;
  }

  public void postStop() {
  }

  /** Run: configures the launcher for the project (work directory <project>/Tomcat), then the start steps. */
  public boolean start(JBProject project, Map config) throws VetoException {
    configureLauncher(project, config, null, project.getProjectPath().getRelativeUrl("Tomcat"));
    return preStart();
  }

  /** Stop: the steps after the server stopped. */
  public void stop() {
    postStop();
  }
}
