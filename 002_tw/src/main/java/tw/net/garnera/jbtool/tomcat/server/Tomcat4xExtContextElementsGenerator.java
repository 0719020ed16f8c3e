/*
 * Builds one Tomcat Context element per web application and writes each through an output stream
 * from the inherited factory. generateContextXml loops over the given web apps and calls
 * createContextElement for each one. That method sets the path, document base, reload flag and
 * work directory, then adds an optional Realm and Logger child. The values for those children come
 * from the property groups stored on the web module's node. The single global reload setting is
 * shared by every context.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.jbuilder.server.tomcat.Tomcat4xContextElementsGenerator;
import com.borland.jbuilder.server.tomcat.TomcatContextElementsOutputStream;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.VetoException;

import org.jdom.Element;

import tw.net.garnera.jbtool.tomcat.logger.LoggerPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.datasource.DataSourceRealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.jdbc.JDBCRealmPropertyGroup;

public abstract class Tomcat4xExtContextElementsGenerator extends Tomcat4xContextElementsGenerator {
  /**
   * Global rather than per module, with a default of true, so every Context gets reloadable="true"
   * unless the setting is turned off.
   */
  static final GlobalBooleanProperty reloadableContextProperty = new GlobalBooleanProperty("tomcat4x","reloadable.context",true);

  private Element createContextElement(ServerLauncher launcher, WebAppWrapper context) throws VetoException {
    Element contextElement = new Element("Context");

    contextElement.addAttribute("path",context.getContextPath());
    contextElement.addAttribute("docBase",context.getRootDirectory(launcher.getProject()).getFileObject().getAbsolutePath());
    contextElement.addAttribute("reloadable",String.valueOf(reloadableContextProperty.getBoolean()));
    contextElement.addAttribute("debug","0");
    // The work directory is "work" plus the context path, resolved against the launcher's working
    // directory; for example, path "/shop" gives work/shop there.
    contextElement.addAttribute("workDir",launcher.getCurrentWorkingDirectory().getRelativeUrl("work"+context.getContextPath()).getFileObject().getAbsolutePath());

    LightweightNode webModuleNode = WebModuleUtils.getWebModuleNode(launcher.getProject(),context);

    // Write the Realm for the selected realm type
    Element realmElement = null;
    // A realm type of 1 builds a JDBC realm and 2 builds a data-source realm; any other value adds
    // no Realm child.
    switch (RealmPropertyGroup.realmTypeProperty.getIntegerValue(webModuleNode)) {
      case 1://JDBCRealm
        realmElement = new Element("Realm");
        for (int i =0; i < JDBCRealmPropertyGroup.allProperties.length; i++) {
          // Only properties with a non-empty value become attributes, each named by its property
          // name, so blank settings are left out.
          if (JDBCRealmPropertyGroup.allProperties[i].getValue(webModuleNode).length() > 0)
          realmElement.addAttribute(JDBCRealmPropertyGroup.allProperties[i].getPropertyName(),JDBCRealmPropertyGroup.allProperties[i].getValue(webModuleNode));
        }

        contextElement.addContent(realmElement);
        break;
      case 2://DataSourceRealm
        realmElement= new Element("Realm");
        for (int i =0; i < DataSourceRealmPropertyGroup.properties.length; i++) {
          if (DataSourceRealmPropertyGroup.properties[i].getValue(webModuleNode).length() > 0)
          realmElement.addAttribute(DataSourceRealmPropertyGroup.properties[i].getPropertyName(),DataSourceRealmPropertyGroup.properties[i].getValue(webModuleNode));
        }
        contextElement.addContent(realmElement);
        break;
    }
    // A Logger is added only when the enabled value is exactly "1"; besides the non-empty logger
    // properties, it always gets moduleName set to the module node's name.
    if (LoggerPropertyGroup.enabledProperty.getValue(webModuleNode).equals("1")) {
      Element loggerElement = new Element("Logger");

      for (int i = 0; i < LoggerPropertyGroup.properties.length; i++) {
        if (LoggerPropertyGroup.properties[i].getValue(webModuleNode).length() > 0)
          loggerElement.addAttribute(LoggerPropertyGroup.properties[i].getPropertyName(),LoggerPropertyGroup.properties[i].getValue(webModuleNode));
      }
      loggerElement.addAttribute("moduleName",webModuleNode.getName());
      contextElement.addContent(loggerElement);
    }
    return contextElement;
  }

  public void generateContextXml(ServerLauncher launcher, WebAppWrapper[] contexts) throws VetoException {
    TomcatContextElementsOutputStream out = createContextElementsOutputStream(launcher);

    // Elements are written in array order, each paired with its web app; an empty array writes
    // nothing.
    for (int i = 0; i < contexts.length; i++) {
      WebAppWrapper webApp = contexts[i];
      Element contextElement = createContextElement(launcher,webApp);
      out.writeContextElement(contextElement,webApp);
    }
    // Flushed once, after every context has been written.
    out.flush();
  }

}
