/*
 * A tool action that keeps at most one Jalopy settings frame open and saves the chosen profile to
 * the project when that frame closes. The first call loads the active project's profile, or the
 * default project's, into the profile manager, builds the frame, and attaches a
 * SettingsWindowListener. Later calls only restore and focus the existing frame. On close,
 * setingWindow_windowClosed stores the profile, drops the frame reference so the next call builds
 * a new one, and brings the browser window forward.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

/**
 * Define the JalopyToolAction.
 */
public class JalopyToolAction extends BrowserAction
{
    /**
     * Non-null only while a settings frame is open; it decides between reusing a frame and
     * creating one.
     */
    private JFrame settingsFrame = null;
    private WindowAdapter setingWindowListener = new SettingsWindowListener(
        this);

    /**
     * Creates a new JalopyToolAction object.
     */
    public JalopyToolAction()
    {
        super(Resource.getString("Jalopy.Action.Tool"));
        this.setSmallIcon(Resource.JALOPY_ICON);
    }

    /**
     * 程式進入點，開啟或顯示 Jalopy 設定視窗
     */
    @Override
    public void actionPerformed(Browser browser)
    {
        if (this.settingsFrame != null)
        {
            // A minimized frame is restored to normal before it is shown and focused.
            if (this.settingsFrame.getState() == Frame.ICONIFIED)
            {
                this.settingsFrame.setState(Frame.NORMAL);
            }

            this.settingsFrame.setVisible(true);
            this.settingsFrame.requestFocus();

            return;
        }

        // The project's profile is loaded into the manager before the frame is created, so the
        // frame opens on that profile.
        JalopyManager.getProfileManager()
            .setProfile(browser.getActiveProject() == null ?
                        Browser.getDefaultProject() :
                        browser.getActiveProject());
        this.settingsFrame =
            JalopyManager.getProfileManager().createSettingsFrame();
        this.settingsFrame.addWindowListener(this.setingWindowListener);
        this.settingsFrame.setVisible(true);
    }

    public void setingWindow_windowClosed(WindowEvent e)
    {
        // Deferred to the event queue so the work runs after the close event has been handled.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Saves the manager's current profile into JALOPY_PROFILE of the active
                    // project, or of the default project when no browser or project is active,
                    // matching the choice made in actionPerformed.
                    FormattingExtPropertyGroup.JALOPY_PROFILE.setValue(
                        Browser.getActiveBrowser() == null ||
                        Browser.getActiveBrowser().getActiveProject() == null ?
                        Browser.getDefaultProject() :
                        Browser.getActiveBrowser().getActiveProject(),
                        JalopyManager.getProfileManager().getProfile());
                    JalopyToolAction.this.settingsFrame.
                                          removeWindowListener(
                                              JalopyToolAction.this.
                                                  setingWindowListener);
                    // Clearing the reference makes the next actionPerformed build a new frame
                    // instead of reusing the closed one.
                    JalopyToolAction.this.settingsFrame = null;

                    // Restores the IDE window from minimized and gives it focus again.
                    if (Browser.getActiveBrowser() != null)
                    {
                        if (Browser.getActiveBrowser().getState() ==
                            Frame.ICONIFIED)
                        {
                            Browser.getActiveBrowser().setState(Frame.NORMAL);
                        }

                        Browser.getActiveBrowser().setVisible(true);
                        Browser.getActiveBrowser().requestFocus();
                    }
                }
            });
    }
}
