/*
 * Preference page for the i18n tool: a combo box of the bundle locales found beside the string
 * resource file, and four radio buttons for the insert position. The constructor builds the layout
 * once through jbInit. readProperties fills the combo box by listing the resource directory and
 * then selects the stored RESOURCE_LOCALE and INSERT_POSITION. writeProperties copies the
 * selections back into those two global properties of I18NPropertyGroup. The nested
 * LocaleCellRenderer turns each stored suffix into readable text.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.vfs.Filesystem;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class I18NPropertyPage extends PropertyPage
{
  private GridBagLayout gridBagLayoutDefault = new GridBagLayout();
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JComboBox comboBoxDefault = new JComboBox();
  private JPanel panelBlank = new JPanel();
  private JPanel panelDefault = new JPanel();
  private JPanel panelPosition = new JPanel();
  private JRadioButton radioButtonPositionAfter = new JRadioButton();
  private JRadioButton radioButtonPositionBefore = new JRadioButton();
  private JRadioButton radioButtonPositionFirst = new JRadioButton();
  private JRadioButton radioButtonPositionLast = new JRadioButton();
  private GridBagLayout gridBagLayoutPosition = new GridBagLayout();
  private ButtonGroup buttonGroupradioButtonPosition = new ButtonGroup();

  /**
   * A null or empty entry shows the localized default-language string. A suffix such as zh_TW is
   * split on underscores into Locale("zh", "TW") and shown as "zh_TW - " plus its display name in
   * the JVM's default locale. Only the first two parts are used, so a third part is not shown.
   */
  static class LocaleCellRenderer extends DefaultListCellRenderer {
	  public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus) {
		  	Locale locale = null;
		  	if ((value == null) || (value.toString().length() == 0)) {
		  		return super.getListCellRendererComponent(list, Resource.getString("preference.lang.default"), index, isSelected, cellHasFocus);
		  	}						  		
		    String[] values = value.toString().split("_");
		    if (values.length == 1) {
		        locale = new Locale(values[0]);
		    }
		    else {
		        locale = new Locale(values[0],values[1]);
		    }
		    return super.getListCellRendererComponent(list, locale.toString() + " - " + locale.getDisplayName(), index, isSelected, cellHasFocus);
		  }
	}

  public I18NPropertyPage()
  {
    try
    {
      // Any failure while building the layout is only printed, and the page is left partly built.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayoutMain);
    panelDefault.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 158)),
                                            Resource.getString("preference.lang.title")));
    panelDefault.setLayout(gridBagLayoutDefault);
    radioButtonPositionAfter.setText(Resource.getString("preference.insertPosition.after"));
    radioButtonPositionBefore.setText(Resource.getString("preference.insertPosition.before"));
    radioButtonPositionFirst.setText(Resource.getString("preference.insertPosition.first"));
    radioButtonPositionLast.setText(Resource.getString("preference.insertPosition.last"));
    panelPosition.setLayout(gridBagLayoutPosition);
    panelPosition.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(166, 165, 162)),
                                             Resource.getString("preference.insertPosition.title")));
    // The three panels stack in one column; panelBlank takes all extra height through weighty 1.0,
    // which keeps the two titled panels at the top.
    this.add(panelDefault,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelPosition,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelBlank,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
    panelDefault.add(comboBoxDefault,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(4, 4, 4, 4), 0, 0));
    comboBoxDefault.setRenderer(new LocaleCellRenderer());
    // One ButtonGroup for all four buttons makes the choices exclusive, which writeProperties
    // relies on when it tests them one after another.
    buttonGroupradioButtonPosition.add(radioButtonPositionFirst);
    buttonGroupradioButtonPosition.add(radioButtonPositionBefore);
    buttonGroupradioButtonPosition.add(radioButtonPositionAfter);
    buttonGroupradioButtonPosition.add(radioButtonPositionLast);
    panelPosition.add(radioButtonPositionFirst,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 4, 0, 0), 0, 0));
    panelPosition.add(radioButtonPositionBefore,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 4, 0, 0), 0, 0));
    panelPosition.add(radioButtonPositionAfter,
                      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 4, 0, 0), 0, 0));
    panelPosition.add(radioButtonPositionLast,
                      new GridBagConstraints(0, 3, 1, 1, 4.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 4, 0, 0), 0, 0));
  }

  public HelpTopic getHelpTopic() {
    return null;
  }
  public boolean isPageValid()
  {
    return true;
  }

  public void readProperties()
  {
  	try {
  		// The resource is found through the class loader. A file URL means the classes run from a
  		// directory and is used as is; any other protocol is treated as running from the jar under
  		// lib/ext of the install root, whose path is wrapped in a zip Url with backslashes turned
  		// into forward slashes.
  		URL url = getClass().getResource("/tw/net/garnera/jbtool/i18n/res/PropertiesI18N.properties");
	  	Url baseURL = url.getProtocol().equals("file") ? new Url(url.getProtocol(), url.getPath()) : 
	  			new Url("zip:///["+PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext/MOTSuite2006.jb2006.jar").getFullName().replaceAll("\\\\","/")+"]"+"/tw/net/garnera/jbtool/i18n/res/PropertiesI18N.properties");
  		Filesystem fs = baseURL.getFilesystem();

  		Url[] urls = fs.getChildren(baseURL.getParent(), new RegularExpression[] {new RegularExpression("PropertiesI18N*.properties")}, 2);
  		int _index = -1, dot_index = -1;
  		for (int i = 0; i < urls.length; i++) {
	    	String name = urls[i].getName();
	        // The suffix runs from just after the first underscore to the first dot:
	        // PropertiesI18N_zh_TW.properties gives zh_TW, while PropertiesI18N.properties has no
	        // underscore and adds the empty entry for the default bundle.
	        _index = name.indexOf("_");
	        dot_index = name.indexOf(".");
	        if (_index == -1)
	        	comboBoxDefault.addItem("");
	        else
	        	comboBoxDefault.addItem(name.substring(_index + 1,dot_index));
	  	}
  	}
	catch (Exception e) {
		e.printStackTrace();
	}
    // Runs after the list is filled; when the stored value matches no entry, the non-editable
    // combo box keeps its current selection, normally the first entry added.
    comboBoxDefault.setSelectedItem(I18NPropertyGroup.RESOURCE_LOCALE.getValue());
    // Codes 0 to 3 select First, Before, After and Last; any other stored number selects After,
    // the same as the property's default of 2.
    switch (I18NPropertyGroup.INSERT_POSITION.getInteger())  {
        case 0:
    		radioButtonPositionFirst.setSelected(true);
    		break;
    	case 1:
    		radioButtonPositionBefore.setSelected(true);
    		break;
    	case 2:
    		radioButtonPositionAfter.setSelected(true);
    		break;
    	case 3:
    		radioButtonPositionLast.setSelected(true);
    		break;
    	default:
    		radioButtonPositionAfter.setSelected(true);
    		break;
    }
  }

  public void writeProperties()
  {
      // A null selection, as when no bundle files were listed, leaves RESOURCE_LOCALE unchanged; a
      // new value reaches the property group registered as its listener, which reloads the
      // strings.
      Object selectedLocale = comboBoxDefault.getSelectedItem();
      if (selectedLocale != null) {
    	  I18NPropertyGroup.RESOURCE_LOCALE.setValue(selectedLocale.toString());
      }
      // The tests run First, Before, Last, After; order does not matter because the ButtonGroup
      // allows one selection, and with none selected INSERT_POSITION keeps its value.
      if (radioButtonPositionFirst.isSelected()) {
    	  I18NPropertyGroup.INSERT_POSITION.setInteger(0);
      }
      else if (radioButtonPositionBefore.isSelected()) {
    	  I18NPropertyGroup.INSERT_POSITION.setInteger(1);
      }
      else if (radioButtonPositionLast.isSelected()) {
    	  I18NPropertyGroup.INSERT_POSITION.setInteger(3);
      }
      else if (radioButtonPositionAfter.isSelected()) {
    	  I18NPropertyGroup.INSERT_POSITION.setInteger(2);
      }
  }

}
