/*
 * A property page that edits the JAD options of one class file node. readProperties copies each
 * per-node option from JADPropertyGroup into the matching control of a JADSettingPanel,
 * isPageValid checks the numeric text fields, and writeProperties copies the controls back.
 * Controls and node properties are paired by array index, so the panel's arrays must list options
 * in the same order as JADPropertyGroup's node arrays. Writing marks the node in the shared
 * NodePropChanged set, and run(), queued on the event thread, turns that mark into one change
 * event.
 */
package tw.net.garnera.jbtool.classview.jad;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ClassFileNodePropertyPage extends PropertyPage implements Runnable
{
	/**
	 * The node whose properties the page reads and writes; it is fixed for the page's life.
	 */
	private FileNode fileNode;
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JADSettingPanel panelSetting    = new JADSettingPanel();

    public ClassFileNodePropertyPage( FileNode fileNode )
    {
        this.fileNode = fileNode;
        // Clears any mark this node carries from earlier changes, so the next run() fires only if
        // something marks the node again.
        if( JADPropertyGroup.NodePropChanged.contains( this.fileNode ) )
        	JADPropertyGroup.NodePropChanged.remove( this.fileNode );

        try
        {
            jbInit();
        }
        catch( Exception exc )
        {
            exc.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setLayout( gridBagLayoutMain );
        this.add( panelSetting,  new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    }

    public HelpTopic getHelpTopic()
    {
        return null;
    }

    public boolean isPageValid()
    {
		// Only number options shown as text fields are checked. An empty field passes, leaving the
		// option unset, while text such as 12a fails parseInt and reports an error on that field.
		for( int i = 0; i < panelSetting.numberOptions.length; i++ )
		{
			if( panelSetting.numberOptions[i] instanceof JTextField )
			{
				try
				{
					String valueStr = ((JTextField)panelSetting.numberOptions[i]).getText().trim();
					if( valueStr.length() != 0 )
					{
						Integer.parseInt( valueStr );
					}
				}
				catch( Exception exc )
				{
	        		reportValidationError( panelSetting.numberOptions[i], "Number format error!" );
					return false;
				}
			}
		}        
        
        return true;
    }

    public void readProperties()
    {
		for( int i = 0; i < panelSetting.booleanOptions.length; i++ )
		{
			panelSetting.booleanOptions[i].setSelected( JADPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean( fileNode, true ) );
		}
		for( int i = 0; i < panelSetting.textOptions.length; i++ )
		{
			panelSetting.textOptions[i].setText( JADPropertyGroup.TEXT_OPTIONS_NODE[i].getValue( fileNode, true ) );
		}
		for( int i = 0; i < panelSetting.numberOptions.length; i++ )
		{
			// Number options may be shown as text fields or combo boxes; a control of any other
			// type is left untouched here and in writeProperties.
			if( panelSetting.numberOptions[i] instanceof JTextField )
				((JTextField)panelSetting.numberOptions[i]).setText( JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].getValue( fileNode, true ) );
			else
			if( panelSetting.numberOptions[i] instanceof JComboBox )
				((JComboBox)panelSetting.numberOptions[i]).setSelectedItem( JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].getValue( fileNode, true ) );
		}
    }

	// Run later from writeProperties(): fires a single change event for the node.
    public void run()
    {
		if( JADPropertyGroup.NodePropChanged.contains( fileNode ) )
		{
			// Removing the mark before firing stops a second queued run() from firing again for
			// the same node.
			JADPropertyGroup.NodePropChanged.remove( fileNode );
			JADPropertyGroup.NodePropChangedFirer.firePropertyChange( fileNode, null, null );
		}    	
    }    
    
    public void writeProperties()
    {
		for( int i = 0; i < panelSetting.booleanOptions.length; i++ )
		{
			JADPropertyGroup.BOOLEAN_OPTIONS_NODE[i].setBoolean( fileNode, panelSetting.booleanOptions[i].isSelected() );
		}
		for( int i = 0; i < panelSetting.textOptions.length; i++ )
		{
			JADPropertyGroup.TEXT_OPTIONS_NODE[i].setValue( fileNode, panelSetting.textOptions[i].getText() );
		}
		for( int i = 0; i < panelSetting.numberOptions.length; i++ )
		{
			if( panelSetting.numberOptions[i] instanceof JTextField )
			{
				try
				{
					// The trimmed text is what gets stored, and an empty string is stored as well,
					// which JADInvoker treats as an option that is not set.
					String valueStr = ((JTextField)panelSetting.numberOptions[i]).getText().trim();
					if( valueStr.length() != 0 )
					{
						// The parse result is discarded; it only decides, by throwing, whether the
						// value is stored, so an invalid entry keeps the node's previous value.
						Integer.parseInt( valueStr );
					}
					JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].setValue( fileNode, valueStr );
				}
				catch( Exception exc )
				{
					// invalid numbers are not stored
				}
			}
			else
			if( panelSetting.numberOptions[i] instanceof JComboBox )
			{
				JADPropertyGroup.NUMBER_TEXT_OPTIONS_NODE[i].setValue( fileNode, ((JComboBox)panelSetting.numberOptions[i]).getSelectedItem().toString() );
			}
		}
		
		
        // Deferred so that every setBoolean and setValue call above finishes first, each of which
        // may mark the node through JADPropertyGroup.nodePropertyChanged; run() then fires a
        // single event however many options changed.
        SwingUtilities.invokeLater( this );
	}
}
