/*
 * Provides a console window that takes over the process's standard output and error and shows each
 * stream in its own tab. initOpenTool starts a background thread that builds the single frame,
 * publishes it in the static instance, starts one polling thread per stream and registers the
 * frame as a browser listener. Each polling thread owns a pipe whose write end replaces System.out
 * or System.err; text it reads is appended, auto-scrolled unless frozen, and can pop the window up
 * once browserOpened has set opened. Window geometry, visibility and freeze toggles are saved to
 * and restored from MOTSuite integer properties in the "Console_View" group.
 */
package tw.net.garnera.jbtool.consoleview;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Acts both as the visible frame and as the browser listener; browserOpened is what allows output
 * to pop it up.
 */
public class ConsoleView extends JFrame implements BrowserListener {
	/**
	 * 重要的靜態變數，記錄 Console View 單一實體的參考。
	 * <p>
	 * 透過此一參考，可以確認當前是否執行此一對象的運作，若否，
	 * 在接收視窗變化的事件中，應不進行對應的屬性記錄工作。
	 */
	public static ConsoleView instance = null;

	/**
	 * 設定資料緩衝區的大小。
	 */
	private static int bufferSize = 0x10000;

	/**
	 * Shared by the Escape key binding; it only hides the frame, so the redirected streams and
	 * their text stay alive.
	 */
	private Action escAction = new AbstractAction("ESC") {
		private final ConsoleView view;

		{
			view = ConsoleView.this;
		}

		public void actionPerformed(ActionEvent e) {
			view.hideWindow(e);
		}
	};

	/**
	 * Stays false until browserOpened runs; until then selectTab does nothing, so early output is
	 * buffered in the text areas without showing the window.
	 */
	private boolean opened = false;

	private KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

	private JPanel contentPane;

	private BorderLayout borderLayout = new BorderLayout();

	private JPanel mainPanel = new JPanel();

	private JTabbedPane tabbedPane = new JTabbedPane();

	private JPanel closePanel = new JPanel();

	private GridBagLayout mainLayout = new GridBagLayout();

	private JButton closeButton = new JButton();

	private JScrollPane stdoutScroll = new JScrollPane();

	private JScrollPane stderrScroll = new JScrollPane();

	private JTextArea stdoutArea = new JTextArea();

	private JTextArea stderrArea = new JTextArea();

	private JPanel stdoutPanel = new JPanel();

	private JPanel stderrPanel = new JPanel();

	private GridBagLayout stdoutLayout = new GridBagLayout();

	private GridBagLayout stderrLayout = new GridBagLayout();

	private JButton stdoutSaveButton = new JButton();

	private JButton stdoutClearButton = new JButton();

	private JButton stderrSaveButton = new JButton();

	private JButton stderrClearButton = new JButton();

	/**
	 * Each freeze toggle stops auto-scrolling of its own tab; its selected state is restored in
	 * the constructor and saved on every click.
	 */
	private JToggleButton stdoutFreezeButton = new JToggleButton();

	private JToggleButton stderrFreezeButton = new JToggleButton();

