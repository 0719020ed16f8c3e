/*
 * Builds a tabbed settings page that edits the ProGuard options stored on one archive node. The
 * constructor lays out the General, Options, six keep-rule, ResourceJars and Attributes tabs. It
 * also wires listeners that make dependent fields and boxes editable or enabled only while their
 * own check box is ticked. readProperties copies each ProGuardPropertyGroup property of the node
 * into its widget, turning stored project-relative file names into absolute ones, and
 * writeProperties reverses every step. isPageValid commits any open cell edit and, only when the
 * enable box is ticked, rejects blank table rows. The selected tab is saved through PAGE_INDEX,
 * but only once readProperties has set the init flag.
 */
package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Every widget is created in a field initializer, so jbInit and initKeeps only configure and place
 * them. Java runs field initializers top to bottom, and several later fields read earlier ones.
 */
public class ProGuardPropertyPage extends PropertyPage {
    GridBagLayout gridBagLayoutOptions = new GridBagLayout();
	/**
	 * The Options tab holds three full-width flag rows, the defaultpackage and applymapping rows,
	 * the Outputs and Don't groups, and a filler in row 7.
	 */
	JPanel panelOptions = new JPanel();
	/**
	 * The archive whose properties this page reads and writes. Its project path converts file
	 * names between the absolute form shown in the widgets and the relative form that is stored.
	 */
	private ArchiveNode archiveNode;
    private GridBagLayout gridBagLayoutAttributes = new GridBagLayout();
    private GridBagLayout gridBagLayoutDont = new GridBagLayout();
    private GridBagLayout gridBagLayoutGeneral = new GridBagLayout();
    private GridBagLayout gridBagLayoutOutputs = new GridBagLayout();
    private GridBagLayout gridBagLayoutProGuard = new GridBagLayout();
    private GridBagLayout gridBagLayoutResourceJars = new GridBagLayout();
    private GridBagLayout gridBagLayoutgridBagLayoutKeepAttributes = new GridBagLayout();
    private JButton buttonAddResourceJars = new JButton();
    private JButton buttonApplymapping = new JButton();
    private JButton buttonRemoveResourceJars = new JButton();
    private JButton buttonViewManual = new JButton();
    
    /**
     * Each check box named after an option maps to one boolean property in readProperties and
     * writeProperties. Each Show box stores its own flag and is enabled only while its partner
     * option is ticked.
     */
    private JCheckBox checkBoxApplymapping = new JCheckBox();
    private JCheckBox checkBoxDefaultpackage = new JCheckBox();
    private JCheckBox checkBoxDeprecated = new JCheckBox();
    private JCheckBox checkBoxDontnote = new JCheckBox();
    private JCheckBox checkBoxDontobfuscate = new JCheckBox();
    private JCheckBox checkBoxDontshrink = new JCheckBox();
    private JCheckBox checkBoxDontskipnonpubliclibraryclasses = new JCheckBox();
    private JCheckBox checkBoxDontusemixedcaseclassnames = new JCheckBox();
    private JCheckBox checkBoxDontwarn = new JCheckBox();
    private JCheckBox checkBoxDump = new JCheckBox();
	/**
	 * When cleared, isPageValid accepts the page without checking for blank rows. writeProperties
	 * still saves every other setting either way.
	 */
	private JCheckBox checkBoxEnable = new JCheckBox();
    private JCheckBox checkBoxIgnorewarnings = new JCheckBox();
    private JCheckBox checkBoxInnerClasses = new JCheckBox();
    private JCheckBox checkBoxLineNumberTable = new JCheckBox();
    private JCheckBox checkBoxLocalVariableTable = new JCheckBox();
    private JCheckBox checkBoxOverloadaggressively = new JCheckBox();
    private JCheckBox checkBoxPrintmapping = new JCheckBox();
    private JCheckBox checkBoxPrintseeds = new JCheckBox();
    private JCheckBox checkBoxPrintusage = new JCheckBox();
    private JCheckBox checkBoxRenamesourcefileattribute = new JCheckBox();
    private JCheckBox checkBoxShowCommand = new JCheckBox();
    private JCheckBox checkBoxShowDump = new JCheckBox();
    private JCheckBox checkBoxShowPrintmapping = new JCheckBox();
    private JCheckBox checkBoxShowPrintseeds = new JCheckBox();
    private JCheckBox checkBoxShowPrintusage = new JCheckBox();
    private JCheckBox checkBoxSourceDir = new JCheckBox();
    private JCheckBox checkBoxSourceFile = new JCheckBox();
    private JCheckBox checkBoxSynthetic = new JCheckBox();
    private JCheckBox checkBoxVerbose = new JCheckBox();
    
	/**
	 * One chooser is reused by every browse click, and its selected file is reset from the text
	 * field before each opening.
	 */
	private JFileChooser fileChooser = new JFileChooser();
	private JLabel labelVMParam = new JLabel();
	private JPanel panelAttributes = new JPanel();
    private JPanel panelBlankGeneral = new JPanel();
    private JPanel panelBlankKeepAttributes = new JPanel();
    private JPanel panelBlankOptions = new JPanel();
    private JPanel panelDont = new JPanel();
    private JPanel panelGeneral = new JPanel();
    private JPanel panelKeepAttributes = new JPanel();
    private JPanel panelOutputs = new JPanel();
    private JPanel panelResourceJars = new JPanel();
	private JScrollPane scrollPaneResourceJars = new JScrollPane();
    private JTabbedPane tabbedPaneProGuard = new JTabbedPane();
    private JTable tableResourceJars = new JTable();
    private JTextField textFieldApplymapping = new JTextField();
    private JTextField textFieldDefaultpackage = new JTextField();
    private JTextField textFieldRenamesourcefileattribute = new JTextField();
    private JTextField textFieldVMParam = new JTextField();
  
