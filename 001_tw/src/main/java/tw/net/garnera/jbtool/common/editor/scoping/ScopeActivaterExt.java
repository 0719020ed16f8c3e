/*
 * Drives the scope display for one editor pane. It listens to caret moves, focus loss, component
 * changes and vertical scrolling, and once the caret has been still for 100 ms it asks the file
 * type's registered Scoper for the scopes around the caret. When the scoper asks to be activated,
 * the first scope is shown in a popup overlay placed above the viewport and its lines become the
 * document's brace matches. Otherwise the popup is hidden and, if gutter scope display is on,
 * brace matches come from a lookup at the end of the caret's line. The popup, overlay panel and
 * background hide timer are shared fields that showOverlay replaces and the listener methods
 * clear.
 */
package tw.net.garnera.jbtool.common.editor.scoping;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.scoping.ScopeBlock;
import com.borland.primetime.editor.scoping.ScopeManager;
import com.borland.primetime.editor.scoping.Scoper;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;
import java.util.TimerTask;

import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Caret;
import javax.swing.text.Element;

public class ScopeActivaterExt implements CaretListener, FocusListener, AdjustmentListener, ComponentListener, ActionListener
{
  /**
   * Stays null until the first showOverlay. It is cleared, but not set back to null, whenever the
   * popup is hidden.
   */
  private ScopeOverlayPanelExt overlayPanel;
  private FileNode node;
  private EditorPane pane;
  private Gutter gutter;
  private JScrollPane scrollPane;

  private Timer caretTimer;
  private Popup popup;
  /**
   * Starts at 14 and is refreshed from getFontHeight before each gutter repaint.
   */
  private int lineHeight;

	/**
	 * Looked up once from the file type of the node's URL. A ClassScoper is called through its
	 * project-aware getEntireScope overload.
	 */
	private Scoper scoper;
  
  private java.util.Timer hideTimer;
  private TimerTask hideTask;
  
	public ScopeActivaterExt(FileNode node, JScrollPane scrollPane, EditorPane pane, Gutter gutter)
	{
    this.node = node;
    this.scrollPane = scrollPane;
    this.pane = pane;
    this.gutter = gutter;
		this.scoper = ScopeManager.getScoper(FileType.getFileType(node.getUrl()));
    
    pane.addCaretListener(this);
    pane.addComponentListener(this);
        pane.addFocusListener(this);
    scrollPane.getVerticalScrollBar().addAdjustmentListener(this);
    
    this.overlayPanel = null;
    this.lineHeight = 14;
    // The 1000 ms constructor delay is replaced by 100 ms with repeats off. Each restart from
    // caretUpdate postpones the single run of actionPerformed until the caret has been still for
    // 100 ms.
    this.caretTimer = new Timer(1000, this);
    this.caretTimer.setRepeats(false);
    this.caretTimer.setDelay(100);
  }

