/*
 * Builds the JDOM `Context` element that describes one web application to Tomcat, reading values
 * from the web app wrapper, the launcher and the module's property groups.
 * `generateContextElement_40` sets the fixed attributes, then adds a `Realm` child chosen by the
 * module's realm type and an optional `Logger` child. `generateContextElement_41` and
 * `generateContextElement_50` return that element unchanged. `generateContextElement_55` starts
 * from the same element and appends one `ResourceLink` for each persistent JavaBean, data source
 * and mail session node in the project that has a setting node. Every method is static and the
 * class keeps no state apart from the shared `reloadable` flag.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.VetoException;

import org.jdom.Element;

import tw.net.garnera.jbtool.tomcat.bean.JavaBeanNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNodePropertyGroup;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceSettingNode;
import tw.net.garnera.jbtool.tomcat.logger.LoggerPropertyGroup;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionNode;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionSettingNode;
import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.datasource.DataSourceRealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.jdbc.JDBCRealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.memory.MemoryRealmPropertyGroup;

public class _ContextElementsGenerator {
  /**
   * Global IDE setting in group "tomcat4x", defaulting to true; it is read on every call, so a
   * change takes effect the next time a context is generated.
   */
  static final GlobalBooleanProperty reloadableContext = new GlobalBooleanProperty("tomcat4x", "reloadable.context", true); 
  /**
   * The attributes are set in a fixed order. `workDir` resolves "work" plus the context path under
   * the launcher's working directory, so a context path of "/shop" gives "work/shop". `debug` is
   * always "0".
   */
  public static Element generateContextElement_40(ServerLauncher launcher, WebAppWrapper webAppWrapper) throws VetoException {  
    //<Context path="" docBase="" reloadable="" debug="0" workDir="">
    Element context = new Element("Context");
    //取 contextroot
    context.setAttribute("path", webAppWrapper.getContextPath());
    //docbase
    context.setAttribute("docBase", 
    webAppWrapper.getRootDirectory(launcher.getProject()).getFileObject().getAbsolutePath());    
    //reloadable
    context.setAttribute("reloadable", String.valueOf(reloadableContext.getBoolean()));
    //debug
    context.setAttribute("debug", "0");
    //workdir
    context.setAttribute("workDir", launcher.getCurrentWorkingDirectory().getRelativeUrl("work" + webAppWrapper.getContextPath()).getFileObject().getAbsolutePath());
    //realm 
    //取模組層次屬性
    WebModuleNode webModuleNode =  WebModuleUtils.getWebModuleNode(launcher.getProject(), webAppWrapper);
    //取realm type
    switch(RealmPropertyGroup.REALM_TYPE.getIntegerValue(webModuleNode)) {
      // Realm type 1 means a JDBC realm. Any other value besides 1, 2 and 3 falls to `default`,
      // and no `Realm` element is added.
      case 1 : {
        Element element = new Element("Realm");
        //designed for JDBC realm
        for(int i = 0; i < JDBCRealmPropertyGroup.Properties.length; i++) {
          // Only non-empty property values become attributes, so an unset property is left out of
          // the element instead of being written as an empty attribute.
          if(JDBCRealmPropertyGroup.Properties[i].getValue(webModuleNode).length() > 0) {
            element.setAttribute(JDBCRealmPropertyGroup.Properties[i].getPropertyName(), JDBCRealmPropertyGroup.Properties[i].getValue(webModuleNode));
          }
        }
        context.addContent(element);
        break;
      } 
      // Realm type 2 follows the same copy-if-non-empty pattern, using the data source realm
      // properties.
      case 2 : {
        Element element = new Element("Realm");
        //designed for DataSource realm
        for(int i = 0; i < DataSourceRealmPropertyGroup.Properties.length; i++) {
          if(DataSourceRealmPropertyGroup.Properties[i].getValue(webModuleNode).length() > 0) {
            element.setAttribute(DataSourceRealmPropertyGroup.Properties[i].getPropertyName(), DataSourceRealmPropertyGroup.Properties[i].getValue(webModuleNode));
          }
        }
        context.addContent(element);
        break;
      } 
      // Realm type 3 uses the memory realm properties, in the same way.
      case 3 : {
        Element element = new Element("Realm");
        //designed for memory realm
        for(int i = 0; i < MemoryRealmPropertyGroup.Properties.length; i++) {
          if(MemoryRealmPropertyGroup.Properties[i].getValue(webModuleNode).length() > 0) {
            element.setAttribute(MemoryRealmPropertyGroup.Properties[i].getPropertyName(), MemoryRealmPropertyGroup.Properties[i].getValue(webModuleNode));
          }
        }
        context.addContent(element);
        break;
      } 
      default:
        break;
    }   
    //Logger
    if(LoggerPropertyGroup.Enable.getValue(webModuleNode).equals("1")) {
      // The `Logger` element is added only when the module's `Enable` value is exactly "1". It
      // uses the 4.x logger property list.
      Element element = new Element("Logger");
      for(int i = 0; i < LoggerPropertyGroup.Properties4x.length; i++) {
        if(LoggerPropertyGroup.Properties4x[i].getValue(webModuleNode).length() > 0) {
          element.setAttribute(LoggerPropertyGroup.Properties4x[i].getPropertyName(), LoggerPropertyGroup.Properties4x[i].getValue(webModuleNode));
        }
      }        
      // `moduleName` is set after the loop, so it replaces any attribute of the same name copied
      // from the properties.
      element.setAttribute("moduleName", webModuleNode.getName());
      context.addContent(element);
    }
    return context;      
  }

  /**
   * Tomcat 4.1 needs nothing beyond the 4.0 element.
   */
  public static Element generateContextElement_41(ServerLauncher launcher, WebAppWrapper webAppWrapper) throws VetoException {
    return generateContextElement_40(launcher, webAppWrapper);
  }

  /**
   * Tomcat 5.0 also reuses the 4.0 element as is.
   */
  public static Element generateContextElement_50(ServerLauncher launcher, WebAppWrapper webAppWrapper) throws VetoException {
    return generateContextElement_40(launcher, webAppWrapper);
  }

  /**
   * Links project-level resources into the context. Each link's `name` and `global` are both the
   * node's display name, so the web app sees a global resource under that same name.
   */
  public static Element generateContextElement_55(ServerLauncher launcher, WebAppWrapper webAppWrapper) throws VetoException {
    Element context = generateContextElement_40(launcher, webAppWrapper);    
    // The casts in the loops below rely on `findNodes` returning only nodes of the requested
    // class.
    LightweightNode[] javaBeanNodes = launcher.getProject().findNodes(JavaBeanNode.class);
    JavaBeanNode javaBeanNode = null;
    LightweightNode[] datasourceNodes = launcher.getProject().findNodes(DataSourceNode.class);
    DataSourceNode datasourceNode = null;
    LightweightNode[] mailSessionNodes = launcher.getProject().findNodes(MailSessionNode.class);
    MailSessionNode mailSessionNode = null;
    Element resourceLink = null;
    for(int i = 0; i < javaBeanNodes.length; i++) {
      javaBeanNode = (JavaBeanNode) javaBeanNodes[i];
      // Nodes that are not persistent, or that have no setting node, are skipped silently and
      // produce no link.
      if(javaBeanNode.isPersistent()) {
        JavaBeanSettingNode javaBeanSettingNode = javaBeanNode.getJavaBeanSettingNode();
        if(javaBeanSettingNode != null) {
          resourceLink = new Element("ResourceLink");
          resourceLink.setAttribute("name", javaBeanNode.getDisplayName());
          resourceLink.setAttribute("global", javaBeanNode.getDisplayName());
          // For a JavaBean, the link type comes from the `ClassName` property of its setting node.
          resourceLink.setAttribute("type", JavaBeanSettingNodePropertyGroup.ClassName.getValue(javaBeanSettingNode));
          context.addContent(resourceLink);
        }
      }
    }
    for(int i = 0; i < datasourceNodes.length; i++) {
      datasourceNode = (DataSourceNode) datasourceNodes[i];
      if(datasourceNode.isPersistent()) {
        DataSourceSettingNode dataSourceSettingNode = datasourceNode.getDataSourceSettingNode();
        if(dataSourceSettingNode != null) {
          resourceLink = new Element("ResourceLink");
          resourceLink.setAttribute("name", datasourceNode.getDisplayName());
          resourceLink.setAttribute("global", datasourceNode.getDisplayName());
          // Data source links always carry the `javax.sql.DataSource` type.
          resourceLink.setAttribute("type", "javax.sql.DataSource");
          context.addContent(resourceLink);
        }
      }
    }
    for(int i = 0; i < mailSessionNodes.length; i++) {
      mailSessionNode = (MailSessionNode) mailSessionNodes[i];
      if(mailSessionNode.isPersistent()) {
        MailSessionSettingNode mailSessionSettingNode = mailSessionNode.getMailSessionSettingNode();
        if(mailSessionSettingNode != null) {
          resourceLink = new Element("ResourceLink");
          resourceLink.setAttribute("name", mailSessionNode.getDisplayName());
          resourceLink.setAttribute("global", mailSessionNode.getDisplayName());
          // Mail session links always carry the `javax.mail.Session` type.
          resourceLink.setAttribute("type", "javax.mail.Session");
          context.addContent(resourceLink);
        }
      }
    }
    return context;      
  }
}
