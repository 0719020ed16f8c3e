package de.belvera.jalopy.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Jalopy's settings pages in a frame of their own, so that they can stay open beside the IDE.
 * OK takes the pages into the active profile; OK, Cancel and the close box all close the frame
 * through windowClosing, which disposes the pages and their preview window.
 */
public class SettingsDialogExt extends JFrame
{
    //~ Instance/static variables ----------------------------------------------

    /** The preview window of the pages last made. */
    private static Window previewFrame;

    private final SettingsContainer preferencesContainer;

    //~ Constructors -----------------------------------------------------------

    private SettingsDialogExt(boolean exitOnClose)
    {
        super("Jalopy Settings");
        preferencesContainer = new SettingsContainer(this);
        previewFrame = preferencesContainer.getPreview();

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new OkButtonListener(this));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(event -> close(this));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(preferencesContainer, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        setDefaultCloseOperation(exitOnClose ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
        addWindowListener(new FrameWindowListener(this));
        pack();
    }

    //~ Methods ----------------------------------------------------------------

    /**
     * Creates the settings frame of the active profile.
     *
     * @param exitOnClose true: closing the frame ends the program (Jalopy run on its own).
     *
     * @return the frame, not yet shown.
     */
    public static JFrame createSettingsFrame(boolean exitOnClose)
    {
        SettingsDialogExt frame = new SettingsDialogExt(exitOnClose);
        frame.setLocationRelativeTo(null);
        return frame;
    }

    /** The settings pages of the frame. */
    static SettingsContainer getPreferencesContainer(SettingsDialogExt dialog)
    {
        return dialog.preferencesContainer;
    }

    /** The preview window. */
    static Window getPreviewFrame()
    {
        return previewFrame;
    }

    /** OK: stores the pages' settings in the active profile, then closes the frame. */
    static void okPressed(SettingsDialogExt dialog)
    {
        try
        {
            dialog.preferencesContainer.updateSettings();
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(dialog, ex.getMessage(), "Jalopy", JOptionPane.ERROR_MESSAGE);
            return;
        }
        close(dialog);
    }

    private static void close(SettingsDialogExt dialog)
    {
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    }

    //~ Inner Classes ----------------------------------------------------------

    /**
     * Action listener that hands every event to the owning dialog through the static
     * okPressed(dialog); the event itself is never inspected.
     */
    private static class OkButtonListener implements ActionListener
    {
        private final SettingsDialogExt dialog;

        OkButtonListener(SettingsDialogExt dialog)
        {
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent event)
        {
            SettingsDialogExt.okPressed(dialog);
        }
    }

    private static class FrameWindowListener extends WindowAdapter
    {
        private final SettingsDialogExt dialog;

        FrameWindowListener(SettingsDialogExt dialog)
        {
            this.dialog = dialog;
        }

        public void windowOpened(WindowEvent event)
        {
            // windowOpened fires only the first time the window is made visible, so this runs once per
            // window.
            SettingsDialogExt.getPreferencesContainer(dialog).displayPreview();
        }

        /**
         * Both disposals run in this order.
         */
        public void windowClosing(WindowEvent event)
        {
            SettingsDialogExt.getPreferencesContainer(dialog).dispose();
            SettingsDialogExt.getPreviewFrame().dispose();
        }
    }
}