  public void actionPerformed(ActionEvent evt)
  {
    if (this.pane == null)
      return;
    if (this.popup != null)
    {
      // A popup whose overlay is no longer on screen is hidden and dropped first, so it does not
      // linger.
      if ( (this.overlayPanel != null) && (!(this.overlayPanel.isShowing())) )
      {
        this.popup.hide();
        this.popup = null;
        this.overlayPanel.clear();
      }
    }
    Caret caret = this.pane.getCaret();
    if (caret == null)
      return;
    EditorDocument doc = (EditorDocument)this.pane.getDocument();
    Element rootElement = doc.getDefaultRootElement();
    Element topLineElement = rootElement.getElement(pane.getTopLine() - 1); // java lines start at 0, doc lines start at 1, hence -1
    
    if (topLineElement == null)
      return;
    
    int topLineOffset = topLineElement.getStartOffset();
    
    if ( (this.overlayPanel != null) && (this.overlayPanel.isShowing()) )
    {
      int topLineNumber = pane.getLineNumber(topLineOffset);
      this.lineHeight = pane.getFontHeight();
      this.gutter.repaint(0, (topLineNumber - 1) * this.lineHeight, this.gutter.getWidth(), this.lineHeight);      
    }
    
    int dot = caret.getDot();
    
    // Column numbers for the lookup come from dot - 1, the position just before the caret.
    if( this.scoper.shouldScoperBeActivated(this.pane, dot) )
    {
      ScopeBlock[] procs = null;
      if (scoper instanceof ClassScoper)
        procs = ((ClassScoper)scoper).getEntireScope((JBProject)node.getProject(),
                                                     this.pane, doc, this.pane.getLineNumber(dot),
                                                     this.pane.getColumnNumber(dot - 1));
      else
        procs = this.scoper.getEntireScope(this.pane.getLineNumber(dot), this.pane.getColumnNumber(dot - 1),
                                           this.node, this.pane);
      if ( (procs == null) || (procs.length == 0) )
      {
        doc.clearBraceMatches();  
        return;
      }
      // showOverlay takes an ArrayList that it reverses and filters in place, so only the first
      // scope is wrapped in a new list.
      ArrayList list = new ArrayList();
      list.add(procs[0]);
      showOverlay(list, this.pane);

      // The scopes are fetched again, and the first one's start and end lines are handed to the
      // document as brace matches.
      if (scoper instanceof ClassScoper)
        procs = ((ClassScoper)scoper).getEntireScope((JBProject)node.getProject(),
                                                     this.pane, doc, this.pane.getLineNumber(dot),
                                                     this.pane.getColumnNumber(dot - 1));
      else
        procs = this.scoper.getEntireScope(this.pane.getLineNumber(dot), this.pane.getColumnNumber(dot - 1),
                                           this.node, this.pane);
	    doc.setBraceMatches(procs[0].scopeStartLineNumber, procs[0].scopeEndLineNumber);
    }
    else
    {
      hidePopup();
      if (EditorManager.isShowScopeInGutter())
      {
        int pos = caret.getDot();
        // The column passed below comes from the end offset of the caret's line element, so the
        // lookup is made at the end of that line rather than at the caret.
        Element e = pane.getDocument().getDefaultRootElement().getElement(pane.getLineNumber(dot)-1);
        int eOffset = e.getEndOffset();
        ScopeBlock[] procs = null;
        if (scoper instanceof ClassScoper)
          procs = ((ClassScoper)scoper).getEntireScope((JBProject)node.getProject(),
                                                       this.pane, doc, pane.getLineNumber(pos),
                                                       pane.getColumnNumber(eOffset));
        else
          procs = this.scoper.getEntireScope(this.pane.getLineNumber(pos),
                                        this.pane.getColumnNumber(eOffset),
                                        this.node, this.pane);
        if ( (procs == null) || (procs.length == 0) )
        {
          doc.clearBraceMatches();
        }
        else
        {
        doc.setBraceMatches(procs[0].scopeStartLineNumber, procs[0].scopeEndLineNumber);
        }
      }
    }
    // The scope lines in the gutter are repainted on every run that gets past the early returns.
    this.gutter.repaintScopeLines();
  }

  public void adjustmentValueChanged(AdjustmentEvent evt)
  {
    if (this.popup == null)
      return;
    if (this.pane == null)
      return;
    // Only changes reported while getValueIsAdjusting is true on a visible scrollbar hide the
    // popup; other scroll changes leave it in place.
    if ( (this.scrollPane.getVerticalScrollBar().isShowing()) &&
        (this.scrollPane.getVerticalScrollBar().getValueIsAdjusting()) )
    {
      this.popup.hide();
      this.popup = null;
      
      if (this.overlayPanel != null)
        this.overlayPanel.clear();
    }
  }

  public void caretUpdate(CaretEvent evt)
  {
    this.caretTimer.restart();
  }

