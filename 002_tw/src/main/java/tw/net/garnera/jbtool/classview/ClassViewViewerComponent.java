/*
 * Extends the IDE text viewer with a side panel of toggle buttons that picks how a class node is
 * shown: JBuilder, JAD, JODE, SourceAgain or ClassCracker, numbered 0 to 4, plus three
 * ClassCracker sub-modes. The chosen view is stored per node in nodeDefaultView and mirrored in
 * currentMode. The sub-mode is stored per node in the first ClassCracker integer option, with -1
 * for JDUMP, 0 for JASM and 1 for JAVA, and a change to it fires the ClassCracker node property
 * event. Which view buttons are enabled follows each tool's global ENABLED flag, and the sub-mode
 * buttons are usable only while ClassCracker is both enabled and selected.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.primetime.ide.Context;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import tw.net.garnera.jbtool.classview.jad.JADPropertyGroup;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyGroup;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyGroup;

public class ClassViewViewerComponent extends TextViewerComponent
    implements GlobalPropertyListener {
    /**
     * Null when built with the no-argument constructor; the handlers and property reads use its
     * node.
     */
    private Context context = null;
    private ClassViewNodeViewer classViewNodeViewer = null;
    /**
     * Last view number written to the node or resolved at construction; the handlers compare
     * against it to skip a click on the view already in use.
     */
    private int currentMode = 0;

    private JPanel panelMode = new JPanel();
    private JToggleButton radioButtonJBuilder = new JToggleButton();
    private JToggleButton radioButtonJAD = new JToggleButton();
    private JToggleButton radioButtonJODE = new JToggleButton();
    private JToggleButton radioButtonSourceAgain = new JToggleButton();
    private JToggleButton radioButtonClassCracker = new JToggleButton();
    private JToggleButton radioButtonClassCrackerJAVA = new JToggleButton();
    private JToggleButton radioButtonClassCrackerASM = new JToggleButton();
    private JToggleButton radioButtonClassCrackerDUMP = new JToggleButton();
    private GridBagLayout gridBagLayoutMode = new GridBagLayout();
    /**
     * Holds the five view buttons so only one can be selected; the sub-mode buttons have their own
     * group, so their choice is kept when the view changes.
     */
    private ButtonGroup buttonGroupMode = new ButtonGroup();
    private ButtonGroup buttonGroupClassCracker = new ButtonGroup();
    /**
     * Filler with vertical weight that takes up spare height and keeps the buttons at the top.
     */
    private JPanel panelBlank = new JPanel();
    
    /**
     * Builds the panel without a context or viewer; no button is selected and enabled states are
     * not applied.
     */
    public ClassViewViewerComponent() {
        super(null, null, false, false);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ClassViewViewerComponent(Context context, ClassViewNodeViewer classViewNodeViewer) {
        this(context, classViewNodeViewer, false, false);
    }

    public ClassViewViewerComponent(Context context, ClassViewNodeViewer classViewNodeViewer,
        boolean readonly1, boolean readonly2) {
        super(context, classViewNodeViewer, readonly1, readonly2);
        this.context = context;
        this.classViewNodeViewer = classViewNodeViewer;

        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Sub-mode buttons get zero top and bottom margins, so they sit closer together under the
        // ClassCracker button.
        radioButtonJBuilder.setMargin(new Insets(1, 2, 1, 2));
        radioButtonJAD.setMargin(new Insets(1, 2, 1, 2));
        radioButtonJODE.setMargin(new Insets(1, 2, 1, 2));
        radioButtonSourceAgain.setMargin(new Insets(1, 2, 1, 2));
        radioButtonClassCracker.setMargin(new Insets(1, 2, 1, 2));
        radioButtonClassCrackerJAVA.setMargin(new Insets(0, 2, 0, 2));
        radioButtonClassCrackerASM.setMargin(new Insets(0, 2, 0, 2));
        radioButtonClassCrackerDUMP.setMargin(new Insets(0, 2, 0, 2));

        radioButtonJBuilder.setFocusPainted(false);
        radioButtonJAD.setFocusPainted(false);
        radioButtonJODE.setFocusPainted(false);
        radioButtonSourceAgain.setFocusPainted(false);
        radioButtonClassCracker.setFocusPainted(false);
        radioButtonClassCrackerJAVA.setFocusPainted(false);
        radioButtonClassCrackerASM.setFocusPainted(false);
        radioButtonClassCrackerDUMP.setFocusPainted(false);
        
        // A node value of -1 falls back to the global default view.
        currentMode = ClassViewPropertyGroup.nodeDefaultView
            .getIntegerValue(context.getNode(), true) == -1
            ? ClassViewPropertyGroup.globalDefaultView.getInteger()
            : ClassViewPropertyGroup.nodeDefaultView
                .getIntegerValue(context.getNode(), true);
        // Example: a node value of -1 with a global default of 2 gives currentMode 2 and selects
        // JODE. A value with no button, such as 7, selects JBuilder while currentMode keeps 7, so
        // a later JBuilder click still stores 0. setSelected fires no ActionEvent, so this does
        // not write the property back.
        setMode(currentMode);
        // The node's stored sub-mode is mapped with the -1, 0, 1 rule in setClassCrackerMode.
        setClassCrackerMode(ClassCracker3PropertyGroup
            .INTEGER_OPTIONS_NODE[0].getIntegerValue(context.getNode(), true));
        
        // Called with nulls to apply enabled states at startup, since the method ignores its
        // arguments; it must come after setMode because the sub-mode state depends on which view
        // is selected.
        globalPropertyChanged(null, null, null);
    }
    
    /**
     * Creates the five view buttons and three sub-mode buttons, each passing its clicks to its
     * handler, and lays them out in one column in a panel on the east edge.
     */
    private void jbInit() throws Exception{
        panelMode.setLayout(gridBagLayoutMode);
        radioButtonJBuilder.setText("JBuilder");
        radioButtonJBuilder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonJBuilder_actionPerformed(e);
            }
        });
        radioButtonJAD.setText("JAD");
        radioButtonJAD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonJAD_actionPerformed(e);
            }
        });
        radioButtonJODE.setText("JODE");
        radioButtonJODE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonJODE_actionPerformed(e);
            }
        });
        radioButtonSourceAgain.setText("SourceAgain");
        radioButtonSourceAgain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonSourceAgain_actionPerformed(e);
            }
        });

        radioButtonClassCracker.setText("ClassCracker");
        radioButtonClassCracker.addActionListener(new java.awt.event.ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                radioButtonClassCracker_actionPerformed(e);
            }
        });
        radioButtonClassCrackerJAVA.setText("JAVA");
        radioButtonClassCrackerJAVA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonClassCrackerJAVA_actionPerformed(e);
            }
        });
        radioButtonClassCrackerASM.setText("JASM");
        radioButtonClassCrackerASM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonClassCrackerASM_actionPerformed(e);
            }
        });
        radioButtonClassCrackerDUMP.setText("JDUMP");
        radioButtonClassCrackerDUMP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButtonClassCrackerDUMP_actionPerformed(e);
            }
        });

        panelMode.setBorder(BorderFactory.createEtchedBorder());
        this.add(panelMode, BorderLayout.EAST);
        buttonGroupMode.add(radioButtonJBuilder);
        buttonGroupMode.add(radioButtonJAD);
        buttonGroupMode.add(radioButtonSourceAgain);
        buttonGroupMode.add(radioButtonClassCracker);
        buttonGroupMode.add(radioButtonJODE);

        buttonGroupClassCracker.add(radioButtonClassCrackerJAVA);
        buttonGroupClassCracker.add(radioButtonClassCrackerASM);
        buttonGroupClassCracker.add(radioButtonClassCrackerDUMP);

        // Rows 0 to 4 hold JBuilder, JAD, JODE, SourceAgain and ClassCracker, which matches view
        // numbers 0 to 4.
        panelMode.add(radioButtonJBuilder, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
        panelMode.add(radioButtonJAD, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
        panelMode.add(radioButtonJODE, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
        panelMode.add(radioButtonSourceAgain, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
        panelMode.add(radioButtonClassCracker, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));

        // A left inset of 8 indents the sub-mode buttons under ClassCracker.
        panelMode.add(radioButtonClassCrackerJAVA, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 2), 0, 0));
        panelMode.add(radioButtonClassCrackerASM, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 2), 0, 0));
        panelMode.add(radioButtonClassCrackerDUMP, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 2), 0, 0));

        panelMode.add(panelBlank, new GridBagConstraints(0, 8, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Maps a stored sub-mode to a button: -1 to JDUMP, 0 to JASM, and 1 or any other value to
     * JAVA; it changes only the selection and stores nothing.
     */
    void setClassCrackerMode(int mode) {
        switch(mode) {
        case -1:
            radioButtonClassCrackerDUMP.setSelected(true);
            break;
        case 0:
            radioButtonClassCrackerASM.setSelected(true);
            break;
        case 1:
        default:
            radioButtonClassCrackerJAVA.setSelected(true);
            break;
        }
    }

    /**
     * Enables all three sub-mode buttons only when the ClassCracker button is both enabled and
     * selected, and disables them otherwise; their selection is kept either way.
     */
    void setClassCrackerModeStatus() {
        if (radioButtonClassCracker.isEnabled() && radioButtonClassCracker.isSelected()) {
            radioButtonClassCrackerDUMP.setEnabled(true);
            radioButtonClassCrackerASM.setEnabled(true);
            radioButtonClassCrackerJAVA.setEnabled(true);
        } else {
            radioButtonClassCrackerDUMP.setEnabled(false);
            radioButtonClassCrackerASM.setEnabled(false);
            radioButtonClassCrackerJAVA.setEnabled(false);
        }
    }

    /**
     * Selects the button for a view number, with 0 and unknown values selecting JBuilder; it
     * changes neither currentMode nor the node property.
     */
    void setMode(int mode) {
        switch(mode) {
        case 1:
            radioButtonJAD.setSelected(true);
            break;
        case 2:
            radioButtonJODE.setSelected(true);
            break;
        case 3:
            radioButtonSourceAgain.setSelected(true);
            break;
        case 4:
            radioButtonClassCracker.setSelected(true);
            break;
        case 0:
        default:
            radioButtonJBuilder.setSelected(true);
            break;
        }
    }

    /**
     * May return a number that has no button, as the constructor stores the resolved value
     * unchanged.
     */
    public int getCurrentMode() {
        return currentMode;
    }

    // GlobalPropertyListener Interface
    public void globalPropertyChanged(GlobalProperty globalProperty, String str1, String str2) {
        // Reads every tool's global ENABLED flag on each call, whichever property changed, so one
        // call refreshes all four buttons; the JBuilder button is never disabled here.
        if (JADPropertyGroup.ENABLED.getBoolean()) {
            radioButtonJAD.setEnabled(true);
        } else {
            radioButtonJAD.setEnabled(false);
        }

        if (JODEPropertyGroup.ENABLED.getBoolean()) {
            radioButtonJODE.setEnabled(true);
        } else {
            radioButtonJODE.setEnabled(false);
        }

        if (SourceAgainPropertyGroup.ENABLED.getBoolean()) {
            radioButtonSourceAgain.setEnabled(true);
        } else {
            radioButtonSourceAgain.setEnabled(false);
        }

        if (ClassCracker3PropertyGroup.ENABLED.getBoolean()) {
            radioButtonClassCracker.setEnabled(true);
        } else {
            radioButtonClassCracker.setEnabled(false);
        }

        // Runs last because it reads the ClassCracker enabled flag set just above.
        setClassCrackerModeStatus();
    }

    /**
     * Stores 0 in the node's sub-mode option and fires the node change, skipping both when the
     * node already holds 0, so a repeated click triggers no refresh.
     */
    public void radioButtonClassCrackerASM_actionPerformed(ActionEvent e) {
        if (radioButtonClassCrackerASM.isSelected()) {
            if (ClassCracker3PropertyGroup
                .INTEGER_OPTIONS_NODE[0].getIntegerValue(context.getNode(), true) == 0) {
                return;
            } else {
                ClassCracker3PropertyGroup
                    .INTEGER_OPTIONS_NODE[0].setInteger(context.getNode(), 0);
	            // Fired after the value is stored, so listeners read the new sub-mode.
	            ClassCracker3PropertyGroup.NodePropChangedFirer
	                .firePropertyChange(context.getNode(), null, null);
            }
        }
    }

    /**
     * Same steps as the JASM handler, storing -1.
     */
    public void radioButtonClassCrackerDUMP_actionPerformed(ActionEvent e) {
        if (radioButtonClassCrackerDUMP.isSelected()) {
            if (ClassCracker3PropertyGroup
                .INTEGER_OPTIONS_NODE[0].getIntegerValue(context.getNode(), true) == -1) {
                return;
            } else {
                ClassCracker3PropertyGroup
                    .INTEGER_OPTIONS_NODE[0].setInteger(context.getNode(), -1);
	            ClassCracker3PropertyGroup.NodePropChangedFirer
	                .firePropertyChange(context.getNode(), null, null);
            }
        }
    }

    /**
     * Same steps with 1; a node holding another value shows JAVA selected, and clicking JAVA then
     * stores 1 and fires.
     */
    public void radioButtonClassCrackerJAVA_actionPerformed(ActionEvent e) {
        if (radioButtonClassCrackerJAVA.isSelected()) {
            if (ClassCracker3PropertyGroup
                .INTEGER_OPTIONS_NODE[0].getIntegerValue(context.getNode(), true) == 1) {
                return;
            } else {
                ClassCracker3PropertyGroup
                    .INTEGER_OPTIONS_NODE[0].setInteger(context.getNode(), 1);
	            ClassCracker3PropertyGroup.NodePropChangedFirer
	                .firePropertyChange(context.getNode(), null, null);
            }
        }
    }

    /**
     * Switches to view 4: updates the sub-mode buttons, stores 4 on the node and updates
     * currentMode, or returns early if view 4 is already in use. Unlike the sub-mode handlers, it
     * fires no change event.
     */
    public void radioButtonClassCracker_actionPerformed(ActionEvent e) {
        if (currentMode == 4) {
            return;
        }

        // It can run before currentMode changes because it reads the button selection, which the
        // click has already set.
        setClassCrackerModeStatus();
        ClassViewPropertyGroup.nodeDefaultView.setInteger(context.getNode(), 4);
        currentMode = 4;
    }

    /**
     * Same steps with view 1; since ClassCracker is no longer selected, the sub-mode buttons
     * become disabled.
     */
    public void radioButtonJAD_actionPerformed(ActionEvent e) {
        if (currentMode == 1) {
            return;
        }

        setClassCrackerModeStatus();
        ClassViewPropertyGroup.nodeDefaultView.setInteger(context.getNode(), 1);
        currentMode = 1;
    }

    /**
     * Same steps with view 0.
     */
    public void radioButtonJBuilder_actionPerformed(ActionEvent e) {
        if (currentMode == 0) {
            return;
        }

        setClassCrackerModeStatus();
        ClassViewPropertyGroup.nodeDefaultView.setInteger(context.getNode(), 0);
        currentMode = 0;
    }

    /**
     * Same steps with view 2.
     */
    public void radioButtonJODE_actionPerformed(ActionEvent e) {
        if (currentMode == 2) {
            return;
        }

        setClassCrackerModeStatus();
        ClassViewPropertyGroup.nodeDefaultView.setInteger(context.getNode(), 2);
        currentMode = 2;
    }

    /**
     * Same steps with view 3.
     */
    public void radioButtonSourceAgain_actionPerformed(ActionEvent e) {
        if (currentMode == 3) {
            return;
        }

        setClassCrackerModeStatus();
        ClassViewPropertyGroup.nodeDefaultView.setInteger(context.getNode(), 3);
        currentMode = 3;
    }
}
