/*
 * Shows a modal dialog that composes a Locale from editable language, country and variant combo
 * boxes, or from a list of the JVM's predefined locales. The constructors only create a wait
 * dialog and hand this Runnable to it. run() then builds the layout, fills the lists, packs the
 * dialog and hides the wait dialog. Results leave through property change events: OK sends an add
 * event and closes, Cancel sends a cancel event and closes, and Apply sends an apply event and
 * stays open. Registering a listener reveals Apply and relabels Cancel as Close, and removing the
 * last listener reverts both.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tw.net.garnera.swing.dialog.WaitDialog;
import tw.net.garnera.util.LocaleComparator;

public class I18NLocaleDialog extends JDialog implements Runnable {
  /**
   * Event property names. The new value is the chosen Locale for add and apply, and null for
   * cancel.
   */
  public final static String LOCALE_ADD_ACTION_PROPERTY = "localeAddAction";

  public final static String LOCALE_APPLY_ACTION_PROPERTY =
    "localeApplyAction";

  public final static String LOCALE_CANCEL_ACTION_PROPERTY =
    "localeCancelAction";

  /**
   * Treats a non-empty value as a country code and shows it as "code - display country", in the
   * JVM default locale; for example, "FR" shows "FR - " followed by its name. The blank first
   * entry renders unchanged.
   */
  static class CountryCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
      if (value.toString().length() > 0) {
        Locale locale = new Locale("", value.toString());
        return super.getListCellRendererComponent(
          list,
          new StringBuffer()
            .append(locale.getCountry())
            .append(" - ")
            .append(locale.getDisplayCountry())
            .toString(),
          index,
          isSelected,
          cellHasFocus);
      } else {
        return super.getListCellRendererComponent(
          list,
          value,
          index,
          isSelected,
          cellHasFocus);
      }
    }
  }

  private CountryCellRenderer countryCellRenderer =
    new I18NLocaleDialog.CountryCellRenderer();

  /**
   * Shows a non-empty language code as "code - display language"; for example, "de" shows "de - "
   * followed by its name. The blank entry renders as is.
   */
  static class LanguangCellRenderer extends DefaultListCellRenderer {
    final I18NLocaleDialog owner;

    LanguangCellRenderer(I18NLocaleDialog o) {
      super();
      owner = o;
    }

    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
      if (value.toString().length() > 0) {
        Locale locale = new Locale(value.toString());
        return super.getListCellRendererComponent(
          list,
          new StringBuffer()
            .append(locale.getLanguage())
            .append(" - ")
            .append(locale.getDisplayLanguage())
            .toString(),
          index,
          isSelected,
          cellHasFocus);
      } else {
        return super.getListCellRendererComponent(
          list,
          value,
          index,
          isSelected,
          cellHasFocus);
      }
    }
  }

  private GridBagLayout gridBagLayoutRoot = new GridBagLayout();

  private JButton buttonApply = new JButton();

  private JButton buttonCancel = new JButton();

  private JButton buttonOK = new JButton();

  private JComboBox comboBoxCountry = new JComboBox();

  private JComboBox comboBoxLanguage = new JComboBox();

  private JComboBox comboBoxVariant = new JComboBox();

  private JLabel labelCountry = new JLabel();

  private JLabel labelLanguage = new JLabel();

  private JLabel labelPredefined = new JLabel();

  private JLabel labelVariant = new JLabel();

  private JList list = new JList();

  private JPanel panelButton = new JPanel();

  private JPanel panelRoot = new JPanel();

  private JPanel panelSeperator = new JPanel();

  private JScrollPane scrollPanePredefined = new JScrollPane();

  private LanguangCellRenderer languangCellRenderer =
    new I18NLocaleDialog.LanguangCellRenderer(this);

  /**
   * Shows Locale items as toString plus the display name; for example, new Locale("en","US") shows
   * "en_US - " followed by its display name. Any other value passes through unchanged.
   */
  static class LocaleCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
      if (value instanceof Locale) {
        Locale locale = (Locale) value;
        return super.getListCellRendererComponent(
          list,
          new StringBuffer()
            .append(locale.toString())
            .append(" - ")
            .append(locale.getDisplayName())
            .toString(),
          index,
          isSelected,
          cellHasFocus);
      } else {
        return super.getListCellRendererComponent(
          list,
          value,
          index,
          isSelected,
          cellHasFocus);
      }
    }
  }

  private LocaleCellRenderer localeCellRenderer =
    new LocaleCellRenderer();

  private PropertyChangeSupport propertyChangeSupport =
    new PropertyChangeSupport(this);

  /**
   * Created in the constructor and hidden at the end of run once the dialog is ready.
   */
  private WaitDialog waitDialog = null;

  /**
   * Choices for the variant box. The leading "" means no variant and is the item that index 0
   * selects.
   */
  private String[] variants = new String[] {"", "WIN", "MAC", "POSIX", "EURO"};

  public I18NLocaleDialog() {
    this((Frame) null, "");
  }

  /**
   * Both constructors create a modal dialog. Neither calls jbInit; all of the setup happens in
   * run.
   */
  public I18NLocaleDialog(Dialog owner, String title) {
    super(owner, title, true);
    waitDialog =
      new WaitDialog(
        owner,
        Resource.getString("message.title.wait"),
        Resource.getString("message.retrievingLocales"));
    waitDialog.show(this);
  }

  public I18NLocaleDialog(Frame owner, String title) {
    super(owner, title, true);
    waitDialog =
      new WaitDialog(
        owner,
        Resource.getString("message.title.wait"),
        Resource.getString("message.retrievingLocales"));
    waitDialog.show(this);
  }

  /**
   * Apply reports the current locale and leaves the dialog open. Exceptions thrown by listeners
   * are printed so that they cannot escape the button handler.
   */
  private void buttonApply_actionPerformed(ActionEvent e) {
    try {
      propertyChangeSupport.firePropertyChange(
        LOCALE_APPLY_ACTION_PROPERTY,
        null,
        getLocale());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void buttonCancel_actionPerformed(ActionEvent e) {
    try {
      // Both values are null, so PropertyChangeSupport still delivers this event.
      propertyChangeSupport.firePropertyChange(
        LOCALE_CANCEL_ACTION_PROPERTY,
        null,
        null);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    this.dispose();
  }

  /**
   * The add event fires before dispose, so listeners can read the dialog while it is still alive.
   */
  private void buttonOK_actionPerformed(ActionEvent e) {
    try {
      propertyChangeSupport.firePropertyChange(
        LOCALE_ADD_ACTION_PROPERTY,
        null,
        getLocale());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    this.dispose();
  }

  /**
   * Each mnemonic is the first character of its resource string, so an empty resource string would
   * fail at charAt(0).
   */
  private void jbInit() throws Exception {
    panelRoot.setLayout(gridBagLayoutRoot);
    labelLanguage.setText(Resource.getString("dialog.locale.label.language"));
    labelCountry.setText(Resource.getString("dialog.locale.label.country"));
    labelVariant.setText(Resource.getString("dialog.locale.label.variant"));
    labelPredefined.setText(
      Resource.getString("dialog.locale.label.predefined"));
    buttonCancel.setMnemonic(
      Resource.getString("dialog.locale.button.cancel.mnemonic").charAt(0));
    buttonCancel.setText(Resource.getString("dialog.locale.button.cancel"));
    buttonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonCancel_actionPerformed(e);
      }
    });
    buttonOK.setMnemonic(
      Resource.getString("dialog.locale.button.ok.mnemonic").charAt(0));
    buttonOK.setText(Resource.getString("dialog.locale.button.ok"));
    buttonOK.setVerticalAlignment(SwingConstants.CENTER);
    buttonOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonOK_actionPerformed(e);
      }
    });
    // The boxes are editable so that codes missing from the lists can be typed; getSelectedItem
    // then returns the typed text.
    comboBoxLanguage.setEditable(true);
    comboBoxLanguage.setRenderer(languangCellRenderer);
    comboBoxCountry.setEditable(true);
    comboBoxCountry.setRenderer(countryCellRenderer);
    comboBoxVariant.setEditable(true);
    panelSeperator.setBorder(
      BorderFactory.createEtchedBorder(
        Color.white,
        new Color(168, 168, 158)));
    panelSeperator.setPreferredSize(new Dimension(14, 2));
    this.setResizable(false);
    // Apply stays hidden until addPropertyChangeListener reveals it.
    buttonApply.setVisible(false);
    buttonApply.setMnemonic(
      Resource.getString("dialog.locale.button.apply.mnemonic").charAt(0));
    buttonApply.setText(Resource.getString("dialog.locale.button.apply"));
    buttonApply.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonApply_actionPerformed(e);
      }
    });
    list.setCellRenderer(localeCellRenderer);
    // A range can be selected, but list_valueChanged reads only getSelectedValue, which is the
    // first selected item.
    list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    list.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        list_valueChanged(e);
      }
    });
    this.getContentPane().add(panelRoot);
    // The grid has label and combo box pairs in rows 0 to 2, the predefined list in row 3, and in
    // rows 4 and 5 the separator and the button panel, each spanning both columns.
    panelRoot.add(
      labelLanguage,
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(10, 10, 0, 2),
        0,
        0));
    panelRoot.add(
      comboBoxLanguage,
      new GridBagConstraints(
        1,
        0,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 0, 0, 10),
        0,
        0));
    panelRoot.add(
      labelCountry,
      new GridBagConstraints(
        0,
        1,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 10, 0, 2),
        0,
        0));
    panelRoot.add(
      comboBoxCountry,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10),
        0,
        0));
    panelRoot.add(
      labelVariant,
      new GridBagConstraints(
        0,
        2,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.NONE,
        new Insets(5, 10, 0, 2),
        0,
        0));
    panelRoot.add(
      comboBoxVariant,
      new GridBagConstraints(
        1,
        2,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10),
        0,
        0));
    panelRoot.add(
      labelPredefined,
      new GridBagConstraints(
        0,
        3,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.NORTHEAST,
        GridBagConstraints.NONE,
        new Insets(5, 10, 0, 2),
        0,
        0));
    panelRoot.add(
      scrollPanePredefined,
      new GridBagConstraints(
        1,
        3,
        1,
        1,
        0.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 10),
        0,
        0));
    scrollPanePredefined.getViewport().add(list, null);
    panelRoot.add(
      panelSeperator,
      new GridBagConstraints(
        0,
        4,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 5, 5),
        0,
        0));
    panelRoot.add(
      panelButton,
      new GridBagConstraints(
        0,
        5,
        2,
        1,
        0.0,
        0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0),
        0,
        0));
    panelButton.add(buttonOK, null);
    panelButton.add(buttonApply, null);
    panelButton.add(buttonCancel, null);
  }

  /**
   * Choosing a Locale copies its language, country and variant into the boxes; because the boxes
   * are editable, values missing from their lists are accepted too. Clearing the selection resets
   * each box to index 0, the blank entry. This works only after run has filled the boxes.
   */
  private void list_valueChanged(ListSelectionEvent e) {
    if (list.getSelectedValue() instanceof Locale) {
      Locale locale = (Locale) list.getSelectedValue();
      comboBoxLanguage.setSelectedItem(locale.getLanguage());
      comboBoxCountry.setSelectedItem(locale.getCountry());
      comboBoxVariant.setSelectedItem(locale.getVariant());
    } else {
      comboBoxLanguage.setSelectedIndex(0);
      comboBoxCountry.setSelectedIndex(0);
      comboBoxVariant.setSelectedIndex(0);
    }

  }

  /**
   * A registered listener can receive apply events, so Apply is shown and Cancel becomes Close,
   * since the dialog can now be used repeatedly.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
    buttonCancel.setMnemonic(
      Resource.getString("dialog.locale.button.close.mnemonic").charAt(0));
    buttonCancel.setText(Resource.getString("dialog.locale.button.close"));
    buttonApply.setVisible(true);
  }

  /**
   * Builds the Locale from whatever each box currently holds. For example, "en", "US" and "" give
   * en_US, and all-blank boxes give a Locale with empty parts.
   */
  public Locale getLocale() {
    String language = comboBoxLanguage.getSelectedItem().toString();
    String country = comboBoxCountry.getSelectedItem().toString();
    String variant = comboBoxVariant.getSelectedItem().toString();
    return new Locale(language, country, variant);
  }

  public String getLocaleString() {
    return getLocale().toString();
  }

  /**
   * Cancel and the hidden Apply come back only after the last listener has been removed.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
    if (propertyChangeSupport.getPropertyChangeListeners().length <= 0) {
      buttonCancel.setMnemonic(
        Resource.getString("dialog.locale.button.cancel.mnemonic").charAt(0));
      buttonCancel.setText(Resource.getString("dialog.locale.button.cancel"));
      buttonApply.setVisible(false);
    }
  }

  /**
   * Waits briefly, then builds the components and fills the boxes with sorted ISO codes. Each box
   * starts with a blank entry, so that index 0 means none.
   */
  public void run() {
    try {
      Thread.sleep(100);
      jbInit();
    } catch (Exception ex) {
    }

    String[] languages = Locale.getISOLanguages();
    String[] countries = Locale.getISOCountries();
    Arrays.sort(languages);
    Arrays.sort(countries);

    comboBoxLanguage.addItem("");
    for (int i = 0; i < languages.length; i++)
      comboBoxLanguage.addItem(languages[i]);
    comboBoxCountry.addItem("");
    for (int i = 0; i < countries.length; i++)
      comboBoxCountry.addItem(countries[i]);
    for (int i = 0; i < variants.length; i++)
      comboBoxVariant.addItem(variants[i]);

    // The TreeSet orders the available locales with LocaleComparator and keeps only one of any
    // locales that the comparator ranks as equal.
    TreeSet localeSet = new TreeSet(new LocaleComparator());
    localeSet.addAll(Arrays.asList(Locale.getAvailableLocales()));
    Locale[] locales = (Locale[]) localeSet.toArray(new Locale[0]);
    list.setListData(locales);

    // Packing happens after the data is loaded, so the size fits the filled lists. The dialog is
    // then centred over its owner.
    this.pack();
    waitDialog.setVisible(false);
    this.setLocationRelativeTo(this.getOwner());
  }

  /**
   * setVisible blocks until the modal dialog is disposed, and only then does System.exit run.
   */
  public static void main(String[] args) {
    new I18NLocaleDialog().setVisible(true);
    System.exit(0);
  }
}