  /**
   * Hiding, moving or resizing the pane hides and drops the popup, because its screen position was
   * fixed from the viewport's location when it was shown.
   */
  public void componentHidden(ComponentEvent evt)
  {
    if (popup != null)
    {
      popup.hide();
      popup = null;
      if (overlayPanel != null)
        overlayPanel.clear();
    }
  }

  public void componentMoved(ComponentEvent evt)
  {
    if (popup != null)
    {
      popup.hide();
      popup = null;
      if (overlayPanel != null)
        overlayPanel.clear();
    }
  }

  public void componentResized(ComponentEvent evt)
  {
    if (popup != null)
    {
      popup.hide();
      popup = null;
      if (overlayPanel != null)
        overlayPanel.clear();
    }
  }

  public void componentShown(ComponentEvent evt)
  {
  }

  public void focusGained(FocusEvent evt)
  {
  }

    public void focusLost(FocusEvent evt)
    {
	if (popup != null)
	{
	    popup.hide();
	    popup = null;
	    if (overlayPanel != null)
		overlayPanel.clear();
	}
    }
    
    private Point getPopupLocation(Gutter gutter)
    {
        // The popup's x is the viewport's screen x shifted left by the gutter width plus one
        // pixel, and showOverlay later lifts y by the overlay's height.
        Container contViewport = pane.getParent();
        Point location = new Point(contViewport.getLocationOnScreen());

        int gutterWidth = gutter.getWidth();
        location.x -= gutterWidth + 1;

        return location;
    }

  /**
   * Clears the overlay even when no popup is showing.
   */
  private void hidePopup()
  {
    if (this.popup != null)
    {
      this.popup.hide();
      this.popup = null;
    }
    if (this.overlayPanel != null)
      this.overlayPanel.clear();
  }

  private void showOverlay(ArrayList scopeBlocks, final EditorPane pane)
  {
        int i = pane.getTopLine();

        Collections.reverse(scopeBlocks);
        ListIterator iterator = scopeBlocks.listIterator();
        while (iterator.hasNext())
        {
            ScopeBlock lineup = (ScopeBlock) iterator.next();
            if (lineup.scopeStartLineNumber > i)
            {
                iterator.remove();
            }
        }

        // With nothing left, any current popup is hidden and no new one is made.
        if (scopeBlocks.size() < 1)
        {
            if (this.popup != null)
            {
                this.popup.hide();
                this.popup = null;
                if (this.overlayPanel != null)
                    this.overlayPanel.clear();
            }
            return;
        }
      // If the pane is not on screen, the method returns without touching an existing popup.
      if (!pane.isShowing())
          return;
    Point location = getPopupLocation(this.gutter);
    // A new overlay panel is built on every call, replacing the previous one.
    this.overlayPanel = new ScopeOverlayPanelExt(scopeBlocks, pane, this.gutter);

    if (this.popup != null)
    {
      this.popup.hide();
      this.popup = null;
    }
    // y is clamped at 0 so the popup does not go above the screen top. For viewport y 80 and
    // overlay height 30, the popup top is 50.
    location.y = Math.max(0, location.y - this.overlayPanel.getHeight());
    this.popup = PopupFactory.getSharedInstance().getPopup(pane, this.overlayPanel, location.x, location.y);
    this.popup.show();
    
    // The previous watcher timer is cancelled so only one background check runs per pane.
    if (this.hideTimer != null)
      this.hideTimer.cancel();
    final java.util.Timer timer = new java.util.Timer();
    this.hideTimer = timer;
    this.hideTask = new TimerTask()
    { 
      private final EditorPane watchedPane = pane;
      // Runs on the java.util.Timer thread every 200 ms after a 200 ms delay. It hides the popup
      // once the pane is no longer visible, and stops its timer once the popup is gone.
      public void run()
      {
        if( (this.watchedPane == null) || (this.watchedPane.isVisible() == false) )
        {
          if (popup != null)
            popup.hide();
        }
        else if (popup != null)
          return;
        timer.cancel();
      }
    }
    ;
    this.hideTimer.schedule(this.hideTask, 200L, 200L);
  }
}