  /**
   * This is taken from the table while the page is being built. It is non-null only because
   * tableResourceJars is declared above it.
   */
  private ListSelectionModel selectionModelResourceJars = tableResourceJars.getSelectionModel();
  /**
   * The resource-jar table has a single editor and a single renderer, and the same renderer's
   * preferred width sizes column 0 in tableResourceJars_componentResized.
   */
  private ProGuardJarTableCellEditor jarTableCellEditor = new ProGuardJarTableCellEditor();
  private ProGuardJarTableCellRenderer jarTableCellRenderer = new ProGuardJarTableCellRenderer();
  private ProGuardJarTableModel tableModelResourceJars = new ProGuardJarTableModel();
  /**
   * All six keep tables share this one renderer, but each keep table gets its own editor from
   * keepTableCellEditors.
   */
  private ProGuardKeepTableCellRenderer keepTableCellRenderer = new ProGuardKeepTableCellRenderer();
  
  /**
   * These are parallel six-element arrays. Index i in each of them belongs to the same keep tab,
   * which is titled keepConstraints[i] and loads and saves ProGuardPropertyGroup.KEEPS[i].
   */
  private JButton[] buttonAddKeeps = {new JButton("Add"),new JButton("Add"),
          new JButton("Add"),new JButton("Add"),
          new JButton("Add"),new JButton("Add")};
  private JButton[] buttonRemoveKeeps = {new JButton("Remove"),new JButton("Remove"),
          new JButton("Remove"),new JButton("Remove"),
          new JButton("Remove"),new JButton("Remove")};
  /**
   * Position in this array is the position of the flag in the stored KEEPATTRIBUTES list, so
   * reordering it changes what saved values mean. The on-screen order in jbInit is different:
   * SourceDir is shown fourth but stored seventh.
   */
  private JCheckBox[] checkBoxAttributes = {checkBoxLineNumberTable,
                                            checkBoxLocalVariableTable,
                                            checkBoxSourceFile,
                                            checkBoxDeprecated,
                                            checkBoxSynthetic,
                                            checkBoxInnerClasses,
                                            checkBoxSourceDir};
  private GridBagLayout[] gridBagLayoutKeeps = {new GridBagLayout(),
          new GridBagLayout(),
          new GridBagLayout(),
          new GridBagLayout(),
          new GridBagLayout(), 
          new GridBagLayout()};
  /**
   * Tab titles, inserted into the pane in this order by initKeeps.
   */
  private String[] keepConstraints = {"Keep","KeepClassMembers",
                                      "KeepClassesWithMembers","KeepNames",
                                      "KeepClassMemberNames",
                                      "KeepClassesWithMemberNames"};
  /**
   * Each keep table has its own editor, so that the button handlers and isPageValid can stop the
   * edit of table i through keepTableCellEditors[i].
   */
  private ProGuardKeepTableCellEditor[] keepTableCellEditors = {new ProGuardKeepTableCellEditor(),
          new ProGuardKeepTableCellEditor(),
          new ProGuardKeepTableCellEditor(),
          new ProGuardKeepTableCellEditor(),
          new ProGuardKeepTableCellEditor(),          
          new ProGuardKeepTableCellEditor()};
  private JPanel[] panelKeeps = {new JPanel(),new JPanel(),new JPanel(),
                                 new JPanel(),new JPanel(), new JPanel()};
  private JScrollPane[] scrollPaneKeeps = {new JScrollPane(),new JScrollPane(),
                                           new JScrollPane(),new JScrollPane(),
                                           new JScrollPane(),new JScrollPane()};
  private JTable[] tableKeeps = {new JTable(),new JTable(),
                                 new JTable(),new JTable(),
                                 new JTable(),new JTable()};
  /**
   * Like selectionModelResourceJars, these depend on tableKeeps being initialized above.
   */
  private ListSelectionModel[] selectionModelKeeps = {tableKeeps[0].getSelectionModel(),
          tableKeeps[1].getSelectionModel(),
          tableKeeps[2].getSelectionModel(),
          tableKeeps[3].getSelectionModel(),
          tableKeeps[4].getSelectionModel(),
          tableKeeps[5].getSelectionModel()};
  private ProGuardKeepTableModel[] tableModelKeeps = {new ProGuardKeepTableModel(),new ProGuardKeepTableModel(),
                                                     new ProGuardKeepTableModel(),new ProGuardKeepTableModel(),
                                                     new ProGuardKeepTableModel(),new ProGuardKeepTableModel()};
  /**
   * Stays false until readProperties finishes. Tab changes caused by building the page or
   * restoring the saved index are therefore not written back to PAGE_INDEX.
   */
  private boolean init = false;
  /**
   * Loop bound for initKeeps. It must not exceed six, the length of each keep array above.
   */
  private int keeps=6;

