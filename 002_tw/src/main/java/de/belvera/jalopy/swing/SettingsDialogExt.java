package de.belvera.jalopy.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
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
        okButton.addActionListener(new SettingsDialogExt$2(this, null));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(event -> close(this));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(preferencesContainer, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        setDefaultCloseOperation(exitOnClose ? EXIT_ON_CLOSE : DISPOSE_ON_CLOSE);
        addWindowListener(new SettingsDialogExt$6(this));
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
    static SettingsContainer a(SettingsDialogExt dialog)
    {
        return dialog.preferencesContainer;
    }

    /** The preview window. */
    static Window a()
    {
        return previewFrame;
    }

    /** OK: stores the pages' settings in the active profile, then closes the frame. */
    static void b(SettingsDialogExt dialog)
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
}
