/*
 * Logs on to a server as a Runnable task for the main frame, then, if asked, passes the same
 * credentials to two toolbar interfaces. On success it hides the wait dialog, enables logoff and
 * refresh, and triggers a refresh. On failure it hides the dialog, shows the exception message and
 * re-enables logon.
 */
package tw.net.garnera.starteam.foldersync;

import com.starbase.toolbar.SBToolbarIF;

import javax.swing.JOptionPane;

import tw.net.garnera.starteam.ext.ServerExt;

class LogonTask implements Runnable {
    ServerExt server = null;
    String userName = null;
    String password = null;
    boolean rememberCredentials = true;
    private final MainFrame owner;
    
    LogonTask(MainFrame owner, ServerExt server, String userName, String password,
              boolean rememberCredentials) {
      this.owner = owner;
      this.server = server;
      this.userName = userName;
      this.password = password;
      this.rememberCredentials = rememberCredentials;
    }

    public void run() {
      try {
        // Throws on failure, which skips the toolbar and control updates and goes straight to the
        // catch branch.
        server.logOn(userName, password);
        if (rememberCredentials) {
          // The two toolbar blocks are independent, and any Exception or Error in either is
          // ignored, so toolbar trouble never turns a successful logon into an error.
          try {
            if (!SBToolbarIF.sbToolbarIsRunning())
              SBToolbarIF.startSBToolbar();
  
            SBToolbarIF.setToolbarCredentials(server.getAddress(),
                                              String.valueOf(server.getPort()),
                                              userName, password);
          } catch (Exception |Error e1) {}
          try {
            if (!com.borland.starteam.gui.model.SBToolbarIF.sbToolbarIsRunning())
              com.borland.starteam.gui.model.SBToolbarIF.startSBToolbar();

            com.borland.starteam.gui.model.SBToolbarIF.setToolbarCredentials(server.getAddress(),
                                              String.valueOf(server.getPort()),
                                              userName, password);
          } catch (Exception |Error e1) {}
        }

        owner.waitDialog.setVisible(false);
        owner.comboBoxServerList.repaint();
        owner.buttonLogoff.setEnabled(true);
        owner.buttonRefresh.setEnabled(true);
        // Runs the refresh button's action as if the user had clicked it.
        owner.buttonRefresh.doClick();
      } catch (Exception e) {
        owner.waitDialog.setVisible(false);
        JOptionPane.showMessageDialog(owner,
                                      e.getMessage(), "Logon error!",
                                      JOptionPane.ERROR_MESSAGE);
        // Logon is re-enabled only on failure, so the user can retry.
        owner.buttonLogon.setEnabled(true);
      }
    }
}