  /**
   * jbInit must run first. initKeeps inserts tabs at positions 2 to 7, and a JTabbedPane insert at
   * a position beyond the current tab count throws IndexOutOfBoundsException. An exception from
   * either step is printed, and the constructor still returns a partly built page.
   */
  public ProGuardPropertyPage(ArchiveNode archiveNode) {
    this.archiveNode = archiveNode;
    try {
      jbInit();
      initKeeps();
    }
      catch(Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Appends a blank keep row to tab index and opens it for typing. If it is left blank while the
   * enable box is ticked, isPageValid rejects it.
   */
  private void buttonAddKeeps_actionPerformed(int index) {
    // Committing an edit in progress first keeps the typed text from being lost when the table
    // changes underneath the editor.
    if(tableKeeps[index].isEditing())
      keepTableCellEditors[index].stopCellEditing();
    tableModelKeeps[index].addRow(new String[]{""});
    // The new row is always the last one. With 3 rows before the add, getRowCount() becomes 4, and
    // row 3 is selected and edited.
    selectionModelKeeps[index].setSelectionInterval(tableKeeps[index].getRowCount()-1,
                                            tableKeeps[index].getRowCount()-1);
    tableKeeps[index].editCellAt(tableKeeps[index].getRowCount()-1,0);
    // editCellAt can decline to start editing, in which case there is no editor component to
    // focus.
    if(tableKeeps[index].getEditorComponent() != null)
          tableKeeps[index].getEditorComponent().requestFocus();
  }

  /**
   * Works the same way as buttonAddKeeps_actionPerformed, for the single resource-jar table and
   * its editor.
   */
  private void buttonAddResourceJars_actionPerformed(ActionEvent e) {
    if(tableResourceJars.isEditing()){
      jarTableCellEditor.stopCellEditing();
    }
    tableModelResourceJars.addRow(new Object[]{""});
    selectionModelResourceJars.setSelectionInterval(tableResourceJars.getRowCount()-1,
                                            tableResourceJars.getRowCount()-1);
    tableResourceJars.editCellAt(tableResourceJars.getRowCount()-1,0);
    if(tableResourceJars.getEditorComponent() != null)
      tableResourceJars.getEditorComponent().requestFocus();
  }

  /**
   * Lets the user pick the applymapping file. The text field changes only if the dialog is
   * approved.
   */
  private void buttonApplymapping_actionPerformed(ActionEvent e) {
    fileChooser.setDialogTitle("Select mapping file");
    String filename = textFieldApplymapping.getText();
    // With no name typed yet, a name is suggested beside the archive's target file, resolved
    // against the project path.
    if(filename.length() == 0){
      Url existingJarUrl = archiveNode.getProject().getProjectPath().getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(archiveNode));
      String existingJarFilename = existingJarUrl.getFileObject().getAbsolutePath();
      // The last four characters are dropped and a suffix is added. For example, /work/app.jar
      // becomes /work/app.proguard.mapping.txt.
      filename = existingJarFilename.substring(0,existingJarFilename.length()-4) + ".proguard.mapping.txt";
    }
    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
    fileChooser.setSelectedFile(new File(filename));
    if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      textFieldApplymapping.setText(fileChooser.getSelectedFile().getPath());
    
  }

  /**
   * Deletes every selected row of keep tab index after committing any open edit.
   */
  private void buttonRemoveKeeps_actionPerformed(int index) {
    if(tableKeeps[index].isEditing())
      keepTableCellEditors[index].stopCellEditing();
    int[] rowIndex = tableKeeps[index].getSelectedRows();
    // Rows are removed from the highest index down, because each removal shifts the rows after it.
    // With rows {1, 3} selected, 3 goes first and then 1. Going forward, removing 1 would move old
    // row 3 to index 2, and the second removal would hit the wrong row.
    for(int i=rowIndex.length-1;i>=0;i--)
      tableModelKeeps[index].removeRow(rowIndex[i]);
  }

  /**
   * Same as buttonRemoveKeeps_actionPerformed, including the backward order, for the resource-jar
   * table.
   */
  private void buttonRemoveResourceJars_actionPerformed(ActionEvent e) {
    if(tableResourceJars.isEditing())
      jarTableCellEditor.stopCellEditing();
    int[] rowIndex = tableResourceJars.getSelectedRows();
    for(int i=rowIndex.length - 1;i >= 0 ;i--)
      tableModelResourceJars.removeRow(rowIndex[i]);
  }

  /**
   * Opens the same help topic that getHelpTopic returns.
   */
  private void buttonViewManual_actionPerformed(ActionEvent e) {
    ProGuardPropertyGroup.TOPIC.show(this);
  }

  /**
   * Only editability and the browse button follow the box. The field stays enabled, and
   * writeProperties saves its text whatever the box state.
   */
  private void checkBoxApplymapping_stateChanged(ChangeEvent e) {
    if (checkBoxApplymapping.isSelected()) {
      textFieldApplymapping.setEditable(true);
      buttonApplymapping.setEnabled(true);
    } else {
      textFieldApplymapping.setEditable(false);
      buttonApplymapping.setEnabled(false);
    }
  }

  /**
   * As with applymapping, the text is kept and saved even while the box is cleared, because
   * ENABLE_DEFAULTPACKAGE is a separate property.
   */
  private void checkBoxDefaultpackage_stateChanged(ChangeEvent e) {
    if (checkBoxDefaultpackage.isSelected()) {
      textFieldDefaultpackage.setEditable(true);
    } else {
      textFieldDefaultpackage.setEditable(false);
    }    
  }

  /**
   * The dump, printmapping, printseeds and printusage handlers share one pattern. The paired Show
   * box is enabled only while the option is ticked, and its own checked state is left unchanged.
   */
  private void checkBoxDump_stateChanged(ChangeEvent e) {
    if (checkBoxDump.isSelected()) {
      checkBoxShowDump.setEnabled(true);
    } else {
      checkBoxShowDump.setEnabled(false);
    }    
  }

  /**
   * Enables the mapping Show box only while printmapping is ticked.
   */
  private void checkBoxPrintmapping_stateChanged(ChangeEvent e) {
    if (checkBoxPrintmapping.isSelected()) {
      checkBoxShowPrintmapping.setEnabled(true);
    } else {
      checkBoxShowPrintmapping.setEnabled(false);
    }
  }

  /**
   * Enables the seeds Show box only while printseeds is ticked.
   */
  private void checkBoxPrintseeds_stateChanged(ChangeEvent e) {
    if (checkBoxPrintseeds.isSelected()) {
      checkBoxShowPrintseeds.setEnabled(true);
    } else {
      checkBoxShowPrintseeds.setEnabled(false);
    }
  }

  /**
   * Enables the usage Show box only while printusage is ticked.
   */
  private void checkBoxPrintusage_stateChanged(ChangeEvent e) {
    if (checkBoxPrintusage.isSelected()) {
      checkBoxShowPrintusage.setEnabled(true);
    } else {
      checkBoxShowPrintusage.setEnabled(false);
    }
  }

  /**
   * Makes the replacement text editable only while the box is ticked; the text is stored
   * separately from the box.
   */
  private void checkBoxRenamesourcefileattribute_stateChanged(ChangeEvent e) {
    if (checkBoxRenamesourcefileattribute.isSelected()) {
      textFieldRenamesourcefileattribute.setEditable(true);
    } else {
      textFieldRenamesourcefileattribute.setEditable(false);
    }
  }

  /**
   * Builds the six keep tabs from the parallel arrays and wires their buttons and selection. After
   * the final loop, the tab order is General 0, Options 1, the keep tabs at 2 to 7 in
   * keepConstraints order, ResourceJars 8 and Attributes 9.
   */
  private void initKeeps() {
    for(int i=0;i<keeps;i++){
      tableKeeps[i].setModel(tableModelKeeps[i]);
      // Default editors and renderers keyed on String.class apply to the columns whose model
      // reports String as their class.
      tableKeeps[i].setDefaultEditor(String.class, keepTableCellEditors[i]);
      tableKeeps[i].setDefaultRenderer(String.class, keepTableCellRenderer);
      // Remove starts disabled and is turned on by selectionModelKeeps_valueChanged once a row is
      // selected.
      buttonRemoveKeeps[i].setEnabled(false);
      // This matches the resource-jar panel: an always-visible vertical bar and a preferred size
      // of 500x200.
      scrollPaneKeeps[i].setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scrollPaneKeeps[i].setPreferredSize(new Dimension(500, 200));
      panelKeeps[i].setLayout(gridBagLayoutKeeps[i]);
      // The table spans rows 0 and 1 and takes all spare space. Add sits at column 1, row 0.
      // Remove is anchored NORTH in row 1, so it stays just under Add.
      panelKeeps[i].add(scrollPaneKeeps[i], new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
                                                                  GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
      panelKeeps[i].add(buttonAddKeeps[i], new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                  GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
      panelKeeps[i].add(buttonRemoveKeeps[i], new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                                                                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
      scrollPaneKeeps[i].getViewport().add(tableKeeps[i], null);
      // Anonymous classes can only read final locals, so each pass copies i into index. Each tab's
      // listeners are then bound to that tab's own position.
      final int index = i;
      buttonAddKeeps[i].addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) {
          buttonAddKeeps_actionPerformed(index);
        }
      });
      buttonRemoveKeeps[i].addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) {
          buttonRemoveKeeps_actionPerformed(index);
        }
      });
      selectionModelKeeps[i].addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          selectionModelKeeps_valueChanged(index);
        }
      });
    }
    // keep tabs go after the General and Options tabs
    for(int i=0;i<keeps;i++)
      tabbedPaneProGuard.add(panelKeeps[i], keepConstraints[i], i+2);
  }

  /**
   * Sets texts, listeners and the starting enabled and editable states, then places every widget.
   * The keep tabs are added afterwards by initKeeps.
   */
  private void jbInit() throws Exception{
    this.setLayout(gridBagLayoutProGuard);
    panelGeneral.setLayout(gridBagLayoutGeneral);
    panelResourceJars.setLayout(gridBagLayoutResourceJars);
    panelAttributes.setLayout(gridBagLayoutAttributes);
    checkBoxEnable.setText("Always ProGuard archive when building the project");
    checkBoxShowCommand.setText("Show command when ProGuarding archive");
  	checkBoxVerbose.setText("verbose");
    checkBoxIgnorewarnings.setText("ignorewarnings");
    checkBoxOverloadaggressively.setText("overloadaggressively");
    checkBoxDefaultpackage.setText("defaultpackage");
    // Change listeners also fire when readProperties calls setSelected and the state actually
    // changes. Loading a ticked box therefore also enables its dependent control.
    checkBoxDefaultpackage.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxDefaultpackage_stateChanged(e);
      }
    });
    panelOutputs.setLayout(gridBagLayoutOutputs);
    panelOutputs.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Outputs"));
    checkBoxPrintseeds.setText("printseeds");
    checkBoxPrintseeds.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxPrintseeds_stateChanged(e);
      }
    });
    checkBoxPrintusage.setText("printusage");
    checkBoxPrintusage.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxPrintusage_stateChanged(e);
      }
    });
    // The Show boxes start disabled to match their unticked partners. A listener runs only on a
    // change, so this initial state is not produced by any listener.
    checkBoxShowDump.setEnabled(false);
    checkBoxShowDump.setText("Show dump after archive ProGuarded");
    checkBoxDump.setText("dump");
    checkBoxDump.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxDump_stateChanged(e);
      }
    });
    checkBoxPrintmapping.setText("printmapping");
    checkBoxPrintmapping.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxPrintmapping_stateChanged(e);
      }
    });
    checkBoxShowPrintmapping.setEnabled(false);
    checkBoxShowPrintmapping.setText("Show mapping after archive ProGuarded");
    checkBoxShowPrintusage.setEnabled(false);
    checkBoxShowPrintusage.setDoubleBuffered(false);
    checkBoxShowPrintusage.setText("Show usage after archive ProGuarded");
    checkBoxShowPrintseeds.setEnabled(false);
    checkBoxShowPrintseeds.setText("Show seeds after archive ProGuarded");
    checkBoxDontnote.setText("dontnote");
    checkBoxDontskipnonpubliclibraryclasses.setText("dontskipnonpubliclibraryclasses");
    checkBoxDontusemixedcaseclassnames.setText("dontusemixedcaseclassnames");
    checkBoxDontwarn.setText("dontwarn");
    panelDont.setLayout(gridBagLayoutDont);
    panelDont.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Don't"));
    checkBoxDontshrink.setText("dontshrink");
    checkBoxDontobfuscate.setText("dontobfuscate");
    // Starts read-only to match the unticked defaultpackage box.
    textFieldDefaultpackage.setEditable(false);
    textFieldDefaultpackage.setText("");
    buttonViewManual.setText("View ProGuard Manual");
    buttonViewManual.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonViewManual_actionPerformed(e);
      }
    });
    buttonAddResourceJars.setText("Add");
    buttonAddResourceJars.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonAddResourceJars_actionPerformed(e);
      }
    });
    buttonRemoveResourceJars.setText("Remove");
    // Disabled until a row is selected; see selectionModelResourceJars_valueChanged.
    buttonRemoveResourceJars.setEnabled(false);
    buttonRemoveResourceJars.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonRemoveResourceJars_actionPerformed(e);
      }
    });
    panelKeepAttributes.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(125, 136, 148)),"keepattributes"));
    panelKeepAttributes.setLayout(gridBagLayoutgridBagLayoutKeepAttributes);
    textFieldRenamesourcefileattribute.setEditable(false);
    textFieldRenamesourcefileattribute.setText("");
    checkBoxLineNumberTable.setText("LineNumberTable");
    checkBoxLocalVariableTable.setText("LocalVariableTable");
    checkBoxDeprecated.setText("Deprecated");
    checkBoxSynthetic.setText("Synthetic");
    checkBoxInnerClasses.setText("InnerClasses");
    checkBoxRenamesourcefileattribute.setText("renamesourcefileattribute:");
    checkBoxRenamesourcefileattribute.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxRenamesourcefileattribute_stateChanged(e);
      }
    });
    // Every tab change goes through tabbedPaneProGuard_stateChanged, including the inserts in
    // initKeeps, which the init flag filters out.
    tabbedPaneProGuard.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        tabbedPaneProGuard_stateChanged(e);
      }
    });
    // Recomputes the column-0 width each time the table is resized.
    tableResourceJars.addComponentListener(new ComponentAdapter() {
    public void componentResized(ComponentEvent e) {
      tableResourceJars_componentResized(e);
    }
    });
    textFieldVMParam.setText("");
    labelVMParam.setText("VM parameters:");
    checkBoxApplymapping.setText("applymapping (2.x)");
    checkBoxApplymapping.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkBoxApplymapping_stateChanged(e);
      }
    });
    // Starts disabled to match the unticked applymapping box, alongside the read-only field set
    // below.
    buttonApplymapping.setEnabled(false);
    buttonApplymapping.setMinimumSize(new Dimension(40, 24));
    buttonApplymapping.setPreferredSize(new Dimension(40, 24));
    buttonApplymapping.setText("...");
    buttonApplymapping.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonApplymapping_actionPerformed(e);
      }
    });
    checkBoxSourceFile.setText("SourceFile");
    checkBoxSourceDir.setText("SourceDir (2.x)");
    textFieldApplymapping.setEditable(false);
    scrollPaneResourceJars.setPreferredSize(new Dimension(500, 200));
    panelOptions.setLayout(gridBagLayoutOptions);
    // The tabbed pane is the page's only child and stretches over the whole page.
    this.add(tabbedPaneProGuard, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // These four tabs are appended in order. The keep tabs are later inserted between Options and
    // ResourceJars.
    tabbedPaneProGuard.add(panelGeneral,  "General");
    tabbedPaneProGuard.add(panelOptions,  "Options");
    tabbedPaneProGuard.add(panelResourceJars,  "ResourceJars");
    tabbedPaneProGuard.add(panelAttributes,  "Attributes");
    // Uses the same grid as the keep panels: a two-row scroll pane with Add and Remove stacked in
    // column 1.
    panelResourceJars.add(scrollPaneResourceJars, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
    scrollPaneResourceJars.getViewport().add(tableResourceJars, null);
    panelResourceJars.add(buttonAddResourceJars, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    panelResourceJars.add(buttonRemoveResourceJars, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    // The keepattributes group fills the top row across two columns. The rename box and its field
    // share row 1, and the blank panel in row 2 takes the leftover height so everything sits at
    // the top.
    panelAttributes.add(panelKeepAttributes, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelAttributes.add(checkBoxRenamesourcefileattribute, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 6, 5, 0), 0, 0));
    panelAttributes.add(textFieldRenamesourcefileattribute, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
    panelAttributes.add(panelBlankKeepAttributes, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The General tab has the enable box, the show-command box, then the VM parameter label and a
    // stretching field, with a filler in row 3.
    panelGeneral.add(checkBoxEnable, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
    panelGeneral.add(checkBoxShowCommand, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    panelGeneral.add(labelVMParam, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    panelGeneral.add(textFieldVMParam, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
    panelGeneral.add(panelBlankGeneral, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panelOptions.add(checkBoxVerbose , new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
    panelOptions.add(checkBoxIgnorewarnings , new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    panelOptions.add(checkBoxOverloadaggressively , new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    panelOptions.add(checkBoxDefaultpackage , new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    panelOptions.add(textFieldDefaultpackage , new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelOptions.add(checkBoxApplymapping , new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
    panelOptions.add(textFieldApplymapping , new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelOptions.add(buttonApplymapping , new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 6), 0, 0));
    // In the Outputs group, column 0 holds printseeds, printusage, printmapping and dump in rows 0
    // to 3. Column 1 holds each one's Show partner on the same row.
    panelOptions.add(panelOutputs , new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelOutputs.add(checkBoxShowPrintseeds , new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelOutputs.add(checkBoxShowPrintusage , new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelOutputs.add(checkBoxShowPrintmapping , new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelOutputs.add(checkBoxShowDump , new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelOptions.add(panelDont , new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelDont.add(checkBoxDontnote , new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelDont.add(checkBoxDontshrink , new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelDont.add(checkBoxDontusemixedcaseclassnames , new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelDont.add(checkBoxDontskipnonpubliclibraryclasses , new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Takes all spare height in the Options tab so the rows above stay at the top.
    panelOptions.add(panelBlankOptions , new GridBagConstraints(0, 7, 3, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    panelOutputs.add(checkBoxPrintseeds, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelOutputs.add(checkBoxPrintusage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelOutputs.add(checkBoxPrintmapping, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelOutputs.add(checkBoxDump, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelDont.add(checkBoxDontwarn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelDont.add(checkBoxDontobfuscate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // The display order differs from checkBoxAttributes, which alone fixes the stored order.
    panelKeepAttributes.add(checkBoxLineNumberTable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxLocalVariableTable, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxSourceFile, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxSourceDir, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxDeprecated, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxSynthetic, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    panelKeepAttributes.add(checkBoxInnerClasses, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    tableResourceJars.setModel(tableModelResourceJars);
    // These apply to the columns whose model class is ProGuardJarTableCellRenderer.
    tableResourceJars.setDefaultEditor(ProGuardJarTableCellRenderer.class, jarTableCellEditor);
    tableResourceJars.setDefaultRenderer(ProGuardJarTableCellRenderer.class, jarTableCellRenderer);
    selectionModelResourceJars.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionModelResourceJars_valueChanged();
      }
    });
  	// The user cannot resize either column. Column 0's width is set only by
  	// tableResourceJars_componentResized. These calls assume the model has at least two columns.
  	tableResourceJars.getColumnModel().getColumn(0).setResizable(false);
  	tableResourceJars.getColumnModel().getColumn(1).setResizable(false);
  }

  /**
   * Keeps each tab's Remove button usable only while that table has a selected row.
   */
  private void selectionModelKeeps_valueChanged(int index) {
    if (tableKeeps[index].getSelectedRowCount() > 0)
          buttonRemoveKeeps[index].setEnabled(true);
        else
          buttonRemoveKeeps[index].setEnabled(false);
  }

  /**
   * Same rule for the resource-jar Remove button.
   */
  private void selectionModelResourceJars_valueChanged() {
    if (tableResourceJars.getSelectedRowCount() > 0)
          buttonRemoveResourceJars.setEnabled(true);
        else
          buttonRemoveResourceJars.setEnabled(false);

  }

  /**
   * Skips saving until readProperties has finished. Otherwise the inserts during construction and
   * the restore in readProperties would overwrite the saved index.
   */
  private void tabbedPaneProGuard_stateChanged(ChangeEvent e) {
  	if(init)
  		ProGuardPropertyGroup.PAGE_INDEX.setInteger(tabbedPaneProGuard.getSelectedIndex());
  }

  /**
   * Column 0 gets whatever width the renderer column does not need. For example, with a total
   * width of 500 and a renderer preferred width of 30, column 0 is set to 470.
   */
  final void tableResourceJars_componentResized(ComponentEvent e) {
  	tableResourceJars.getColumnModel().getColumn(0).setPreferredWidth(tableResourceJars.getColumnModel().getTotalColumnWidth() - jarTableCellRenderer.getPreferredSize().width);
  }

  //Override
  public HelpTopic getHelpTopic() {
    // This is the same topic the View ProGuard Manual button opens.
    return ProGuardPropertyGroup.TOPIC;
  }

  //Override
  public boolean isPageValid() {
    // Open edits are committed first so text still being typed counts in the blank-row checks
    // below.
    if(tableResourceJars.isEditing())
      jarTableCellEditor.stopCellEditing();
    // Loops are bounded by KEEPS.length but index the six keep arrays, so KEEPS must line up with
    // them one to one.
    for(int i=0;i<ProGuardPropertyGroup.KEEPS.length;i++)
      if(tableKeeps[i].isEditing())
        keepTableCellEditors[i].stopCellEditing();
  	// With ProGuarding turned off, any content is accepted, including blank rows.
  	if(!checkBoxEnable.isSelected())
  		return true;
    // An empty row is rejected. The rows are read from the table, as getValues leaves blank ones
    // out. The message gives the row index from 0, and the offending tab is brought to the front
    // first so the error points at a visible table.
    for(int i=0;i<tableModelResourceJars.getRowCount();i++)
      if(tableModelResourceJars.getValueAt(i,0).toString().trim().length() == 0){
        // Resource jars are checked before the keep tabs, and the first blank row found wins.
        tabbedPaneProGuard.setSelectedComponent(panelResourceJars);
        reportValidationError(tableResourceJars, "Please input resource jars or directories at row " + i + "!");
        return false;
      }
    // Keep tabs are checked in tab order. A blank row 2 in the KeepNames tab selects that tab and
    // reports row 2.
    for(int i=0;i<ProGuardPropertyGroup.KEEPS.length;i++){
      for(int j=0;j<tableModelKeeps[i].getRowCount();j++)
        if(tableModelKeeps[i].getValueAt(j,0).toString().trim().length() == 0){
          tabbedPaneProGuard.setSelectedComponent(panelKeeps[i]);
          reportValidationError(tableKeeps[i], "Please input classes and class members at row " + j + "!");
          return false;
        }
    }
    return true;
  }

  //Override
  public void readProperties() {
    // Loads every widget from the node's properties. PAGE_INDEX is read without the node, unlike
    // the others, and because init is still false, this selection change is not saved back.
    tabbedPaneProGuard.setSelectedIndex(ProGuardPropertyGroup.PAGE_INDEX.getInteger());
    checkBoxEnable.setSelected(ProGuardPropertyGroup.ENABLE.getBoolean(archiveNode));
    checkBoxShowCommand.setSelected(ProGuardPropertyGroup.SHOW_COMMAND.getBoolean(archiveNode));
    // Plain text properties are copied as stored. Only file names go through the project path.
    textFieldVMParam.setText(ProGuardPropertyGroup.VMPARAM.getValue(archiveNode));
    checkBoxVerbose.setSelected(ProGuardPropertyGroup.VERBOSE.getBoolean(archiveNode));
    checkBoxIgnorewarnings.setSelected(ProGuardPropertyGroup.IGNOREWARNINGS.getBoolean(archiveNode));
    checkBoxOverloadaggressively.setSelected(ProGuardPropertyGroup.OVERLOADAGGRESSIVELY.getBoolean(archiveNode));
    checkBoxDefaultpackage.setSelected(ProGuardPropertyGroup.ENABLE_DEFAULTPACKAGE.getBoolean(archiveNode));
    textFieldDefaultpackage.setText(ProGuardPropertyGroup.DEFAULTPACKAGE.getValue(archiveNode));
    checkBoxApplymapping.setSelected(ProGuardPropertyGroup.ENABLE_APPLYMAPPING.getBoolean(archiveNode));
    // Applymapping is stored project-relative and shown as an absolute path. Only a non-empty name
    // is resolved; otherwise the field keeps its text.
    String applymappingFilename = ProGuardPropertyGroup.APPLYMAPPING.getValue(archiveNode);
    if(applymappingFilename.length() >0)
      textFieldApplymapping.setText(archiveNode.getProject().getProjectPath().getRelativeUrl(applymappingFilename).getFileObject().getAbsolutePath());
    checkBoxPrintseeds.setSelected(ProGuardPropertyGroup.PRINTSEEDS.getBoolean(archiveNode));
    checkBoxShowPrintseeds.setSelected(ProGuardPropertyGroup.SHOW_PRINTSEEDS.getBoolean(archiveNode));
    checkBoxPrintusage.setSelected(ProGuardPropertyGroup.PRINTUSAGE.getBoolean(archiveNode));
    checkBoxShowPrintusage.setSelected(ProGuardPropertyGroup.SHOW_PRINTUSAGE.getBoolean(archiveNode));
    checkBoxPrintmapping.setSelected(ProGuardPropertyGroup.PRINTMAPPING.getBoolean(archiveNode));
    checkBoxShowPrintmapping.setSelected(ProGuardPropertyGroup.SHOW_PRINTMAPPING.getBoolean(archiveNode));
    checkBoxDump.setSelected(ProGuardPropertyGroup.DUMP.getBoolean(archiveNode));
    checkBoxShowDump.setSelected(ProGuardPropertyGroup.SHOW_DUMP.getBoolean(archiveNode));
    checkBoxDontwarn.setSelected(ProGuardPropertyGroup.DONTWARN.getBoolean(archiveNode));
    checkBoxDontnote.setSelected(ProGuardPropertyGroup.DONTNOTE.getBoolean(archiveNode));
    checkBoxDontshrink.setSelected(ProGuardPropertyGroup.DONTSHRINK.getBoolean(archiveNode));
    checkBoxDontobfuscate.setSelected(ProGuardPropertyGroup.DONTOBFUSCATE.getBoolean(archiveNode));
    checkBoxDontusemixedcaseclassnames.setSelected(ProGuardPropertyGroup.DONTUSEMIXEDCASECLASSNAMES.getBoolean(archiveNode));
    checkBoxDontskipnonpubliclibraryclasses.setSelected(ProGuardPropertyGroup.DONTSKIPNONPUBLICLIBRARYCLASSES.getBoolean(archiveNode));
    String[] values = null;
    String valus = null;
    // Each stored resource jar is resolved against the project path and added as a row showing its
    // absolute path. The rows are appended to the model.
    values = ProGuardPropertyGroup.RESOURCEJARS.getValues(archiveNode);
    for(int i=0;i<values.length;i++)
      tableModelResourceJars.addRow(new String[]{archiveNode.getProject().getProjectPath().getRelativeUrl(values[i]).getFileObject().getAbsolutePath()});
    // Keep rules are copied verbatim, KEEPS[i] into tableModelKeeps[i].
    for(int i=0;i<ProGuardPropertyGroup.KEEPS.length;i++){
      values = ProGuardPropertyGroup.KEEPS[i].getValues(archiveNode);
      for(int j=0;j<values.length;j++)
        tableModelKeeps[i].addRow(new String[]{values[j]});
    }
    // Entry i sets checkBoxAttributes[i]. Only "1" ticks a box; any other value clears it.
    values = ProGuardPropertyGroup.KEEPATTRIBUTES.getValues(archiveNode);
    for(int i=0;i<values.length;i++)
      checkBoxAttributes[i].setSelected(values[i].equals("1") ? true : false);
    checkBoxRenamesourcefileattribute.setSelected(ProGuardPropertyGroup.ENABLE_RENAMESOURCEFILEATTRIBUTE.getBoolean(archiveNode));
    textFieldRenamesourcefileattribute.setText(ProGuardPropertyGroup.RENAMESOURCEFILEATTRIBUTE.getValue(archiveNode));
    // This is set last so tab changes from this point on are saved.
    init = true;
  }

  //Override
  public void writeProperties() {
    // The mirror of readProperties: each widget is written to the same property it was loaded
    // from, with text values trimmed.
    ProGuardPropertyGroup.ENABLE.setBoolean(archiveNode,checkBoxEnable.isSelected());
    ProGuardPropertyGroup.SHOW_COMMAND.setBoolean(archiveNode,checkBoxShowCommand.isSelected());
    ProGuardPropertyGroup.VMPARAM.setValue(archiveNode,textFieldVMParam.getText().trim());
    ProGuardPropertyGroup.VERBOSE.setBoolean(archiveNode,checkBoxVerbose.isSelected());
    ProGuardPropertyGroup.IGNOREWARNINGS.setBoolean(archiveNode,checkBoxIgnorewarnings.isSelected());
    ProGuardPropertyGroup.OVERLOADAGGRESSIVELY.setBoolean(archiveNode,checkBoxOverloadaggressively.isSelected());
    ProGuardPropertyGroup.ENABLE_DEFAULTPACKAGE.setBoolean(archiveNode,checkBoxDefaultpackage.isSelected());
    // Saved whether or not the defaultpackage box is ticked, so the text survives toggling.
    ProGuardPropertyGroup.DEFAULTPACKAGE.setValue(archiveNode,textFieldDefaultpackage.getText().trim());
    ProGuardPropertyGroup.ENABLE_APPLYMAPPING.setBoolean(archiveNode,checkBoxApplymapping.isSelected());
    // The absolute name in the field is stored relative to the project path, the reverse of
    // readProperties. An empty field stores an empty string without any path conversion.
    String applymappingFilename = textFieldApplymapping.getText().trim();
    if(applymappingFilename.length() > 0)
      ProGuardPropertyGroup.APPLYMAPPING.setValue(archiveNode,archiveNode.getProject().getProjectPath().getRelativePath(new Url(new File(applymappingFilename))));
    else
      ProGuardPropertyGroup.APPLYMAPPING.setValue(archiveNode,"");
    ProGuardPropertyGroup.PRINTSEEDS.setBoolean(archiveNode,checkBoxPrintseeds.isSelected());
    ProGuardPropertyGroup.SHOW_PRINTSEEDS.setBoolean(archiveNode,checkBoxShowPrintseeds.isSelected());
    ProGuardPropertyGroup.PRINTUSAGE.setBoolean(archiveNode,checkBoxPrintusage.isSelected());
    ProGuardPropertyGroup.SHOW_PRINTUSAGE.setBoolean(archiveNode,checkBoxShowPrintusage.isSelected());
    ProGuardPropertyGroup.PRINTMAPPING.setBoolean(archiveNode,checkBoxPrintmapping.isSelected());
    ProGuardPropertyGroup.SHOW_PRINTMAPPING.setBoolean(archiveNode,checkBoxShowPrintmapping.isSelected());
    ProGuardPropertyGroup.DUMP.setBoolean(archiveNode,checkBoxDump.isSelected());
    ProGuardPropertyGroup.SHOW_DUMP.setBoolean(archiveNode,checkBoxShowDump.isSelected());
    ProGuardPropertyGroup.DONTWARN.setBoolean(archiveNode,checkBoxDontwarn.isSelected());
    ProGuardPropertyGroup.DONTNOTE.setBoolean(archiveNode,checkBoxDontnote.isSelected());
    ProGuardPropertyGroup.DONTSHRINK.setBoolean(archiveNode,checkBoxDontshrink.isSelected());
    ProGuardPropertyGroup.DONTOBFUSCATE.setBoolean(archiveNode,checkBoxDontobfuscate.isSelected());
    ProGuardPropertyGroup.DONTUSEMIXEDCASECLASSNAMES.setBoolean(archiveNode,checkBoxDontusemixedcaseclassnames.isSelected());
    ProGuardPropertyGroup.DONTSKIPNONPUBLICLIBRARYCLASSES.setBoolean(archiveNode,checkBoxDontskipnonpubliclibraryclasses.isSelected());
    String[] values = null;
    String valus = null;
    // The array from getValues is overwritten in place, turning each absolute jar path into a
    // project-relative one before it is saved.
    values = tableModelResourceJars.getValues();
    for(int i=0;i<values.length;i++)
      values[i] = (archiveNode.getProject().getProjectPath().getRelativePath(new Url(new File(values[i]))));
    ProGuardPropertyGroup.RESOURCEJARS.setValues(archiveNode,values);
    // Keep rules are saved exactly as they appear in each table, tableModelKeeps[i] into KEEPS[i].
    for(int i=0;i<ProGuardPropertyGroup.KEEPS.length;i++){
      values = tableModelKeeps[i].getValues();
      ProGuardPropertyGroup.KEEPS[i].setValues(archiveNode,values);
    }
    // One flag per attribute box, in checkBoxAttributes order. With only LineNumberTable and
    // SourceFile ticked, the result is {"1","0","1","0","0","0","0"}.
    values = new String[checkBoxAttributes.length];
    for(int i=0;i<values.length;i++)
      values[i] = (checkBoxAttributes[i].isSelected() ? "1" : "0");
    ProGuardPropertyGroup.KEEPATTRIBUTES.setValues(archiveNode,values);
    // The rename flag and its text are saved as two separate properties, as with defaultpackage.
    ProGuardPropertyGroup.ENABLE_RENAMESOURCEFILEATTRIBUTE.setBoolean(archiveNode,checkBoxRenamesourcefileattribute.isSelected());
    ProGuardPropertyGroup.RENAMESOURCEFILEATTRIBUTE.setValue(archiveNode,textFieldRenamesourcefileattribute.getText().trim());
  }
}
