/*
 * Builds the naming-resource parts of a Tomcat server configuration from an IDE project, and
 * handles housekeeping before and after a server run. Each generate method asks the launcher's
 * project for its JavaBean, data source and mail session nodes. It keeps only persistent nodes
 * that have a settings node, and turns each one into DOM elements that the caller's Document
 * creates but leaves unattached. The 4.0 form nests ResourceParams under DefaultContext. The 4.1
 * and 5.0 forms put Resource plus ResourceParams under GlobalNamingResources and point
 * DefaultContext at them with ResourceLink, while 5.5 folds the parameters into Resource
 * attributes. preStart copies a tools jar into the server and can empty the work directory,
 * postStop removes that jar again, and getWorkDirectory picks a per-project directory. The only
 * shared state is two static file filters, which hold no data.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.server.JspServletService;
import com.borland.jbuilder.server.Server;
import com.borland.jbuilder.server.ServerLauncher;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNodePropertyGroup;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceSettingNode;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceSettingNodePropertyGroup;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionNode;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionSettingNode;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionSettingNodePropertyGroup;

/**
 * A facility class for ServerLauncher with version specific implementations
 * for Tomcat 4.0, 4.1, 5.0 and 5.5 (methods suffixed _40, _41, _50 and _55).
 */
public class _ServerLauncher {

