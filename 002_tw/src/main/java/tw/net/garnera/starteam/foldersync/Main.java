package tw.net.garnera.starteam.foldersync;

import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import javax.swing.UIManager;

/**
 * Standalone entry point.
 */
public class Main {
    public static void main(String[] args) {
        try {
            // Keep the default look and feel if TinyLookAndFeel cannot be set.
            try {
                UIManager.setLookAndFeel(new TinyLookAndFeel());
            }
            catch (Exception e) {
            }
            catch (Error e) {
            }

            new MainFrame(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
