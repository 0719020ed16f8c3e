// Stand-in for the IDE's OpenTools API: a Tomcat launcher. Configuring it writes
// <work dir>/conf/server.xml and the Context file of each web module of the project.
package com.borland.jbuilder.server.tomcat;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RunJavaProcessTracker;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

public class TomcatServerLauncher extends ServerLauncher {

  public TomcatServerLauncher(Server server) {
    super(server);
  }

  public void configureLauncher(JBProject project, Map config, RunJavaProcessTracker tracker, Url workDir) throws VetoException {
    super.configureLauncher(project, config, tracker, workDir);
    File conf = new File(workDir.getFileObject(), "conf");
    conf.mkdirs();
    try {
      xmlDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      xmlDoc.appendChild(serverElement());
      Transformer out = TransformerFactory.newInstance().newTransformer();
      out.setOutputProperty(OutputKeys.INDENT, "yes");
      out.transform(new DOMSource(xmlDoc), new StreamResult(new File(conf, "server.xml")));
    } catch (Exception ex) {
      throw new VetoException("Cannot write server.xml: " + ex);
    }
    java.util.ArrayList webApps = new java.util.ArrayList();
    com.borland.primetime.node.Node[] children = project.getDisplayChildren();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof WebModuleNode)
        webApps.add(new WebAppWrapper((WebModuleNode) children[i]));
    ((TomcatJspServletService) getServer().getJspServletService()).createContextElementsGenerator().generateContextXml(this, (WebAppWrapper[]) webApps.toArray(new WebAppWrapper[webApps.size()]));
  }

  protected int getShutdownPort() {
    return 8005;
  }

  protected Element serverElement() {
    Element server = xmlDoc.createElement("Server");
    server.setAttribute("port", String.valueOf(getShutdownPort()));
    server.setAttribute("shutdown", "SHUTDOWN");
    Element service = xmlDoc.createElement("Service");
    service.setAttribute("name", "Catalina");
    Element connector = xmlDoc.createElement("Connector");
    connector.setAttribute("port", String.valueOf(port));
    service.appendChild(connector);
    service.appendChild(engineElement());
    server.appendChild(service);
    return server;
  }

  protected Element engineElement() {
    Element engine = xmlDoc.createElement("Engine");
    engine.setAttribute("name", "Catalina");
    engine.setAttribute("defaultHost", "localhost");
    Element host = xmlDoc.createElement("Host");
    host.setAttribute("name", "localhost");
    host.setAttribute("appBase", "webapps");
    engine.appendChild(host);
    return engine;
  }
}