    /**
     * Accepts only directories, so cleanWorkDirectory can list the subdirectories to recurse into
     * before it touches any files.
     */
    private static FileFilter directoryFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.isDirectory();
        }

    };

    /**
     * Accepts only regular files, so the second pass of cleanWorkDirectory never sees the
     * subdirectories it has already handled.
     */
    private static FileFilter fileFilter = new FileFilter() {
        public boolean accept(File file) {
            return file.isFile();
        }

    };

    /**
     * This is the implementation for Tomcat 4.0.x.
     */
    public static Element generateDefaultContextElement_40(ServerLauncher launcher, Document document) {
        // Each findNodes call returns the project's nodes of one class, and the casts in the loops
        // below rely on that. The three queries are independent, so an empty array just skips its
        // loop.
        LightweightNode[] javaBeanNodes = launcher.getProject().findNodes(
                JavaBeanNode.class);
        JavaBeanNode javaBeanNode = null;

        LightweightNode[] dataSourceNodes = launcher.getProject().findNodes(
                DataSourceNode.class);
        DataSourceNode dataSourceNode = null;

        LightweightNode[] mailSessionNodes = launcher.getProject().findNodes(
                MailSessionNode.class);
        MailSessionNode mailSessionNode = null;

        // The returned DefaultContext is created by the given document but not inserted into it.
        // The caller must append it to a node of that same document, since DOM rejects nodes owned
        // by another document.
        Element defaultContextElement = document.createElement("DefaultContext");
        // These element variables are reused for every resource, and each is reassigned before
        // use. An element built for one node therefore never ends up under another node's entry.
        Element resourceElement = null;
        Element resourceParamsElement = null;
        Element parameterElement = null;
        Element nameElement = null;
        Element valueElement = null;

        // JavaBean Resource(s)
        for (int i = 0; i < javaBeanNodes.length; i++) {
            // Nodes that are not persistent, or whose settings node is null, are skipped entirely
            // and produce neither a Resource nor a ResourceParams.
            javaBeanNode = (JavaBeanNode) javaBeanNodes[i];
            if (javaBeanNode.isPersistent()) {
                JavaBeanSettingNode cns = javaBeanNode.getJavaBeanSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", javaBeanNode.getDisplayName());
                    resourceElement.setAttribute("auth", "Container");
                    // A bean's Resource type comes from the configured class name, unlike the
                    // fixed interface types written for data sources and mail sessions.
                    resourceElement.setAttribute("type", JavaBeanSettingNodePropertyGroup.ClassName.getValue(cns));
                    // Resource and its ResourceParams are appended as siblings, and they are
                    // paired only by carrying the same name attribute, the node's display name.
                    defaultContextElement.appendChild(resourceElement);

                    resourceParamsElement = document.createElement("ResourceParams");
                    resourceParamsElement.setAttribute("name", javaBeanNode.getDisplayName());
                    // Names and values are parallel arrays. parameterValues must have at least as
                    // many entries as parameterNames, or the lookup by index below throws
                    // ArrayIndexOutOfBoundsException.
                    String[] parameterNames = JavaBeanSettingNodePropertyGroup.ParameterName.getValues(cns);
                    String[] parameterValues = JavaBeanSettingNodePropertyGroup.ParameterValue.getValues(cns);
                    for (int j = 0; j < parameterNames.length; j++) {
                        // Rows with an empty name are skipped whatever their value. Example: names
                        // {"a", "", "b"} with values {"1", "x", "2"} write two parameter elements,
                        // a=1 and b=2. Duplicate names each get their own parameter element.
                        if (parameterNames[j].length() > 0) {
                            parameterElement = document.createElement("parameter");
                            resourceParamsElement.appendChild(parameterElement);

                            nameElement = document.createElement("name");
                            nameElement.appendChild(document.createTextNode(parameterNames[j]));
                            parameterElement.appendChild(nameElement);

                            valueElement = document.createElement("value");
                            valueElement.appendChild(document.createTextNode(parameterValues[j]));
                            parameterElement.appendChild(valueElement);
                        }
                    }
                    // ResourceParams is appended even when every name was empty, which leaves an
                    // element with no children.
                    defaultContextElement.appendChild(resourceParamsElement);
                }
            }
        }

        // DataSource Resource(s)
        for (int i = 0; i < dataSourceNodes.length; i++) {
            dataSourceNode = (DataSourceNode) dataSourceNodes[i];
            if (dataSourceNode.isPersistent()) {
                DataSourceSettingNode cns = dataSourceNode.getDataSourceSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", dataSourceNode.getDisplayName());
                    resourceElement.setAttribute("auth", "Container");
                    // Data sources always get the fixed type javax.sql.DataSource, whatever their
                    // settings say.
                    resourceElement.setAttribute("type", "javax.sql.DataSource");
                    defaultContextElement.appendChild(resourceElement);

                    resourceParamsElement = document.createElement("ResourceParams");
                    resourceParamsElement.setAttribute("name", dataSourceNode.getDisplayName());

                    // the first property is always written
                    parameterElement = document.createElement("parameter");
                    resourceParamsElement.appendChild(parameterElement);

                    nameElement = document.createElement("name");
                    nameElement.appendChild(document
                            .createTextNode(DataSourceSettingNodePropertyGroup.Properties[0].getPropertyName()));
                    parameterElement.appendChild(nameElement);

                    valueElement = document.createElement("value");
                    valueElement.appendChild(document.createTextNode(DataSourceSettingNodePropertyGroup.Properties[0]
                            .getValue(cns)));
                    parameterElement.appendChild(valueElement);

                    // Later properties are written only when the trimmed value differs from the
                    // default. Example: a default of "" and a value of "  " trims to "" and is
                    // skipped, while " 10 " is written as "10". The default is not trimmed, so a
                    // default with surrounding spaces can never match and its property is always
                    // written.
                    for (int j = 1; j < DataSourceSettingNodePropertyGroup.Properties.length; j++) {
                        String v = DataSourceSettingNodePropertyGroup.Properties[j].getDefaultValue();
                        String pv = DataSourceSettingNodePropertyGroup.Properties[j].getValue(cns).trim();
                        if (!v.equals(pv)) {
                            parameterElement = document.createElement("parameter");
                            resourceParamsElement.appendChild(parameterElement);

                            nameElement = document.createElement("name");
                            nameElement.appendChild(document
                                    .createTextNode(DataSourceSettingNodePropertyGroup.Properties[j].getPropertyName()));
                            parameterElement.appendChild(nameElement);

                            valueElement = document.createElement("value");
                            valueElement.appendChild(document.createTextNode(pv));
                            parameterElement.appendChild(valueElement);
                        }
                    }
                    // Appended even when only property 0 was written.
                    defaultContextElement.appendChild(resourceParamsElement);
                }
            }
        }

        // MailSession Resource(s)
        for (int i = 0; i < mailSessionNodes.length; i++) {
            mailSessionNode = (MailSessionNode) mailSessionNodes[i];
            if (mailSessionNode.isPersistent()) {
                MailSessionSettingNode cns = mailSessionNode.getMailSessionSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", mailSessionNode.getDisplayName());
                    resourceElement.setAttribute("auth", "Container");
                    resourceElement.setAttribute("type", "javax.mail.Session");
                    defaultContextElement.appendChild(resourceElement);

                    resourceParamsElement = document.createElement("ResourceParams");
                    resourceParamsElement.setAttribute("name", mailSessionNode.getDisplayName());

                    // Only the displayedProperties list is read here, so any mail session property
                    // outside that list is never written.
                    for (int j = 0; j < MailSessionSettingNodePropertyGroup.displayedProperties.length; j++) {
                        // A property is written whenever its value is non-empty. Unlike data
                        // sources there is no default comparison and no trimming, so a value of a
                        // single space is written as is.
                        if (MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns).length() > 0) {
                            parameterElement = document.createElement("parameter");
                            resourceParamsElement.appendChild(parameterElement);

                            nameElement = document.createElement("name");
                            nameElement.appendChild(document.createTextNode(MailSessionSettingNodePropertyGroup.displayedProperties[j]
                                    .getPropertyName()));
                            parameterElement.appendChild(nameElement);

                            valueElement = document.createElement("value");
                            valueElement.appendChild(document
                                    .createTextNode(MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns)));
                            parameterElement.appendChild(valueElement);
                        }
                    }
                    // Appended even when no mail property had a value, which gives an empty
                    // ResourceParams.
                    defaultContextElement.appendChild(resourceParamsElement);
                }
            }
        }
        // The three loops run in the order beans, data sources, mail sessions. The result's
        // children are therefore grouped by kind, and within a kind they follow findNodes order.
        return defaultContextElement;
    }

    /**
     * Builds a DefaultContext with one ResourceLink per persistent bean, data source and mail
     * session node that has a settings node. It uses the same filters, order and type values as
     * generateGlobalNamingResourcesElement_41, so each link matches one Resource that method
     * emits. No parameters are written here, because they live with the global Resource.
     */
    public static Element generateDefaultContextElement_41(ServerLauncher launcher, Document document) {

		    LightweightNode[] javaBeanNodes = launcher.getProject().findNodes(
				       JavaBeanNode.class);
            JavaBeanNode javaBeanNode = null;

            LightweightNode[] dataSourceNodes = launcher.getProject().findNodes(
	               DataSourceNode.class);
            DataSourceNode dataSourceNode = null;

            LightweightNode[] mailSessionNodes = launcher.getProject().findNodes(
	               MailSessionNode.class);
	    MailSessionNode mailSessionNode = null;

            Element defaultContextElement = document.createElement("DefaultContext");
            Element resourceLinkElement = null;

            // JavaBean Resource Link(s)
            for (int i = 0; i < javaBeanNodes.length; i++) {
                javaBeanNode = (JavaBeanNode) javaBeanNodes[i];
                if (javaBeanNode.isPersistent()) {
                JavaBeanSettingNode cns = javaBeanNode.getJavaBeanSettingNode();
                if (cns != null) {

                    resourceLinkElement = document.createElement("ResourceLink");
                    resourceLinkElement.setAttribute("name", javaBeanNode.getDisplayName());
                    // name and global are both the display name, so the link exposes the global
                    // resource under its own name. Renaming either side alone leaves the link
                    // pointing at nothing.
                    resourceLinkElement.setAttribute("global", javaBeanNode.getDisplayName());
		    resourceLinkElement.setAttribute("type", JavaBeanSettingNodePropertyGroup.ClassName.getValue(cns));
                    defaultContextElement.appendChild(resourceLinkElement);

                }
               }
            }

            // DataSource Resource Link(s)
            for (int i = 0; i < dataSourceNodes.length; i++) {
                dataSourceNode = (DataSourceNode) dataSourceNodes[i];
                if (dataSourceNode.isPersistent()) {
                DataSourceSettingNode cns = dataSourceNode.getDataSourceSettingNode();
                if (cns != null) {

                    resourceLinkElement = document.createElement("ResourceLink");
                    resourceLinkElement.setAttribute("name", dataSourceNode.getDisplayName());
                    resourceLinkElement.setAttribute("global", dataSourceNode.getDisplayName());
                    resourceLinkElement.setAttribute("type", "javax.sql.DataSource");
                    defaultContextElement.appendChild(resourceLinkElement);

              }
             }
          }

            // MailSession Resource Link(s)
            for (int i = 0; i < mailSessionNodes.length; i++) {
                mailSessionNode = (MailSessionNode) mailSessionNodes[i];
                if (mailSessionNode.isPersistent()) {
                MailSessionSettingNode cns = mailSessionNode.getMailSessionSettingNode();
                if (cns != null) {

                   resourceLinkElement = document.createElement("ResourceLink");
                   resourceLinkElement.setAttribute("name", mailSessionNode.getDisplayName());
                   resourceLinkElement.setAttribute("global", mailSessionNode.getDisplayName());
                   resourceLinkElement.setAttribute("type", "javax.mail.Session");
                   defaultContextElement.appendChild(resourceLinkElement);

              }
             }
          }

            return defaultContextElement;
    }

    /**
     * Tomcat 5.0 reuses the 4.1 link form unchanged, so any change to
     * generateDefaultContextElement_41 also changes the 5.0 output.
     */
    public static Element generateDefaultContextElement_50(ServerLauncher launcher, Document document) {

		    return generateDefaultContextElement_41(launcher, document);
    }

    /**
     * Builds GlobalNamingResources with a Resource and a sibling ResourceParams for each
     * persistent node that has a settings node. It uses the same nested parameter, name and value
     * shape as generateDefaultContextElement_40, and follows its rules for beans and mail
     * sessions.
     */
    public static Element generateGlobalNamingResourcesElement_41(ServerLauncher launcher, Document document) {

		    LightweightNode[] javaBeanNodes = launcher.getProject().findNodes(
				       JavaBeanNode.class);
            JavaBeanNode javaBeanNode = null;

            LightweightNode[] dataSourceNodes = launcher.getProject().findNodes(
	               DataSourceNode.class);
            DataSourceNode dataSourceNode = null;

            LightweightNode[] mailSessionNodes = launcher.getProject().findNodes(
	               MailSessionNode.class);
	    MailSessionNode mailSessionNode = null;

            Element globalNamingResourcesElement = document.createElement("GlobalNamingResources");
            Element resourceElement = null;
            Element resourceParamsElement = null;
            Element parameterElement = null;
            Element nameElement = null;
            Element valueElement = null;

            // JavaBean Resource(s)
            for (int i = 0; i < javaBeanNodes.length; i++) {
                javaBeanNode = (JavaBeanNode) javaBeanNodes[i];
                if (javaBeanNode.isPersistent()) {
                JavaBeanSettingNode cns = javaBeanNode.getJavaBeanSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", javaBeanNode.getDisplayName());
                    resourceElement.setAttribute("auth", "Container");
                    resourceElement.setAttribute("type", JavaBeanSettingNodePropertyGroup.ClassName.getValue(cns));
                    globalNamingResourcesElement.appendChild(resourceElement);

                    resourceParamsElement = document.createElement("ResourceParams");
		    resourceParamsElement.setAttribute("name", javaBeanNode.getDisplayName());
                    // The same parallel-array rule applies as in the 4.0 builder: the values array
                    // must be at least as long as the names array.
                    String[] parameterNames = JavaBeanSettingNodePropertyGroup.ParameterName.getValues(cns);
                    String[] parameterValues = JavaBeanSettingNodePropertyGroup.ParameterValue.getValues(cns);
                    for (int j = 0; j < parameterNames.length; j++) {
                        if (parameterNames[j].length() > 0) {
                            parameterElement = document.createElement("parameter");
                            resourceParamsElement.appendChild(parameterElement);

                            nameElement = document.createElement("name");
                            nameElement.appendChild(document.createTextNode(parameterNames[j]));
                            parameterElement.appendChild(nameElement);

                            valueElement = document.createElement("value");
                            valueElement.appendChild(document.createTextNode(parameterValues[j]));
                            parameterElement.appendChild(valueElement);
                        }
                    }
                    globalNamingResourcesElement.appendChild(resourceParamsElement);
                }
              }
            }

            // DataSource Resource(s)
            for (int i = 0; i < dataSourceNodes.length; i++) {
                dataSourceNode = (DataSourceNode) dataSourceNodes[i];
                if (dataSourceNode.isPersistent()) {
                DataSourceSettingNode cns = dataSourceNode.getDataSourceSettingNode();
                if (cns != null) {

                   resourceElement = document.createElement("Resource");
                   resourceElement.setAttribute("name", dataSourceNode.getDisplayName());
                   resourceElement.setAttribute("auth", "Container");
	           resourceElement.setAttribute("type", "javax.sql.DataSource");
                   globalNamingResourcesElement.appendChild(resourceElement);

                   resourceParamsElement = document.createElement("ResourceParams");
                   resourceParamsElement.setAttribute("name", dataSourceNode.getDisplayName());

                   // The loop starts at index 1 and property 0 has no separate write, so unlike
                   // the 4.0 builder, property 0 never appears in the ResourceParams built here.
                   // As there, later properties are written only when their trimmed value differs
                   // from the default.
                   for (int j = 1; j < DataSourceSettingNodePropertyGroup.Properties.length; j++) {
                       String v = DataSourceSettingNodePropertyGroup.Properties[j].getDefaultValue();
                       String pv = DataSourceSettingNodePropertyGroup.Properties[j].getValue(cns).trim();
                       if (!v.equals(pv)) {
                           parameterElement = document.createElement("parameter");
                           resourceParamsElement.appendChild(parameterElement);

                           nameElement = document.createElement("name");
                           nameElement.appendChild(document
                                   .createTextNode(DataSourceSettingNodePropertyGroup.Properties[j].getPropertyName()));
                           parameterElement.appendChild(nameElement);

                           valueElement = document.createElement("value");
                           valueElement.appendChild(document.createTextNode(pv));
                           parameterElement.appendChild(valueElement);
                       }
                   }
                   globalNamingResourcesElement.appendChild(resourceParamsElement);
                }
              }
           }

            // MailSession Resource(s)
            for (int i = 0; i < mailSessionNodes.length; i++) {
                mailSessionNode = (MailSessionNode) mailSessionNodes[i];
                if (mailSessionNode.isPersistent()) {
                MailSessionSettingNode cns = mailSessionNode.getMailSessionSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", mailSessionNode.getDisplayName());
                    resourceElement.setAttribute("auth", "Container");
                    resourceElement.setAttribute("type", "javax.mail.Session");
                    globalNamingResourcesElement.appendChild(resourceElement);

                    resourceParamsElement = document.createElement("ResourceParams");
                    resourceParamsElement.setAttribute("name", mailSessionNode.getDisplayName());

                    // Mail parameters follow the 4.0 rule: every non-empty value is written
                    // untrimmed.
                    for (int j = 0; j < MailSessionSettingNodePropertyGroup.displayedProperties.length; j++) {
                        if (MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns).length() > 0) {
                            parameterElement = document.createElement("parameter");
                            resourceParamsElement.appendChild(parameterElement);

                            nameElement = document.createElement("name");
                            nameElement.appendChild(document.createTextNode(MailSessionSettingNodePropertyGroup.displayedProperties[j]
                                    .getPropertyName()));
                            parameterElement.appendChild(nameElement);

                            valueElement = document.createElement("value");
                            valueElement.appendChild(document
                                    .createTextNode(MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns)));
                            parameterElement.appendChild(valueElement);
                        }
                    }
                    globalNamingResourcesElement.appendChild(resourceParamsElement);
                }
                }
            }

            // Like every element built here, the result is detached, and the caller inserts it
            // into the same document.
            return globalNamingResourcesElement;
    }

    /**
     * Tomcat 5.0 reuses the 4.1 nested ResourceParams layout unchanged.
     */
    public static Element generateGlobalNamingResourcesElement_50(ServerLauncher launcher, Document document) {

		    return generateGlobalNamingResourcesElement_41(launcher, document);
    }

    /**
     * This is the implementation for Tomcat 5.5.x - resource parameters are
     * written as attributes of the Resource element.
     */
    public static Element generateGlobalNamingResourcesElement_55(ServerLauncher launcher, Document document) {

        // The node queries and filters are the same as in the other builders; only the shape of
        // each Resource differs.
        LightweightNode[] javaBeanNodes = launcher.getProject().findNodes(
                JavaBeanNode.class);
        JavaBeanNode javaBeanNode = null;

        LightweightNode[] dataSourceNodes = launcher.getProject().findNodes(
                DataSourceNode.class);
        DataSourceNode dataSourceNode = null;

        LightweightNode[] mailSessionNodes = launcher.getProject().findNodes(
                MailSessionNode.class);
        MailSessionNode mailSessionNode = null;

        Element globalNamingResourcesElement = document.createElement("GlobalNamingResources");
        Element resourceElement = null;

        // JavaBean Resource(s)
        for (int i = 0; i < javaBeanNodes.length; i++) {
            javaBeanNode = (JavaBeanNode) javaBeanNodes[i];
            if (javaBeanNode.isPersistent()) {
                JavaBeanSettingNode cns = javaBeanNode.getJavaBeanSettingNode();
                if (cns != null) {

                    // Unlike the earlier forms, this method sets no auth attribute and creates no
                    // ResourceParams. Everything for a node goes onto this one Resource element.
                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", javaBeanNode.getDisplayName());
                    resourceElement.setAttribute("type", JavaBeanSettingNodePropertyGroup.ClassName.getValue(cns));
                    // Only bean Resources get a fixed factory attribute here; data source and mail
                    // Resources get none from this method.
                    resourceElement.setAttribute("factory", "org.apache.naming.factory.BeanFactory");

                    String[] parameterNames = JavaBeanSettingNodePropertyGroup.ParameterName.getValues(cns);
                    String[] parameterValues = JavaBeanSettingNodePropertyGroup.ParameterValue.getValues(cns);
                    for (int j = 0; j < parameterNames.length; j++) {
                        if (parameterNames[j].length() > 0) {
                            // Parameters become attributes, and setAttribute replaces any existing
                            // value. A parameter named type overwrites the class name set above,
                            // and names {"a", "a"} with values {"1", "2"} leave a="2". A name that
                            // is not a legal XML attribute name makes setAttribute throw a
                            // DOMException.
                            resourceElement.setAttribute(parameterNames[j], parameterValues[j]);
                        }
                    }
                    globalNamingResourcesElement.appendChild(resourceElement);
                }
            }
        }

        // DataSource Resource(s)
        for (int i = 0; i < dataSourceNodes.length; i++) {
            dataSourceNode = (DataSourceNode) dataSourceNodes[i];
            if (dataSourceNode.isPersistent()) {
                DataSourceSettingNode cns = dataSourceNode.getDataSourceSettingNode();
                if (cns != null) {

                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", dataSourceNode.getDisplayName());
                    resourceElement.setAttribute("type", "javax.sql.DataSource");
                    // As in the 4.1 builder, index 0 is skipped. Each later property becomes an
                    // attribute named by getPropertyName only when its trimmed value differs from
                    // the default, so a data source left at its defaults yields only name and
                    // type.
                    for (int j = 1; j < DataSourceSettingNodePropertyGroup.Properties.length; j++) {
                        String v = DataSourceSettingNodePropertyGroup.Properties[j].getDefaultValue();
                        String pv = DataSourceSettingNodePropertyGroup.Properties[j].getValue(cns).trim();
                        if (!v.equals(pv)) {
                            resourceElement.setAttribute(DataSourceSettingNodePropertyGroup.Properties[j]
                                    .getPropertyName(), pv);
                        }
                    }
                    globalNamingResourcesElement.appendChild(resourceElement);
                }
            }
        }

        // MailSession Resource(s)
        for (int i = 0; i < mailSessionNodes.length; i++) {
            mailSessionNode = (MailSessionNode) mailSessionNodes[i];
            if (mailSessionNode.isPersistent()) {
                MailSessionSettingNode cns = mailSessionNode.getMailSessionSettingNode();
                if (cns != null) {
                    resourceElement = document.createElement("Resource");
                    resourceElement.setAttribute("name", mailSessionNode.getDisplayName());
                    resourceElement.setAttribute("type", "javax.mail.Session");
                    for (int j = 0; j < MailSessionSettingNodePropertyGroup.displayedProperties.length; j++) {
                        // Non-empty mail values become attributes untrimmed. getValue is called
                        // twice for each written property, once for the test and once for the
                        // attribute value.
                        if (MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns).length() > 0) {
                            resourceElement.setAttribute(MailSessionSettingNodePropertyGroup.displayedProperties[j]
                                    .getPropertyName(), MailSessionSettingNodePropertyGroup.displayedProperties[j].getValue(cns));
                        }
                    }
                    globalNamingResourcesElement.appendChild(resourceElement);
                }
            }
        }

        return globalNamingResourcesElement;
    }

    /**
     * This is the implementation for the server work directory calculation,
     * relative to the project path and chosen by the WorkDirType setting.
     */
    public static Url getWorkDirectory_40(JBProject project, Server server, Map map) throws VetoException {
        Url workDirectory = null;
        // WorkDirType picks the layout, always relative to the project path. Example: if
        // getVersion returned "5.5" and the runtime port were 8080, value 0 gives Tomcat, 1 gives
        // Tomcat/5.5 and 2 gives Tomcat/5.5-8080.
        switch (TomcatExtPropertyGroup.WorkDirType.getIntegerValue(project, true)) {
        case 0:
            workDirectory = project.getProjectPath().getRelativeUrl("Tomcat");
            break;
        case 1:
            workDirectory = project.getProjectPath().getRelativeUrl("Tomcat/" + server.getVersion());
            break;
        case 2:
            // Only case 2 needs the JSP/servlet service and the map, because its directory name
            // includes the port from getRuntimePortNumber. Two runs of one version on different
            // ports therefore get separate directories.
            JspServletService ss = server.getJspServletService();
            workDirectory = project.getProjectPath().getRelativeUrl(
                    "Tomcat/" + server.getVersion() + "-" + ss.getRuntimePortNumber(map, project));
            break;
        // Any other setting value uses the same per-version layout as case 1 instead of failing.
        default:
            workDirectory = project.getProjectPath().getRelativeUrl("Tomcat/" + server.getVersion());
            break;
        }
        return workDirectory;
    }

    public static Url getWorkDirectory_41(JBProject project, Server server, Map map) throws VetoException {
        // All four versions share one directory layout, so it only needs changing in
        // getWorkDirectory_40.
        return getWorkDirectory_40(project, server, map);
    }

    public static Url getWorkDirectory_50(JBProject project, Server server, Map map) throws VetoException {
        return getWorkDirectory_40(project, server, map);
    }

    public static Url getWorkDirectory_55(JBProject project, Server server, Map map) throws VetoException {
        return getWorkDirectory_40(project, server, map);
    }

    /**
     * This is the implementation for delete of copied tools library file.
     */
    public static void postStop_40(Server server) {
        // Removes the jar that preStart_40 copied into server/lib. If delete returns false, for
        // instance when the file is already gone, deleteOnExit queues the same path for removal
        // when this JVM exits. Any exception, including one from resolving the home directory, is
        // ignored so the stop step still returns normally.
        try {
            if (!server.getHomeDirectory().getRelativeUrl("server/lib/" + MOTSuite.PROD_JAR).getFileObject().delete())
                server.getHomeDirectory().getRelativeUrl("server/lib/" + MOTSuite.PROD_JAR).getFileObject()
                        .deleteOnExit();
        } catch (Exception ex) {
        }
    }

    public static void postStop_41(Server server) {
        // Every version uses the 4.0 cleanup.
        postStop_40(server);
    }

    public static void postStop_50(Server server) {
        postStop_40(server);
    }

    public static void postStop_55(Server server) {
        postStop_40(server);
    }

    /**
     * This is the implementation for copy of tools library file.
     */
    public static void preStart_40(ServerLauncher launcher, Server server) {
        // The source is the jar under the IDE install's lib/ext. The destination is the server's
        // server/lib, the same path that postStop_40 deletes.
        Url tomcatToolsSrc = PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/" + MOTSuite.PROD_JAR);
        Url tomcatToolsDest = server.getHomeDirectory().getRelativeUrl("server/lib/" + MOTSuite.PROD_JAR);

        // A failed copy is ignored and does not prevent the work-directory cleanup below.
        try {
            VFS.copy(tomcatToolsSrc, tomcatToolsDest, false);
        } catch (Exception ex) {
        }
        
	// Cleanup work directory before start of the server
        
        if (TomcatExtPropertyGroup.CleanWorkDir.getBoolean(launcher.getProject(), true)) {
			// Cleanup runs only when the project's CleanWorkDir setting is true. The target is the
			// work folder under the launcher's current working directory, and KeepSessionsData
			// decides whether sessions.ser files survive. Any exception is swallowed, so a partly
			// cleaned directory does not propagate an error out of preStart.
			try {
			    cleanWorkDirectory(launcher.getCurrentWorkingDirectory()
			    			      .getRelativeUrl("work").getFileObject(),
			    		       TomcatExtPropertyGroup.KeepSessionsData.getBoolean(launcher.getProject(), true));
			} catch (Exception ex) {
			}
		}
    }

    public static void preStart_41(ServerLauncher launcher, Server server) {
        // Every version copies the jar and cleans the work directory the same way.
        preStart_40(launcher, server);
    }

    public static void preStart_50(ServerLauncher launcher, Server server) {
        preStart_40(launcher, server);
    }

    public static void preStart_55(ServerLauncher launcher, Server server) {
        preStart_40(launcher, server);
    }

    /**
     * Deletes a directory tree bottom-up: subdirectories are cleaned recursively first, then the
     * directory's files, then the directory itself. A path that is not a directory, including one
     * that does not exist, is left alone. When keepSessionsData is true, a file named sessions.ser
     * in any letter case is kept. Because File.delete fails on a non-empty directory, every
     * directory above a kept file stays too. Example: with work/a/b/sessions.ser kept, work, a and
     * b survive and all other files go.
     */
    private static void cleanWorkDirectory(File workDir, boolean keepSessionsData) {
        if (!workDir.isDirectory()) {
            return;
        }
	// Directories are handled first so that each subdirectory is already empty, or holds only kept
	// files, by the time this level's files and the directory itself are deleted.
	File[] files = workDir.listFiles(directoryFilter);
	for (int i = 0; i < files.length; i++) {
	    cleanWorkDirectory(files[i], keepSessionsData);
	}
	// This second listing runs after the recursion and, through the file filter, returns only the
	// plain files of this level.
	files = workDir.listFiles(fileFilter);
	for (int i = 0; i < files.length; i++) {
            // keep sessions.ser when session data is to be kept
            if (files[i].getName().toLowerCase().equals("sessions.ser") && 
            		 keepSessionsData)
            ;
            else
                    files[i].delete();
        }
        // Delete results are never checked. An entry that cannot be removed stays in place, and
        // the walk still goes on with its siblings.
        workDir.delete();
    }
}
