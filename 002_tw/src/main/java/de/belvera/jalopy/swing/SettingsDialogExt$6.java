package de.belvera.jalopy.swing;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsDialogExt$6 extends WindowAdapter
{
    //~ Instance/static variables ----------------------------------------------

    private final SettingsDialogExt dialog;

    //~ Constructors -----------------------------------------------------------

    SettingsDialogExt$6(SettingsDialogExt settingsdialogext)
    {
        dialog = settingsdialogext;
    }

    //~ Methods ----------------------------------------------------------------

    public void windowOpened(WindowEvent event)
    {
        // windowOpened fires only the first time the window is made visible, so this runs once per
        // window.
        SettingsDialogExt.a(dialog).displayPreview();
    }

    /**
     * Both disposals run in this order; the cast throws ClassCastException if the static a()
     * returns anything but a Dialog.
     */
    public void windowClosing(WindowEvent event)
    {
        SettingsDialogExt.a(dialog).dispose();
        ((Dialog)SettingsDialogExt.a()).dispose();
    }
}
