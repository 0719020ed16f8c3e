package tw.net.garnera.jbtool.proguardutil;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits one keep entry, such as "public class * extends java.applet.Applet", in a text field.
 */
public class ProGuardKeepTableCellEditor extends DefaultCellEditor
{
    public ProGuardKeepTableCellEditor()
    {
        super(new JTextField());
    } // end of ProGuardKeepTableCellEditor
} // end of ProGuardKeepTableCellEditor
