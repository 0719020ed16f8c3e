/*
 * Shows a completion popup of i18n property keys while the caret sits inside a double-quoted
 * string in an editor. showPopup finds the quoted word at the caret, gathers and sorts keys from
 * every insight-enabled I18NNode of the project, and picks the first key that starts with the
 * typed part. It then places the window under the caret and listens to the editor's keys, caret,
 * focus and window moves. Keys mapped to editor navigation actions move the list selection instead
 * of the caret, while Enter, Space or a double click write the chosen key into the string.
 * hidePopup removes every listener showPopup added, and one popup is cached per Browser in
 * insightPopups.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TrackingKeymap;
import com.borland.primetime.editor.emacs.EmacsActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

import tw.net.garnera.jbtool.i18n.I18NLocaleNode;
import tw.net.garnera.jbtool.i18n.I18NNode;
import tw.net.garnera.jbtool.i18n.Resource;
import tw.net.garnera.swing.SwingUtil;

public class I18NInsightPopup extends JWindow
	implements ChangeListener, PropertyChangeListener, KeyListener, CaretListener,
		ComponentListener, FocusListener {

	/**
	 * Extra pixels added to the renderer's font height to get each fixed list row height.
	 */
	static private int LIST_ITEM_ROW_HEIGHT_EXT = 4;
	static private int LIST_ITEM_WIDTH = 450;
	/**
	 * Number of text lines the value pane is sized to show.
	 */
	static private int VALUE_ROWS = 3;

	static private KeyItemComparator keyItemComparator = new KeyItemComparator();
	static private I18NInsightSettings insightSettings = I18NInsightSettings.getInstance();

	/**
	 * Maps each Browser to its single popup; getInstance fills it and
	 * I18NInsightPopupBrowserListener removes the entry when the browser closes.
	 */
	static HashMap insightPopups = new HashMap();

	static {
		// Registered once when the class loads, so cached popups are unhooked and dropped when
		// their browser closes.
		Browser.addStaticBrowserListener(new I18NInsightPopupBrowserListener());
	}


	private EditorPane editorPane;
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JLabel labelTitle = new JLabel();
	private JList listKey = new JList();
	private JPanel panelMain = new JPanel();
	private JScrollPane scrollPaneKey = new JScrollPane();
	private JScrollPane scrollPaneValue = new JScrollPane();
	private JTextPane textPaneValue = new JTextPane();
	private KeyItemCellRenderer keyItemCellRenderer = new KeyItemCellRenderer(listKey);
	private Project project;
	/**
	 * Sorted copy of the list's data, scanned by setMatchIndex; empty until setKeyList runs.
	 */
	private KeyItem listKeyItems[] = new KeyItem[0];
	/**
	 * Absolute document offset where the current quoted word starts, or -1 before the first
	 * showPopup; caretUpdate moves the window only when this changes, so the popup stays put while
	 * typing inside the same string.
	 */
	private int lastWordStart = -1;

	/**
	 * construct
	 */
	public I18NInsightPopup(Component component) {
		// Owned by the window that contains the given component.
		super(SwingUtil.findWindow(component));

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Settings and look-and-feel changes restyle and resize the window through stateChanged,
		// and these static registries hold the popup until browserClosed removes it. Calling
		// stateChanged now gives the window its first size, which setPosition reads.
		insightSettings.addChangeListener(this);
		UIManager.addPropertyChangeListener(this);
		stateChanged(null);
	}

	/**
	 * end action performed
	 */
	private void endActionPerformed() {
		setSelectedIndex(listKey.getModel().getSize() - 1);
	}

	/**
	 * get current quote word
	 * @return QuoteWord
	 */
	private QuoteWord getQuoteWord() {
		// Finds the string literal around the caret on its line, or returns null if the caret is
		// not inside one. Only the characters before the caret are scanned: a backslash skips the
		// next character, and any other double quote toggles inWord and records the character
		// after an opening quote as wordStart. Example: on the line x("abc") with the caret after
		// b, column is 6; the quote at index 2 opens the word, so wordStart is 3.
		int caretPos = editorPane.getCaretPosition();
		int line = editorPane.getLineNumber(caretPos);
		int column = editorPane.getColumnNumber(caretPos);
		int lineStart = editorPane.calcCaretPosition(line, 1);
		String lineString = editorPane.getTextLine(line);
		boolean inWord = false;
		int wordStart = 0;
		int wordEnd = 0;
		char chars[] = lineString.toCharArray();

		for (int i = 0;i < column - 1;i++) {
			if (chars[i] == '\\') {
				i++;
				continue;
			}
			if (chars[i] == '"') {
				inWord = !inWord;
				if (inWord) {
					wordStart = i + 1;
				}
			}
		}

		if (!inWord) {
			return null;
		}

		wordEnd = wordStart + 1;
		// The word runs from wordStart to the first unescaped quote, CR, LF, comma, ')' or the end
		// of the line. In the example it stops at the closing quote at index 6, giving the word
		// abc and the part word ab; chars[wordEnd - 1] on the first pass is the opening quote.
		for (wordEnd = wordStart;
			wordEnd < chars.length && !((chars[wordEnd - 1] != '\\') & (chars[wordEnd] == '"')) &&
				chars[wordEnd] != '\r' &&
				chars[wordEnd] != '\n' &&
				chars[wordEnd] != ',' &&
				chars[wordEnd] != ')'; wordEnd++);

		// Start and end become document offsets by adding lineStart; the part word is the text
		// between the opening quote and the caret, which setMatchIndex compares against keys.
		QuoteWord quoteWord = new QuoteWord(
			wordStart + lineStart,
			wordEnd +lineStart,
			caretPos,
			lineString.substring(wordStart, wordEnd),
			lineString.substring(wordStart, caretPos - lineStart));
		return quoteWord;
	}

	/**
	 * home action performed
	 */
	private void homeActionPerformed() {
		setSelectedIndex(0);
	}

	/**
	 * JBInit
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		panelMain.setLayout(gridBagLayoutMain);

		scrollPaneValue.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneValue.setOpaque(false);

		// Neither child takes focus, so keystrokes keep going to the editor, where keyPressed
		// handles them.
		textPaneValue.setRequestFocusEnabled(false);
		textPaneValue.setEditable(false);
		textPaneValue.setText("");

		listKey.setCellRenderer(keyItemCellRenderer);
		listKey.setRequestFocusEnabled(false);
		listKey.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listKey.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					listKey_valueChanged(e);
				}
			});
		listKey.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					listKey_mousePressed(e);
				}
			});

		labelTitle.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 168)));
		labelTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelTitle.setIcon(Resource.NODE16);
		labelTitle.setText("Properties(i18n)");

		panelMain.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		scrollPaneKey.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPaneKey.setOpaque(false);
		getContentPane().add(panelMain, BorderLayout.CENTER);
		panelMain.add(labelTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelMain.add(scrollPaneKey, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelMain.add(scrollPaneValue, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		scrollPaneValue.getViewport().add(textPaneValue, null);
		scrollPaneKey.getViewport().add(listKey, null);

		// The window never takes focus, so the editor keeps the caret and delivers the key, caret
		// and focus events this popup listens to.
		setFocusableWindowState(false);
	}

	/**
	 * list key mouse pressed
	 * @param e MouseEvent
	 */
	final void listKey_mousePressed(MouseEvent e) {
		// A double click writes the selected key into the document, as Enter or Space do.
		if (e.getClickCount() == 2) {
			updateDocument();
		}
	}

	/**
	 * list key item value changed
	 * @param e ListSelectionEvent
	 */
	private void listKey_valueChanged(ListSelectionEvent e) {
		// Interim events during a selection drag are ignored.
		if (e.getValueIsAdjusting()) {
			return;
		}
		// Shows the selected key's value, with caret 0 scrolling a long value back to the top; an
		// empty selection, as setFocusedIndex leaves, clears the pane.
		KeyItem item = (KeyItem)listKey.getSelectedValue();
		if (item == null) {
			textPaneValue.setText("");
		} else {
			textPaneValue.setText(item.getValue());
			textPaneValue.setCaretPosition(0);
		}
	}

	/**
	 * navigate
	 * @param keyevent KeyEvent
	 * @return boolean
	 */
	private boolean navigate(KeyEvent keyevent) {
		// Looks up what the editor's keymap would do with this key, unwrapping a TrackingAction to
		// reach the real action, and maps caret movements to list movements. A handled key is
		// consumed so the editor does not also move the caret; false lets keyPressed check Enter,
		// Space, Escape and Tab.
		KeyStroke keystroke = KeyStroke.getKeyStroke(keyevent.getKeyCode(), keyevent.getModifiers());
		Action action = editorPane.getKeymap().getAction(keystroke);

		if (action instanceof TrackingKeymap.TrackingAction) {
			action = ((TrackingKeymap.TrackingAction)action).getAction();
		}

		boolean flag = true;

		if (action == null) {
			flag = false;
		} else if (action instanceof EditorActions.DownAction) {
			nextActionPerformed();
		} else if (action instanceof EditorActions.UpAction) {
			previousActionPerformed();
		} else if (action instanceof EditorActions.PageUpAction) {
			pageUpActionPerformed();
		} else if (action instanceof EditorActions.PageDownAction) {
			pageDownActionPerformed();
		} else if (action instanceof EditorActions.BeginLineAction) {
			homeActionPerformed();
		} else if (action instanceof EditorActions.EndLineAction) {
			endActionPerformed();
		} else if (action instanceof EmacsActions.BeginBufferAction) {
			homeActionPerformed();
		} else if (action instanceof EmacsActions.EndBufferAction) {
			endActionPerformed();
		} else if (action instanceof EmacsActions.KeyboardQuitAction) {
			hidePopup();
		} else {
			flag = false;
		}

		if (flag) {
			keyevent.consume();
		}
		return flag;
	}

	/**
	 * next action performed
	 */
	private void nextActionPerformed() {
		// With nothing selected, -1 makes setSelectedIndex select the lead row that
		// setFocusedIndex left, rather than skipping past it.
		if (listKey.getSelectedIndex() == -1) {
			setSelectedIndex(-1);
		} else {
			setSelectedIndex(listKey.getSelectedIndex() + 1);
		}
	}

	/**
	 * page down action performed
	 */
	private void pageDownActionPerformed() {
		if (listKey.getSelectedIndex() == -1) {
			setSelectedIndex(-1);
		} else {
			// Jumps by the visible row count; setSelectedIndex clamps any overshoot to the last
			// row.
			setSelectedIndex(listKey.getSelectedIndex() + listKey.getVisibleRowCount());
		}
	}

	/**
	 * page up action performed
	 */
	private void pageUpActionPerformed() {
		if (listKey.getSelectedIndex() == -1) {
			setSelectedIndex(-1);
		} else if (listKey.getSelectedIndex() > 0) {
			// Clamped to 0 here because a negative index would make setSelectedIndex fall back to
			// the lead row instead of going to the top.
			setSelectedIndex(Math.max(0, listKey.getSelectedIndex() - listKey.getVisibleRowCount()));
		}
	}

	/**
	 * previous action performed
	 */
	private void previousActionPerformed() {
		if (listKey.getSelectedIndex() == -1) {
			setSelectedIndex(-1);
		} else if (listKey.getSelectedIndex() > 0) {
			setSelectedIndex(listKey.getSelectedIndex() - 1);
		}
	}

	/**
	 * set focused index
	 * @param index int
	 */
	private void setFocusedIndex(int index) {
		// Scrolls to a row and makes it the lead without leaving it selected, marking a near match
		// that Enter will not insert. The index rules match setSelectedIndex: negative means the
		// current lead, a missing lead means row 0, and anything past the end becomes the last
		// row; an empty list is left alone.
		if (listKey.getModel().getSize() == 0) {
			return;
		}
		if (index < 0) {
			index = listKey.getLeadSelectionIndex();
		}
		if (index == -1) {
			index = 0;
		}
		if (index >= listKey.getModel().getSize()) {
			index = listKey.getModel().getSize() - 1;
		}
		listKey.setSelectedIndex(index);
		// Selecting and then clearing leaves the lead index on this row, which the navigation
		// methods reach through setSelectedIndex(-1) when nothing is selected.
		listKey.clearSelection();
		listKey.ensureIndexIsVisible(index);
	}

	/**
	 * set key list
	 */
	private void setKeyList() {
		// Rebuilds the key list from the insight locale node of each insight-enabled I18NNode,
		// loading its properties first when needed. Every key becomes a KeyItem with the key, the
		// node's name and its value, passing "" as the default, so the same key in two nodes gives
		// two items. The array is sorted with keyItemComparator before it becomes the list data.
		I18NNode i18nNodes[] = I18NNode.getI18NNodes(project);
		I18NLocaleNode insightLocaleNode = null;
		ArrayList keysList = new ArrayList();
		String[] keys = null;
		KeyItem[] blank = new KeyItem[0];
		for (int i = 0;i < i18nNodes.length; i++) {
			if (i18nNodes[i].isInsightEnabled()) {
				insightLocaleNode = i18nNodes[i].getInsightLocaleNode();
				if (!insightLocaleNode.isLoaded()) {
					insightLocaleNode.loadProperties();
				}
				keys = insightLocaleNode.getPropertyKeys();
				for (int j = 0;j < keys.length;j++) {
					keysList.add(
						new KeyItem(keys[j],
							i18nNodes[i].getName(),
							insightLocaleNode.getPropertyValue(keys[j], "")));
				}
			}
		}
		listKeyItems = (KeyItem[])keysList.toArray(blank);
		Arrays.sort(listKeyItems, keyItemComparator);
		listKey.setListData(listKeyItems);
	}

	/**
	 * set match index
	 * @param quoteWord QuoteWord
	 */
	private void setMatchIndex(QuoteWord quoteWord) {
		// Finds the first key whose leading characters equal the typed part word; a key shorter
		// than the word is compared whole. The scan stops at the first key that compares greater,
		// so it relies on ascending key order. Example: with keys app.name, app.title and btn.ok,
		// the word app.t passes app.name and selects app.title at index 1, while az matches
		// nothing and stops at btn.ok, index 2, which is only focused.
		String word = quoteWord.getPartWord();
		boolean match = false;
		int index = 0;
		// An empty part word, with the caret right after the opening quote, just focuses the first
		// row.
		if (word.length() == 0) {
			setFocusedIndex(0);
			return;
		}
		for (index = 0;index < listKeyItems.length;index++) {
			int comp = 0;
			if (word.length() > listKeyItems[index].getKey().length()) {
				comp = word.compareTo(listKeyItems[index].getKey());
			} else {
				comp = word.compareTo(listKeyItems[index].getKey().substring(0, word.length()));
			}
			if (comp == 0) {
				match = true;
				break;
			} else if (comp < 0) {
				break;
			}
		}
		if (match) {
			setSelectedIndex(index);
		} else {
			// With no match, the row where the word would sort is focused but not selected; if the
			// scan ran off the end, index equals the array length and setFocusedIndex moves it to
			// the last row.
			setFocusedIndex(index);
		}
	}

	/**
	 * set position
	 */
	private void setPosition() {
		// Places the window below the caret line, or above the caret when that would run past the
		// bottom of the screen, and keeps its right edge at least 30 pixels inside the screen
		// width. Example: for screen height 1024, popup height 200, caret at screen y 900 and font
		// height 16, 900 + 200 + 16 exceeds 1024, so y becomes 700.
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension popupDimension = getSize();
		Point caretPos = new Point(0, 0);
		int x = 0;
		int y = 0;

		try {
			// If the caret cannot be mapped to view coordinates, the point stays at the editor's
			// top-left corner.
			caretPos = editorPane.modelToView(editorPane.getCaretPosition()).getLocation();
		} catch(Exception ex) {
		}

		SwingUtilities.convertPointToScreen(caretPos, editorPane);

		x = Math.min(screenDimension.width - 30 - popupDimension.width, caretPos.x);
		y = caretPos.y + popupDimension.height + editorPane.getFontHeight() > screenDimension.height
			? caretPos.y - popupDimension.height : caretPos.y + editorPane.getFontHeight();

		setLocation(x, y);
	}

	/**
	 * set selected index
	 * @param index int
	 */
	private void setSelectedIndex(int index) {
		// Selects and scrolls to a row. A negative index means the current lead row, a missing
		// lead means row 0, and an index past the end becomes the last row; an empty list is left
		// alone.
		if (listKey.getModel().getSize() == 0) {
			return;
		}
		if (index < 0) {
			index = listKey.getLeadSelectionIndex();
		}
		if (index == -1) {
			index = 0;
		}
		if (index >= listKey.getModel().getSize()) {
			index = listKey.getModel().getSize() - 1;
		}
		listKey.setSelectedIndex(index);
		listKey.ensureIndexIsVisible(index);
	}

	/**
	 * update document
	 */
	private void updateDocument() {
		// Hiding first removes the caret listener, so the edit below does not trigger caretUpdate.
		// The edit needs an editable editor, a selected key and a quoted word at the caret.
		hidePopup();

		if (!editorPane.isEditable()) {
			editorPane.getToolkit().beep();
			return;
		}

		KeyItem item = (KeyItem)listKey.getSelectedValue();
		if (item == null) {
			return;
		}

		QuoteWord quoteWord = getQuoteWord();
		if (quoteWord == null) {
			return;
		}

		int start = quoteWord.getWordStart();
		int end = 0;

		// Replaces text from the opening quote to the end of the word or the caret, whichever is
		// further right, so the whole old word is removed.
		if (quoteWord.getWordEnd() > quoteWord.getCaretPosition()) {
			end = quoteWord.getWordEnd();
		} else {
			end = quoteWord.getCaretPosition();
		}

		// The removal and the insertion form one undo step.
		editorPane.startUndoGroup();
		try {
			Document document = editorPane.getDocument();
			String value = item.getKey();
			document.remove(start, end - start);

			boolean moveCaret = false;
			int caretPos = start + value.length();

			// If the character now at start is a quote, the old closing quote is still there and
			// the caret is moved past it. Otherwise the word was unclosed or ended at a comma, ')'
			// or the line end, and a quote is appended to the key.
			if (!document.getText(start, 1).equals("\"")) {
				value = value + "\"";
			} else {
				moveCaret = true;
				caretPos = start + value.length() + 1;
			}
			document.insertString(start, value, null);
			if (moveCaret) {
				editorPane.setCaretPosition(caretPos);
			}
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		editorPane.endUndoGroup();
	}

	// LISTENERS

	/**
	 * caret update
	 * @param e CaretEvent
	 */
	public void caretUpdate(CaretEvent e) {
		// Runs on each caret move while the popup is shown: leaving the quoted string hides it,
		// and otherwise the match is redone for the new part word.
		QuoteWord quoteWord = getQuoteWord();
		if (quoteWord == null) {
			hidePopup();
			return;
		}
		// A different start means the caret is in another string, so the window moves there.
		if (lastWordStart != quoteWord.getWordStart()) {
			setPosition();
			lastWordStart = quoteWord.getWordStart();
		}
		setMatchIndex(quoteWord);
	}

	/**
	 * component hidden
	 * @param e ComponentEvent
	 */
	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * component moved
	 * @param e ComponentEvent
	 */
	public void componentMoved(ComponentEvent e) {
		// Registered on the editor's parent and window by showPopup, so the popup follows when
		// either moves or resizes.
		setPosition();
	}

	/**
	 * component resized
	 * @param e ComponentEvent
	 */
	public void componentResized(ComponentEvent e) {
		setPosition();
	}

	/**
	 * component shown
	 * @param e ComponentEvent
	 */
	public void componentShown(ComponentEvent e) {
	}

	/**
	 * focus gained
	 * @param e FocusEvent
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * focus lost
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		// Temporary focus losses are ignored; a permanent one hides the popup.
		if (e.isTemporary()) {
			return;
		}
		if (isVisible()) {
			hidePopup();
		}
	}

	/**
	 * hide popup
	 */
	public void hidePopup() {		
		// Undoes each listener registration made by showPopup, and needs showPopup to have set
		// editorPane first.
		editorPane.removeFocusListener(this);
		editorPane.removeKeyListener(this);
		editorPane.removeCaretListener(this);
		editorPane.getParent().removeComponentListener(this);
		SwingUtil.findWindow(editorPane).removeComponentListener(this);
		setVisible(false);		
	}

	/**
	 * key pressed
	 * @param keyevent KeyEvent
	 */
	public void keyPressed(KeyEvent keyevent) {
		// Navigation keys are handled and consumed by navigate before anything else.
		if (navigate(keyevent)) {
			return;
		}

		switch (keyevent.getKeyCode()) {
			// Enter and Space insert the selected key and are consumed so the editor does not also
			// insert a newline or space.
			case KeyEvent.VK_ENTER: // '\n'
			case KeyEvent.VK_SPACE: // ' '
				updateDocument();
				keyevent.consume();
				break;

			case KeyEvent.VK_ESCAPE: // '\033'
				keyevent.consume();
				hidePopup();
				break;

			// Tab is swallowed so it does not reach the editor while the popup is open.
			case KeyEvent.VK_TAB: // '\t'
				keyevent.consume();
				break;

			default:
				break;
		}
	}

	/**
	 * key released
	 * @param keyevent KeyEvent
	 */
	public void keyReleased(KeyEvent keyevent) {
	}

	/**
	 * key typed
	 * @param keyevent KeyEvent
	 */
	public void keyTyped(KeyEvent keyevent) {
	}

	/**
	 * property changed
	 * @param e PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// A look-and-feel change refreshes the tooltip-based colours, font and sizes.
		if (e.getPropertyName().equals("lookAndFeel")) {
			stateChanged(null);
		}
	}

	/**
	 * show popup
	 * @param editorPane EditorPane
	 * @param project Project
	 */
	public void showPopup(EditorPane editorPane, Project project) {
		// Fields are set before the checks because getQuoteWord reads editorPane. The popup stays
		// hidden when the project has no I18NNode, the caret is outside a quoted string, or no
		// enabled node yields a key.
		this.project = project;
		this.editorPane = editorPane;

		if (I18NNode.getI18NNodes(project).length == 0) {
			return;
		}

		QuoteWord quoteWord = getQuoteWord();
		if (quoteWord == null) {
			return;
		}

		setKeyList();
		if (listKeyItems.length == 0) {
			return;
		}

		// Recording the word start now keeps the next caretUpdate in this string from moving the
		// window again; setPosition uses the size packed by stateChanged.
		lastWordStart = quoteWord.getWordStart();
		setMatchIndex(quoteWord);
		setPosition();

		// Each listener added here is removed again in hidePopup.
		editorPane.addFocusListener(this);
		editorPane.addKeyListener(this);
		editorPane.addCaretListener(this);
		editorPane.getParent().addComponentListener(this);
		SwingUtil.findWindow(editorPane).addComponentListener(this);
		setVisible(true);
	}

	/**
	 * state changed
	 * @param e ChangeEvent
	 */
	public void stateChanged(ChangeEvent e) {
		// Takes colours and font from the insight settings when CUSTOM_MEMBER_DISPLAY is set,
		// otherwise from the look-and-feel's tooltip values, then fixes both scroll panes' sizes
		// and packs the window.
		int rowHeight = 0;
		int width = 0;
		int height = 0;
		Dimension dimension = null;
		Insets insets = scrollPaneKey.getInsets();

		if (insightSettings.getBoolean("CUSTOM_MEMBER_DISPLAY")) {
			panelMain.setBackground(insightSettings.getColor("MEMBER_BACKGROUND"));
			listKey.setBackground(insightSettings.getColor("MEMBER_BACKGROUND"));
			textPaneValue.setBackground(insightSettings.getColor("MEMBER_BACKGROUND"));
			textPaneValue.setFont(new Font(insightSettings.getString("MEMBER_FONTFAMILY"),
				Font.BOLD, insightSettings.getInteger("MEMBER_FONTSIZE")));
		} else {
			panelMain.setBackground(UIManager.getColor("ToolTip.background"));
			listKey.setBackground(UIManager.getColor("ToolTip.background"));
			textPaneValue.setBackground(UIManager.getColor("ToolTip.background"));
			textPaneValue.setFont(new Font(UIManager.getFont("ToolTip.font").getName(),
				Font.BOLD, UIManager.getFont("ToolTip.font").getSize()));
		}

		keyItemCellRenderer.updateUI();

		// scroll pane of key item list
		rowHeight = keyItemCellRenderer.getFontHeight() + LIST_ITEM_ROW_HEIGHT_EXT;
		// Each key row is the renderer's font height plus 4 pixels. The pane is 450 wide plus the
		// vertical scrollbar and insets, and tall enough for the list's visible row count; for
		// example, font height 14 and 8 visible rows give 18-pixel rows and 144 pixels plus
		// insets.
		listKey.setFixedCellHeight(rowHeight);
		listKey.setFixedCellWidth(LIST_ITEM_WIDTH);

		width =
			LIST_ITEM_WIDTH +
			scrollPaneKey.getVerticalScrollBar().getPreferredSize().width +
			insets.left + insets.right;
		height = rowHeight * listKey.getVisibleRowCount() + insets.top + insets.bottom;
		dimension = new Dimension(width, height);

		// Equal minimum, maximum and preferred sizes stop the GridBagLayout from stretching or
		// shrinking the pane.
		scrollPaneKey.setMaximumSize(dimension);
		scrollPaneKey.setMinimumSize(dimension);
		scrollPaneKey.setPreferredSize(dimension);

		// scroll pane of value item
		rowHeight =
			textPaneValue.getFontMetrics(textPaneValue.getFont()).getHeight() +
			textPaneValue.getFontMetrics(textPaneValue.getFont()).getLeading();
		// The value pane has the key pane's width and is tall enough for VALUE_ROWS lines of font
		// height plus leading, using the key pane's insets.
		height = rowHeight * VALUE_ROWS + insets.top + insets.bottom;
		dimension = new Dimension(width, height);

		scrollPaneValue.setMaximumSize(dimension);
		scrollPaneValue.setMinimumSize(dimension);
		scrollPaneValue.setPreferredSize(dimension);

		// pack sets the window size that setPosition reads.
		pack();
	}

	/**
	 * get instance of insight popup
	 * @param browser Browser
	 * @return I18NInsightPopup
	 */
	static public I18NInsightPopup getInstance(Browser browser) {
		// Returns the cached popup for this browser, creating and caching one on first use.
		if (insightPopups.containsKey(browser)) {
			return (I18NInsightPopup)insightPopups.get(browser);
		}

		I18NInsightPopup insightPopup = new I18NInsightPopup(browser);
		insightPopups.put(browser, insightPopup);
		return insightPopup;
	}

}
