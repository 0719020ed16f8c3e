/*
 * A per-node property page that shows the shared setting panel for one file node. readProperties
 * copies the node's option values into the controls. writeProperties stores the controls' state on
 * the node and queues run on the Swing event thread. run turns the node's pending mark in
 * ClassCracker3PropertyGroup.NodePropChanged into one NodePropChangedFirer event.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingUtilities;

public class ClassFileNodePropertyPage extends PropertyPage implements Runnable{
	private ClassCracker3SettingPanel panelSetting=new ClassCracker3SettingPanel();
  private FileNode fileNode;
	private GridBagLayout gridBagLayoutMain=new GridBagLayout();

  public ClassFileNodePropertyPage(FileNode aNode){
    fileNode=aNode;
		// Clears any old change mark when the page opens, so run only reacts to changes made after
		// this point.
		if (ClassCracker3PropertyGroup.NodePropChanged.contains(fileNode))
			ClassCracker3PropertyGroup.NodePropChanged.remove(fileNode);
    try{
      jbInit();
    } catch(Exception e) {
			e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);

		this.add(panelSetting,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
      									 	   						 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        							   							 new Insets(4, 4, 0, 4), 0, 0));
  }

	public HelpTopic getHelpTopic(){
    return null;
  }

  public boolean isPageValid(){
    return true;
  }

	/**
	 * read the node's properties and show them in the panel
	 */
	public void readProperties(){
    // Maps the stored conversion type to a radio button: -1 selects JDUMP, 0 selects JASM, 1
    // selects JAVA. Any other value leaves the buttons as they are, which on a new page means none
    // is selected.
    switch(ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].getIntegerValue(fileNode,true)){
      case -1:{
        panelSetting.radioButtonJDUMP.setSelected(true);
      }break;
      case 0:{
        panelSetting.radioButtonJASM.setSelected(true);
      }break;
      case 1:{
        panelSetting.radioButtonJAVA.setSelected(true);
      }
    }
		// This relies on checkBoxOptions and BOOLEAN_OPTIONS_NODE having the same length and
		// order.
		for(int i=0;i<panelSetting.checkBoxOptions.length;i++)
			panelSetting.checkBoxOptions[i].setSelected(ClassCracker3PropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(fileNode,true));
	}

	/**
	 * if the node's properties were changed,
	 * clears the mark and fires a single change event for the node
	 */
	public void run(){
		if (ClassCracker3PropertyGroup.NodePropChanged.contains(fileNode)){
			ClassCracker3PropertyGroup.NodePropChanged.remove(fileNode);
			// Fires once with null old and new values, even when several options on the node
			// changed.
			ClassCracker3PropertyGroup.NodePropChangedFirer.firePropertyChange(fileNode,null,null);
		}
	}

  /**
	 * store the panel's settings on the node,
	 * then fire the change event later on the event thread
		 */
	public void writeProperties(){
    // Reverses the read mapping. If no radio button is selected, the conversion type on the node
    // is not written.
    if (panelSetting.radioButtonJDUMP.isSelected()==true)    ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].setInteger(fileNode,-1);
    else
    if (panelSetting.radioButtonJASM.isSelected()==true)     ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].setInteger(fileNode,0);
    else
    if (panelSetting.radioButtonJAVA.isSelected()==true)     ClassCracker3PropertyGroup.INTEGER_OPTIONS_NODE[0].setInteger(fileNode,1);

		for(int i=0;i<panelSetting.checkBoxOptions.length;i++)
			ClassCracker3PropertyGroup.BOOLEAN_OPTIONS_NODE[i].setBoolean(fileNode,panelSetting.checkBoxOptions[i].isSelected());

    // Runs after every setter above has finished, so a single deferred check covers all the option
    // changes this write made.
    SwingUtilities.invokeLater(this);
  }
}
