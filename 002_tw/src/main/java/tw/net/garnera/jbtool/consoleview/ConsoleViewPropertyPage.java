/*
 * The settings page for Console View. It has a check box for auto popup and two sliders for
 * detection intervals in milliseconds, and each slider has a label that shows its number.
 * readProperties loads three ints from MOTSuite under "Console_View" into the controls.
 * writeProperties stores the same three keys back, so keys and encodings must match in both
 * methods.
 */
package tw.net.garnera.jbtool.consoleview;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tw.net.garnera.jbtool.MOTSuite;

public class ConsoleViewPropertyPage extends PropertyPage {
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JPanel panelInterval = new JPanel();
	/**
	 * An empty filler that takes the spare vertical space.
	 */
	private JPanel panelBlank = new JPanel();
	private GridBagLayout gridBagLayoutInterval = new GridBagLayout();
	private JCheckBox checkBoxAutoPopup = new JCheckBox();
	private JLabel labelDetectAny = new JLabel();
	private JLabel labelDetectNo = new JLabel();
	private JSlider sliderDetectAny = new JSlider();
	private JSlider sliderDetectNo = new JSlider();
	/**
	 * The ...1 labels show a slider's current number; the ...2 labels show the unit "ms".
	 */
	private JLabel labelDetectAny1 = new JLabel();
	private JLabel labelDetectAny2 = new JLabel();
	private JLabel labelDetectNo1 = new JLabel();
	private JLabel labelDetectNo2 = new JLabel();

	/**
	 * Default constructor.
	 */
	public ConsoleViewPropertyPage() {
		try {
			this.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize components.
	 */
	private void jbInit() throws Exception {
		this.setLayout(this.gridBagLayoutMain);
		this.panelInterval.setBorder(
			new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white,new Color(168, 168, 158)),
				Resource.getString("propertyPage.detect")
			)
		);
		this.panelInterval.setLayout(this.gridBagLayoutInterval);
		this.checkBoxAutoPopup.setText(Resource.getString("propertyPage.autoPupup"));
		this.labelDetectAny.setText(Resource.getString("propertyPage.detect.any"));
		this.labelDetectNo.setText(Resource.getString("propertyPage.detect.no"));
		// The minimum stays at the JSlider default of 0, so this slider covers 0..500.
		this.sliderDetectAny.setMaximum(500);
		// The number label is set by this listener and again by readProperties, so it shows the
		// loaded value even when loading does not change the slider value.
		this.sliderDetectAny.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					ConsoleViewPropertyPage.this.sliderDetectAny_stateChanged(e);
				}
			}
		);
		this.labelDetectAny2.setText("ms");
		this.labelDetectNo2.setText("ms");
		// The maximum is raised first, then the minimum. setMinimum pushes the default value up to
		// at least 100 until readProperties sets a real value.
		this.sliderDetectNo.setMaximum(1000);
		this.sliderDetectNo.setMinimum(100);
		this.sliderDetectNo.addChangeListener(
			new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					ConsoleViewPropertyPage.this.sliderDetectNo_stateChanged(e);
				}
			}
		);
		this.add(
			this.checkBoxAutoPopup,
			new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0
			)
		);
		this.add(
			this.panelInterval,
			new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0
			)
		);
		// Row 3 with weight 1.0 both ways; it takes the leftover height, so the rows above stay at
		// the top.
		this.add(
			this.panelBlank,
			new GridBagConstraints(
				0, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectAny,
			new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 0
			)
		);
		// Each slider has column weight 1.0 and takes the extra width, while the labels keep their
		// preferred size.
		this.panelInterval.add(
			this.sliderDetectAny,
			new GridBagConstraints(
				1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 0, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectAny1,
			new GridBagConstraints(
				2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 0, 0, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectAny2,
			new GridBagConstraints(
				3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 0, 0, 4), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectNo,
			new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 4, 4, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.sliderDetectNo,
			new GridBagConstraints(
				1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 4, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectNo1,
			new GridBagConstraints(
				2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 0, 4, 0), 0, 0
			)
		);
		this.panelInterval.add(
			this.labelDetectNo2,
			new GridBagConstraints(
				3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 0, 4, 4), 0, 0
			)
		);
	}

	/**
	 * The event is ignored, so readProperties can call this with null.
	 */
	private void sliderDetectAny_stateChanged(ChangeEvent e) {
		this.labelDetectAny1.setText(String.valueOf(this.sliderDetectAny.getValue()));
	}

	private void sliderDetectNo_stateChanged(ChangeEvent e) {
		this.labelDetectNo1.setText(String.valueOf(this.sliderDetectNo.getValue()));
	}

	public HelpTopic getHelpTopic() {
		// This page offers no help topic.
		return null;
	}

	public void readProperties() {
		// Only a stored 1 ticks the box; any other number clears it. An unset key gives the
		// default 1, so the box is ticked.
		this.checkBoxAutoPopup.setSelected(MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_AUTO_POPUP, ConsoleViewPropertyGroup.DEFAULT_AUTO_POPUP) == 1);
		// setValue clamps into the slider range. A stored 50 for "no" detection shows as 100, and
		// writeProperties would then save 100.
		this.sliderDetectAny.setValue(MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_ANY, ConsoleViewPropertyGroup.DEFAULT_DETECT_ANY));
		this.sliderDetectNo.setValue(MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_NO, ConsoleViewPropertyGroup.DEFAULT_DETECT_NO));
		this.sliderDetectAny_stateChanged(null);
		this.sliderDetectNo_stateChanged(null);
	}

	public void writeProperties() {
		// Writes 1 or 0, matching the == 1 test in readProperties.
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_AUTO_POPUP, this.checkBoxAutoPopup.isSelected() ? 1 : 0);
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_ANY, this.sliderDetectAny.getValue());
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_NO, this.sliderDetectNo.getValue());
	}

}
