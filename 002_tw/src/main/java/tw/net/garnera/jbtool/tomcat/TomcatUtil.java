/*
 * Decides whether the project's configured JSP/servlet server is a Tomcat release this tool works
 * with, by reading the server's name and version from the project's JSP/servlet service. Both
 * checks compare the name case-insensitively with "tomcat", and any exception during the lookup
 * becomes false.
 */
package tw.net.garnera.jbtool.tomcat;

import com.borland.jbuilder.server.ServerPropertyGroup;
import com.borland.primetime.node.Project;

public class TomcatUtil {

    public TomcatUtil() {
    }

    public static boolean isSupport(Project project) {
        try {
            String serverName = ServerPropertyGroup.getJspServletService(project).getServer().getName();
            String serverVersion = ServerPropertyGroup.getJspServletService(project).getServer().getVersion();
            if ("tomcat".equalsIgnoreCase(serverName)) {
                // Only the first character of the version is tested, so "4.1.31" and "5.5.9" pass
                // while "6.0" does not.
                return serverVersion.startsWith("4") || serverVersion.startsWith("5");
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isSupport(Project project, String version) {
        try {
            String serverName = ServerPropertyGroup.getJspServletService(project).getServer().getName();
            String serverVersion = ServerPropertyGroup.getJspServletService(project).getServer().getVersion();
            if ("tomcat".equalsIgnoreCase(serverName)) {
                // Plain String comparison: a server version of "5.5.9" against "5.0" gives true,
                // and "4.1" against "5.0" gives false.
                return serverVersion.compareTo(version) >= 0;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

}
