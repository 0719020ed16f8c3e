/*
 * Server connection built from a saved `ServerInfo` that keeps the info's description and uses it
 * as the display label.
 */
package tw.net.garnera.starteam.ext;

import com.starbase.starteam.Server;
import com.starbase.starteam.ServerInfo;

public class ServerExt extends Server {

  private String description = null;
  private ServerInfo serverInfo = null;

  public ServerExt(ServerInfo serverInfo) {
    // The endpoint must be a numeric port string, or `parseInt` throws `NumberFormatException`.
    super(serverInfo.getHost(), Integer.parseInt(serverInfo.getEndpoint()), serverInfo.getEncryption(), serverInfo.isCompression(), serverInfo.getConnectionType());
    this.serverInfo = serverInfo;
    setDescription(serverInfo.getDescription());
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String toString(){
    // Appends the logged-on user's name in parentheses, for example "Main(admin)". When not logged
    // on, only the description is shown.
    return getDescription() + (isLoggedOn() ? "(" + getMyUserAccount().getLogOnName() + ")" : "");
  }
}
