// Stand-in for the IDE's OpenTools API: makes the Context element (path, docBase) of each web app.
package com.borland.jbuilder.server.tomcat;

import org.jdom.Element;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.util.VetoException;

public class TomcatContextElementsGenerator {

  protected TomcatContextElementsOutputStream createContextElementsOutputStream(ServerLauncher launcher) {
    return new TomcatContextElementsOutputStream(launcher.getCurrentWorkingDirectory().getFileObject());
  }

  public void generateContextXml(ServerLauncher launcher, WebAppWrapper[] webApps) throws VetoException {
    TomcatContextElementsOutputStream out = createContextElementsOutputStream(launcher);
    for (int i = 0; i < webApps.length; i++) {
      Element context = new Element("Context");
      context.setAttribute("path", webApps[i].getContextPath());
      context.setAttribute("docBase", webApps[i].getRootDirectory(launcher.getProject()).getFileObject().getAbsolutePath());
      out.writeContextElement(context, webApps[i]);
    }
    out.flush();
  }
}
