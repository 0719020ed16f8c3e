// Stand-in for the IDE's OpenTools API: the project's server choice (Project Properties > Server).
package com.borland.jbuilder.server;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class ServerPropertyGroup implements PropertyGroup {

  /** The full name ("Tomcat 5.0") of the project's server. */
  public static final NodeProperty SERVER = new NodeProperty("serverservices", "server", "");

  /** The JSP/servlet service of the project's server, or null when it has none. */
  public static JspServletService getJspServletService(Project project) {
    Server server = ServerManager.getServer(SERVER.getValue(project));
    return server == null ? null : server.getJspServletService();
  }

  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(final Object topic) {
    if (!(topic instanceof Project))
      return null;
    return new PropertyPageFactory("Server") {
      public PropertyPage createPropertyPage() {
        final JComboBox servers = new JComboBox(ServerManager.getServers());
        servers.insertItemAt("", 0);
        PropertyPage page = new PropertyPage() {
          public void readProperties() {
            Server server = ServerManager.getServer(SERVER.getValue((Project) topic));
            servers.setSelectedItem(server == null ? "" : (Object) server);
          }

          public void writeProperties() {
            SERVER.setValue((Project) topic, servers.getSelectedItem().toString());
          }

          public HelpTopic getHelpTopic() {
            return null;
          }
        };
        page.setLayout(new FlowLayout(FlowLayout.LEFT));
        page.add(new JLabel("Server for JSP/Servlets:"));
        page.add(servers);
        return page;
      }
    };
  }
}
