package de.belvera.jalopy.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands every event to the owning dialog through the static b(dialog); the
 * event itself is never inspected.
 */
class SettingsDialogExt$2 implements ActionListener
{
    //~ Instance/static variables ----------------------------------------------

    private final SettingsDialogExt dialog;

    //~ Constructors -----------------------------------------------------------

    private SettingsDialogExt$2(SettingsDialogExt settingsdialogext)
    {
        dialog = settingsdialogext;
    }

    //~ Methods ----------------------------------------------------------------

    public void actionPerformed(ActionEvent event)
    {
        SettingsDialogExt.b(dialog);
    }

    /**
     * Creates a new SettingsDialogExt$2 object.
     * @param settingsdialogext SettingsDialogExt
     * @param settingsdialogext6 SettingsDialogExt$6
     */
    SettingsDialogExt$2(SettingsDialogExt settingsdialogext,
        SettingsDialogExt$6 settingsdialogext6)
    {
        // The SettingsDialogExt$6 argument is ignored; it only selects this overload, which
        // delegates to the private constructor.
        this(settingsdialogext);
    }
}