	/**
	 * Builds the widgets, then restores geometry and freeze state; an exception from
	 * initComponents is printed and construction continues with whatever was built.
	 */
	public ConsoleView() {
		try {
			initComponents();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 以下調整可捕捉 ESC 按鍵事件
		mainPanel.getActionMap().put("ESC", escAction);
		// WHEN_IN_FOCUSED_WINDOW makes Escape hide the frame whichever child has focus.
		mainPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escKeyStroke, "ESC");

		// 設定視窗大小及位置
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Width and height default to half the screen, e.g. 960 x 540 on a 1920 x 1080 screen.
		int width = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_WIDTH, (int) screenSize.getWidth() / 2);
		int height = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_HEIGHT, (int) screenSize.getHeight() / 2);
		// The centering default uses the width and height just read, so with the 960 x 540
		// defaults x = (1920 - 960) / 2 = 480 and y = 270; a stored width of 1200 would give x =
		// 360.
		int x = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_X, (screenSize.width - width) / 2);
		int y = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_Y, (screenSize.height - height) / 2);

		// Freeze flags are stored as 1 for selected and anything else counts as not selected.
		stdoutFreezeButton.setSelected(MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_FREEZE_STDOUT, 0) == 1);
		stderrFreezeButton.setSelected(MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_FREEZE_STDERR, 0) == 1);

		// 設定使 Console View 置於所指定的位置上，並大小也相同
		setSize(width, height);
		// The maximized state is applied after size and location, so the stored normal bounds
		// remain the bounds the frame restores to.
		setLocation(x, y);

		// 最大化視窗，需要另外加以設定才行
		if (MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_MAXIMIZED, 0) == 1)
			setExtendedState(getExtendedState() | MAXIMIZED_BOTH);
	}

	/**
	 * 將文字加入至所指定的屬性頁中。
	 */
	private void appendText(JTextArea textArea, String text) {
		// Inserts at the current document end; a BadLocationException is silently dropped, losing
		// that chunk.
		try {
			Document doc = textArea.getDocument();
			doc.insertString(doc.getLength(), text, null);
		} catch (BadLocationException e) {
		}
	}

	/**
	 * 將指定的屬性頁切換到最上層，並開啟 Console View。
	 */
	private void selectTab(final int index) {
		// Deferred to the event thread; the opened check happens at run time, so calls queued
		// before browserOpened are discarded.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (!opened)
					return;
				// Pops the window up only while the auto-popup property equals its default; any
				// other stored value leaves visibility unchanged and only switches tabs.
				if (MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_AUTO_POPUP, ConsoleViewPropertyGroup.DEFAULT_AUTO_POPUP) == ConsoleViewPropertyGroup.DEFAULT_AUTO_POPUP) {
					if ((getState() & Frame.ICONIFIED) != 0)
						setState(Frame.NORMAL);
					// Uses the static instance, which is set before redirectStreams starts the
					// threads that call selectTab.
					instance.setVisible(true);
				}
				// Switching only when different avoids firing a selection change on every chunk of
				// output.
				if (tabbedPane.getSelectedIndex() != index)
					tabbedPane.setSelectedIndex(index);
			}
		});
	}

	/**
	 * Called after every appended chunk; it re-enables buttons that a clear action disabled.
	 */
	private void enableButtons(final JButton saveButton, final JButton clearButton) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				saveButton.setEnabled(true);
				clearButton.setEnabled(true);
			}
		});
	}

	/**
	 * Hides rather than disposes, so componentHidden fires and records the window as not shown.
	 */
	private void hideWindow(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * Buttons are disabled because the area becomes empty; the next stderr output enables them
	 * again.
	 */
	private void clearStderr(ActionEvent e) {
		stderrSaveButton.setEnabled(false);
		stderrClearButton.setEnabled(false);
		clearText(stderrArea);
	}

	private void saveStderr(ActionEvent e) {
		saveToFile(stderrArea);
	}

	private void clearStdout(ActionEvent e) {
		stdoutSaveButton.setEnabled(false);
		stdoutClearButton.setEnabled(false);
		clearText(stdoutArea);
	}

	private void saveStdout(ActionEvent e) {
		saveToFile(stdoutArea);
	}

	/**
	 * Clearing replaces the whole document, so any pending scroll targets the new empty end.
	 */
	private void clearText(JTextArea textArea) {
		textArea.setText("");
	}

	/**
	 * Lays out a tabbed pane over a hidden close-button row, each tab holding a scrolling text
	 * area with save, clear and freeze buttons in a column to its right, and wires every listener
	 * to the private handlers below.
	 */
	private void initComponents() throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout);
		setIconImage(Resource.ICON_CONSOLEVIEW.getImage());

		tabbedPane.setDoubleBuffered(true);

		stdoutFreezeButton.setIcon(Resource.ICON_FREEZE);
		stdoutFreezeButton.setMaximumSize(new Dimension(20, 20));
		stdoutFreezeButton.setMinimumSize(new Dimension(20, 20));
		stdoutFreezeButton.setPreferredSize(new Dimension(20, 20));
		stdoutFreezeButton.setMargin(new Insets(0, 0, 0, 0));
		stdoutFreezeButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.saveFreezeStdout(e);
			}
		});
		stdoutFreezeButton.setToolTipText(Resource.getString("button.tooltip.freeze"));

		stderrFreezeButton.setIcon(Resource.ICON_FREEZE);
		stderrFreezeButton.setMaximumSize(new Dimension(20, 20));
		stderrFreezeButton.setMinimumSize(new Dimension(20, 20));
		stderrFreezeButton.setPreferredSize(new Dimension(20, 20));
		stderrFreezeButton.setMargin(new Insets(0, 0, 0, 0));
		stderrFreezeButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.saveFreezeStderr(e);
			}
		});
		stderrFreezeButton.setToolTipText(Resource.getString("button.tooltip.freeze"));

		contentPane.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setLayout(mainLayout);
		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		closeButton.setMnemonic(Resource.getString("button.colse.mnemonic").charAt(0));
		closeButton.setText(Resource.getString("button.colse"));
		closeButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.hideWindow(e);
			}
		});
		// Closing the frame only hides it, keeping the single instance and its streams for later
		// reopening.
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setTitle("Console View");

		// Every state change updates the stored maximized flag through saveMaximized.
		addWindowStateListener(new WindowStateListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void windowStateChanged(WindowEvent e) {
				view.saveMaximized(e);
			}
		});

		// Shown and hidden events record visibility; move and resize events record geometry, each
		// guarded inside its handler.
		addComponentListener(new ComponentAdapter() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void componentShown(ComponentEvent e) {
				view.onShown(e);
			}

			public void componentHidden(ComponentEvent e) {
				view.recordHidden(e);
			}

			public void componentMoved(ComponentEvent e) {
				view.saveLocation(e);
			}

			public void componentResized(ComponentEvent e) {
				view.saveSize(e);
			}
		});

		stdoutPanel.setLayout(stdoutLayout);
		stderrPanel.setLayout(stderrLayout);
		// Areas are read-only; text enters only through appendText from the polling threads.
		stdoutArea.setEditable(false);
		stdoutArea.setMargin(new Insets(4, 4, 4, 4));
		stderrArea.setEditable(false);
		stderrArea.setMargin(new Insets(4, 4, 4, 4));

		stdoutSaveButton.setIcon(Resource.ICON_SAVE);
		stdoutSaveButton.setMargin(new Insets(0, 0, 0, 0));
		// Save and clear start disabled because the areas start empty.
		stdoutSaveButton.setEnabled(false);
		stdoutSaveButton.setMaximumSize(new Dimension(20, 20));
		stdoutSaveButton.setMinimumSize(new Dimension(20, 20));
		stdoutSaveButton.setPreferredSize(new Dimension(20, 20));
		stdoutSaveButton.setFocusPainted(false);
		stdoutSaveButton.setToolTipText(Resource.getString("button.tooltip.save"));
		stdoutSaveButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.saveStdout(e);
			}
		});

		stdoutClearButton.setIcon(Resource.ICON_CLEAR);
		stdoutClearButton.setMargin(new Insets(0, 0, 0, 0));
		stdoutClearButton.setEnabled(false);
		stdoutClearButton.setMaximumSize(new Dimension(20, 20));
		stdoutClearButton.setMinimumSize(new Dimension(20, 20));
		stdoutClearButton.setPreferredSize(new Dimension(20, 20));
		stdoutClearButton.setFocusPainted(false);
		stdoutClearButton.setToolTipText(Resource.getString("button.tooltip.clear"));
		stdoutClearButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.clearStdout(e);
			}
		});

		stderrClearButton.setIcon(Resource.ICON_CLEAR);
		stderrClearButton.setMargin(new Insets(0, 0, 0, 0));
		stderrClearButton.setEnabled(false);
		stderrClearButton.setMaximumSize(new Dimension(20, 20));
		stderrClearButton.setMinimumSize(new Dimension(20, 20));
		stderrClearButton.setPreferredSize(new Dimension(20, 20));
		stderrClearButton.setFocusPainted(false);
		stderrClearButton.setToolTipText(Resource.getString("button.tooltip.clear"));
		stderrClearButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.clearStderr(e);
			}
		});

		stderrSaveButton.setIcon(Resource.ICON_SAVE);
		stderrSaveButton.setMargin(new Insets(0, 0, 0, 0));
		stderrSaveButton.setEnabled(false);
		stderrSaveButton.setMaximumSize(new Dimension(20, 20));
		stderrSaveButton.setMinimumSize(new Dimension(20, 20));
		stderrSaveButton.setPreferredSize(new Dimension(20, 20));
		stderrSaveButton.setFocusPainted(false);
		stderrSaveButton.setToolTipText(Resource.getString("button.tooltip.save"));
		stderrSaveButton.addActionListener(new ActionListener() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void actionPerformed(ActionEvent e) {
				view.saveStderr(e);
			}
		});

		// Tabs have empty titles and carry only an icon and tooltip; index 0 is stdout and index 1
		// is stderr, matching the selectTab calls.
		tabbedPane.addTab("", Resource.ICON_STDOUT, stdoutPanel, Resource.getString("tab.Stdout"));
		// The close row is placed in the layout but hidden, so the frame is closed by Escape or
		// the window control.
		closePanel.setVisible(false);
		stdoutScroll.getViewport().add(stdoutArea);
		tabbedPane.addTab("", Resource.ICON_STDERR, stderrPanel, Resource.getString("tab.Stderr"));
		stderrScroll.getViewport().add(stderrArea);
		// The tabbed pane gets all vertical weight in row 0, and the close row in row 1 only
		// stretches horizontally.
		mainPanel.add(closePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		closePanel.add(closeButton, null);
		mainPanel.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
		// The text area spans three rows in column 0 so the three buttons can stack beside it in
		// column 1.
		stdoutPanel.add(stdoutScroll, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		stdoutPanel.add(stdoutSaveButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 1, 0, 1), 0, 0));
		stderrPanel.add(stderrScroll, new GridBagConstraints(0, 0, 1, 3, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		stderrPanel.add(stderrSaveButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 1, 0, 1), 0, 0));
		stderrPanel.add(stderrClearButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 1), 0, 0));
		// Giving the last button all vertical weight and anchoring it NORTH keeps the three
		// buttons packed at the top.
		stderrPanel.add(stderrFreezeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(1, 1, 0, 1), 0, 0));
		stdoutPanel.add(stdoutClearButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 1), 0, 0));
		stdoutPanel.add(stdoutFreezeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(1, 1, 0, 1), 0, 0));
	}

	/**
	 * 將指定的文字資料儲存至檔案中。
	 */
	private void saveToFile(JTextArea textArea) {
		// Writes the full text of the given area to a user-chosen file, asking before overwriting
		// an existing one.
		JFileChooser fc = new JFileChooser();
		File toSave = null;
		FileWriter writer = null;

		// A cancelled or failed chooser leaves the method without writing anything.
		if (fc.showSaveDialog(Browser.getActiveBrowser()) == JFileChooser.APPROVE_OPTION) {
			toSave = fc.getSelectedFile();
			if (toSave.exists()) {
				String message = Resource.getString("save.exist", toSave.getPath());
				String title = Resource.getString("save.exist.title");

				// OK_OPTION and YES_OPTION are the same value, so only a Yes answer proceeds; No
				// or closing the dialog aborts.
				if (JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), message, title, JOptionPane.YES_NO_OPTION) != JOptionPane.OK_OPTION)
					return;
			}
			// FileWriter writes in the platform default encoding. Write errors are shown in a
			// message dialog.
			try {
				writer = new FileWriter(toSave);
				writer.write(textArea.getText());
				writer.flush();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(Browser.getActiveBrowser(), e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
			} finally {
				try {
					// Close failures, and a writer that was never created, are ignored here; any
					// write error was already reported above.
					writer.close();
				} catch (Exception err) {
				}
			}
		}
	}

	/**
	 * 將指定的卷軸控制元件捲動至底部位置。
	 */
	private void scrollToEnd(final JTextArea textArea) {
		// Skipped while hidden; onShown performs the scroll when the window appears.
		if (!isVisible())
			return;
		SwingUtilities.invokeLater(new Runnable() {
			private final ConsoleView view;
			private final JTextArea area;

			{
				view = ConsoleView.this;
				area = textArea;
			}

			public void run() {
				try {
					Document doc = area.getDocument();
					// modelToView at the document length gives the rectangle of the end position,
					// which scrollRectToVisible brings into view.
					Rectangle rect = area.modelToView(doc.getLength());

					area.scrollRectToVisible(rect);
				} catch (BadLocationException e) {
				}
			}
		});
	}

	/**
	 * 開啟兩個執行緒處理 <code>stdout</code> 及 <code>stderr</code> 資料顯示的動作。
	 */
	private void redirectStreams() {
		// Each thread sets up its own pipe and replaces the standard stream from inside the
		// thread, then polls forever; the stderr thread below mirrors this one with tab 1 and the
		// stderr widgets.
		Thread stdoutThread = new Thread(new Runnable() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void run() {
				// 有資料但視窗未顯示時，沿用上一次的延遲時間
				long delay = 50;
				// Reads at most bufferSize (65536) characters at a time. The reader decodes with
				// the default charset and keeps a partial multi-byte character for the next read.
				char buffer[] = new char[bufferSize];
				PipedInputStream in = null;
				InputStreamReader reader = null;
				PipedOutputStream out = null;

				try {
					in = new PipedInputStream();
					// Connecting the output end to the input end creates the pipe that the new
					// PrintStream writes into.
					out = new PipedOutputStream(in);
					reader = new InputStreamReader(in);

					PrintStream ps = new PrintStream(out);
					// From here on, System.out output from any thread lands in this pipe; on setup
					// failure the trace goes to the still original stream and stdout is not
					// redirected.
					System.setOut(ps);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				for (;;) {
					try {
						// available() is checked first so the read never blocks; an empty pipe
						// just leads to the idle sleep.
						if (in.available() > 0) {
							// One read returns whatever is decoded so far, at most the buffer
							// size, so large output arrives in several chunks across iterations.
							int bc = reader.read(buffer);

							if (bc > 0) {
								// Tab switching, appending and scrolling happen in this order so
								// the newly selected tab already holds the text it scrolls to.
								selectTab(0);
								appendText(stdoutArea, new String(buffer, 0, bc));
								if (!stdoutFreezeButton.isSelected())
									scrollToEnd(stdoutArea);
								enableButtons(stdoutSaveButton, stdoutClearButton);
							}
							// The active polling delay is picked only while visible; with data but
							// the window hidden, the previous delay is reused.
							if (ConsoleView.this.isVisible())
								delay = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_ANY, ConsoleViewPropertyGroup.DEFAULT_DETECT_ANY);
						} else {
							// An empty pipe switches to the idle delay property.
							delay = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_NO, ConsoleViewPropertyGroup.DEFAULT_DETECT_NO);
						}
						// Any exception, including an interrupt, is swallowed and the loop keeps
						// polling.
						Thread.sleep(delay);
					} catch (Exception err) {
					}
				}
			}
		});

		// Started before the stderr thread, but the two redirections may complete in either order.
		stdoutThread.start();

		// Same polling scheme as stdout, writing to tab 1 and the stderr widgets.
		Thread stderrThread = new Thread(new Runnable() {
			private final ConsoleView view;

			{
				view = ConsoleView.this;
			}

			public void run() {
				// 有資料但視窗未顯示時，沿用上一次的延遲時間
				long delay = 50;
				char buffer[] = new char[bufferSize];
				PipedInputStream in = null;
				InputStreamReader reader = null;
				PipedOutputStream out = null;

				try {
					in = new PipedInputStream();
					out = new PipedOutputStream(in);
					reader = new InputStreamReader(in);

					PrintStream ps = new PrintStream(out);
					// Replaces System.err, so errors printed afterwards, including traces from the
					// stdout thread, appear in the stderr tab.
					System.setErr(ps);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				for (;;) {
					try {
						if (in.available() > 0) {
							int bc = reader.read(buffer);

							if (bc > 0) {
								selectTab(1);
								appendText(stderrArea, new String(buffer, 0, bc));
								if (!stderrFreezeButton.isSelected())
									scrollToEnd(stderrArea);
								enableButtons(stderrSaveButton, stderrClearButton);
							}
							if (ConsoleView.this.isVisible())
								delay = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_ANY, ConsoleViewPropertyGroup.DEFAULT_DETECT_ANY);
						} else
							delay = MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_DETECT_NO, ConsoleViewPropertyGroup.DEFAULT_DETECT_NO);
						Thread.sleep(delay);
					} catch (Exception err) {
					}
				}
			}
		});

		stderrThread.start();
	}

	/**
	 * Storing 0 means the next browserOpened leaves the window hidden.
	 */
	private void recordHidden(ComponentEvent e) {
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_SHOW, 0);
	}

	/**
	 * 當移動視窗位置時，記錄其目前的座標。
	 */
	private void saveLocation(ComponentEvent e) {
		// A null instance means construction is still running, so setSize and setLocation in the
		// constructor do not overwrite stored values; hidden frames are skipped as well.
		if ((instance == null) || !isVisible())
			return;
		// Iconified and maximized positions are not stored, so the last normal location survives a
		// restore.
		if ((getState() & Frame.ICONIFIED) != 0)
			return;
		// 如果是最大化，則不需要記錄
		if ((getExtendedState() & MAXIMIZED_BOTH) != 0)
			return;

		Point p = getLocation();

		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_X, p.x);
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_Y, p.y);
	}

	/**
	 * 當改變視窗大小時，記錄其目前的大小資料。
	 */
	private void saveSize(ComponentEvent e) {
		// Size is stored only for a visible, non-maximized frame, keeping the normal size as the
		// one to restore.
		if ((instance == null) || !isVisible())
			return;
		// 如果是最大化，則不需要記錄
		if ((getExtendedState() & MAXIMIZED_BOTH) != 0)
			return;

		Dimension d = getSize();

		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_WIDTH, d.width);
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_HEIGHT, d.height);
	}

	/**
	 * Stores 1 so the window reopens on the next browserOpened, then catches up the scrolling that
	 * scrollToEnd skipped while hidden, except in frozen tabs.
	 */
	private void onShown(ComponentEvent e) {
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_SHOW, 1);
		if (!stdoutFreezeButton.isSelected())
			scrollToEnd(stdoutArea);
		if (!stderrFreezeButton.isSelected())
			scrollToEnd(stderrArea);
	}

	/**
	 * The flag is stored as 1 or 0 and applied by the constructor after size and location on the
	 * next start.
	 */
	private void saveMaximized(WindowEvent e) {
		if ((instance == null) || !isVisible())
			return;

		if ((getExtendedState() & MAXIMIZED_BOTH) != 0)
			MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_MAXIMIZED, 1);
		else
			MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_MAXIMIZED, 0);
	}

	/**
	 * Called after the toggle changes, so isSelected already holds the new state.
	 */
	private void saveFreezeStderr(ActionEvent e) {
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_FREEZE_STDERR, stderrFreezeButton.isSelected() ? 1 : 0);
	}

	private void saveFreezeStdout(ActionEvent e) {
		MOTSuite.setProperty("Console_View", ConsoleViewPropertyGroup.KEY_FREEZE_STDOUT, stdoutFreezeButton.isSelected() ? 1 : 0);
	}

	/**
	 * Among the browser events only browserOpened does any work; the others are empty.
	 */
	public void browserActivated(Browser browser) {
	}

	public void browserClosed(Browser browser) {
	}

	public void browserClosing(Browser browser) throws VetoException {
	}

	public void browserDeactivated(Browser browser) {
	}

	public void browserNodeActivated(Browser browser, Node node) {
	}

	public void browserNodeClosed(Browser browser, Node node) {
	}

	/**
	 * Shows the frame if it was visible last time, then enables pop-up on output.
	 */
	public void browserOpened(Browser browser) {
		SwingUtilities.updateComponentTreeUI(this);
		// Refreshes the UI of the whole frame tree before it is shown.
		if (MOTSuite.getIntegerProperty("Console_View", ConsoleViewPropertyGroup.KEY_SHOW, 0) == 1)
			setVisible(true);
		// Set only after the visibility restore, so no queued selectTab call can pop the window up
		// before this point.
		opened = true;
	}

	public void browserProjectActivated(Browser browser, Project project) {
	}

	public void browserProjectClosed(Browser browser, Project project) {
	}

	public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
	}

	public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {
	}

	/**
	 * Entry point with a version byte pair that the method ignores; it does nothing unless the
	 * "Console_View" feature is enabled.
	 */
	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		if (!MOTSuite.isEnabled("Console_View"))
			return;
		// Printed before the redirect happens, so this line goes to the original standard output.
		System.out.println("MOTSuite2005 --> Console View");

		// Construction, redirection and listener registration run on a new thread, in that order,
		// so instance is set before any stream thread or browser event uses it.
		new Thread(new Runnable() {
			public void run() {
				instance = new ConsoleView();
				instance.redirectStreams();
				Browser.addStaticBrowserListener(instance);
			}
		}).start();
	}
}
