/*
 * Keeps two kinds of highlights in an editor pane in step with the caret. Each caret move replaces
 * the whole-line highlight at once and restarts a single-shot 500 ms timer. When the timer fires
 * and the pane has focus, the previous brace highlights are removed, and the brace just before the
 * caret, if any, is matched and boxed together with its partner. Highlight tags are kept as client
 * properties on the pane under three key objects, so each new round can remove the previous one.
 * Matching also returns a ScopeBlock whose start line comes from scanning back from the opening
 * brace for a closing parenthesis.
 */
package tw.net.garnera.jbtool.common.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.scoping.ScopeBlock;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/*
 * This class highlights matched braces and the current line.
 */
public class BraceMatcherExt implements CaretListener, ActionListener {
    private EditorPane editorPane;
    private Gutter gutter;
    /**
     * Single-shot timer that is restarted on every caret move, so brace matching only runs once
     * the caret has rested for 500 ms.
     */
    private Timer timer;

    /**
     * Colours used by the brace painters. Painters read these fields each time they paint, not
     * when they are created, so a later call that passes null switches earlier highlights back to
     * the style colours as well.
     */
    public Color customFG;
    public Color customBG;

    public BraceMatcherExt(EditorPane editor, Gutter gutter) {
        this.editorPane = editor;
        this.gutter = gutter;
        // Registering here makes caretUpdate run for every caret move of the pane from
        // construction on.
        editorPane.addCaretListener(this);
        timer = new Timer(500, this);
        timer.setRepeats(false);
        timer.setDelay(500);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without focus nothing changes, so the old brace highlights stay as they are until a
        // later timer run in a focused pane.
        if (editorPane != null && editorPane.hasFocus()) {
            Object h1 = editorPane.getClientProperty(KEY_HIGHLIGHT_1);
            Object h2 = editorPane.getClientProperty(KEY_HIGHLIGHT_2);
            Caret caret = editorPane.getCaret();

            if (caret == null)
                return;

            int caretPos = caret.getDot();
            // Both old brace tags are removed first, because highlightMatchingBraces adds new
            // highlights without clearing any.
            if (h1 != null)
                editorPane.getHighlighter().removeHighlight(h1);
            if (h2 != null)
                editorPane.getHighlighter().removeHighlight(h2);
            highlightMatchingBraces(caretPos);
        }
    }

    /**
     * Identity keys for client properties: 1 holds the tag of the partner brace, 2 the tag of the
     * brace before the caret, and 3 the tag of the current-line highlight.
     */
    public static final Object KEY_HIGHLIGHT_1 = new Object();
    public static final Object KEY_HIGHLIGHT_2 = new Object();
    public static final Object KEY_HIGHLIGHT_3 = new Object();

    @Override
    public void caretUpdate(CaretEvent e) {
        // The line highlight is replaced at once on every caret move, while brace matching waits
        // for the timer.
        Object h3 = editorPane.getClientProperty(KEY_HIGHLIGHT_3);
        if (h3 != null)
            editorPane.getHighlighter().removeHighlight(h3);

        highlightCurrentLine(e.getDot());
        timer.restart();
    }

    /*
     * Scans backwards from scopeEndOffset: a ')' yields the line of its matching '(',
     * blanks, line breaks and text in style 5 are skipped, and any other character
     * yields the line of scopeEndOffset. Returns -1 if nothing is found.
     */
    private int findScopeStartLine(int scopeEndOffset) {
        EditorDocument editorDoc = (EditorDocument) editorPane.getDocument();
        Style mainStyle = editorDoc.getStyleMap().getStyle(5);
        Element docElement = editorDoc.getDefaultRootElement();

        // Offset 0 is never examined, so a call with an offset of 1 or less returns -1 at once.
        for (int i = scopeEndOffset - 1; i > 0; --i) {
            try {
                String s = editorDoc.getText(i, 1);
                // For "if (x) {" with the brace at offset 7, a call with 7 skips the blank at 6
                // and finds ')' at 5. The result is then the line of the '(' at 3, which can be an
                // earlier line when the condition spans several lines.
                if (s.equals(")")) {
                    int o = EditorActions
                                         .findMatchingBrace(i, false, editorPane.getDocument(), ')', '(');
                    return editorPane.getLineNumber(o);
                } else if (s.equals(" ") || s.equals("\n")) {
                } else {
                    // Only spaces and line breaks are skipped by their text, so a tab reaches this
                    // style test. Line numbers from getLineNumber are one-based, hence the -1 to
                    // index the root element's children.
                    EditorDocument.StyledLeafElement leaf =
                        (EditorDocument.StyledLeafElement) docElement.getElement(editorPane.getLineNumber(i) - 1);
                    if (!leaf.getStyle(i).equals(mainStyle))
                        return editorPane.getLineNumber(scopeEndOffset);
                }
            } catch (BadLocationException e) {
                // A bad offset is printed and the scan goes on with the previous offset.
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void highlightCurrentLine(int pos) {
        // highlight current line
        if(editorPane.getSelectionStart() == editorPane.getSelectionEnd()) {
            Element element = editorPane.getDocument().getDefaultRootElement().getElement(editorPane.getLineNumber(pos) - 1);
            int lineStart = element.getStartOffset();
            int lineEnd = element.getEndOffset();
            Highlighter highlighter = editorPane.getHighlighter();
            try {
                final Object h3 =
                    highlighter.addHighlight(lineStart, lineEnd, new Highlighter.HighlightPainter() {
                        Color background;

                        public void paint(Graphics g, int offs0, int offs1, Shape bnds, JTextComponent c) {
                            // The option is checked at paint time, so changing it takes effect on
                            // the next repaint without adding the highlight again.
                            if (EditorManager.isHighlightCaretLine()) {
                                Rectangle alloc = bnds.getBounds();
                                TextUI ui = c.getUI();
                                try {
                                    Rectangle r = ui.modelToView(c, offs0);
                                    Style s = EditorManager.getStyleContext().getStyle("line_highlight");
                                    // If the style is missing, the colour kept from an earlier
                                    // paint by this painter is used.
                                    if (s != null)
                                        background = (Color) s.getAttribute(StyleConstants.Background);
                                    g.setColor(background);
                                    // Fills the full width of the painted area at the height of
                                    // the line's first character, not just the span of the text.
                                    g.fillRect(alloc.x, r.y, alloc.width, r.height);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
                // Stored so that the next caretUpdate can remove this highlight.
                editorPane.putClientProperty(KEY_HIGHLIGHT_3, h3);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }

        }
    }

    /*
     * Highlight for a specified cursor position customized colors of background & foreground description of it's matching brackets
     */
    public ScopeBlock highlightMatchingBraces(int pos, final Color customFG, final Color customBG) {
        this.customFG = customFG;
        this.customBG = customBG;
        // At offset 0 there is no character before the caret to match; the colours above are
        // stored even in this case.
        if (pos == 0)
            return null;
        try {
            // Only the character just before the caret is considered. For "a(b)" with the caret at
            // 4, the ')' at 3 is matched backwards.
            char c = editorPane.getText(pos - 1, 1).charAt(0);
            char d = ' ';
            boolean forward = true;
            boolean match = false;

            switch (c) {
            case '{':
                d = '}';
                // A brace counts only when its text has a style that isPlainStyleAt accepts, so
                // braces in other styled text are ignored. Math.max means a brace at offset 0 has
                // the style at offset 1 tested instead.
                match = isPlainStyleAt(Math.max(1, pos - 1));
                break;
            case '}':
                d = '{';
                forward = false;
                match = isPlainStyleAt(Math.max(1, pos - 1));
                break;
            case '[':
                d = ']';
                match = isPlainStyleAt(Math.max(1, pos - 1));
                break;
            case ']':
                d = '[';
                match = isPlainStyleAt(Math.max(1, pos - 1));
                forward = false;
                break;
            case '(':
                d = ')';
                match = isPlainStyleAt(Math.max(1, pos - 1));
                break;
            case ')':
                d = '(';
                match = isPlainStyleAt(Math.max(1, pos - 1));
                forward = false;
                break;
            }

            // Any character other than the six braces leaves match false and ends the call here.
            if (!match)
                return null;

            int openBracePos;
            if (forward)
                openBracePos =
                        EditorActions.findMatchingBrace(pos - 1, forward, editorPane.getDocument(), c, d);
            else
                openBracePos =
                        EditorActions.findMatchingBrace(pos - 1, forward, editorPane.getDocument(), c, d);

            // A negative result is treated as no partner: nothing is highlighted and null is
            // returned.
            if (openBracePos > -1) {
                Highlighter highlighter = editorPane.getHighlighter();
                // Both branches add the same one-character highlight on the partner brace and
                // store its tag under KEY_HIGHLIGHT_1.
                if (forward) {
                    final Object highlightMatch =
                        highlighter.addHighlight(openBracePos, openBracePos + 1,
                                                 new Highlighter.HighlightPainter() {

                            Color foreground = customFG;
                            Color background = customBG;

                            public void paint(Graphics g, int offs0, int offs1, Shape bnds,
                                              JTextComponent c) {

                                TextUI ui = c.getUI();
                                try {
                                    Rectangle r = ui.modelToView(c, offs0);
                                    Rectangle r2 = ui.modelToView(c, offs1);
                                    // The box is drawn only when both ends of the character lie on
                                    // one visual row; otherwise this paint does nothing.
                                    if (r.y == r2.y) {
                                        r = r.union(r2);
                                        Style s =
                                                EditorManager.getStyleContext().getStyle("brace_match_highlight");
                                        // Without the brace_match_highlight style nothing is
                                        // drawn, even when custom colours are set.
                                        if (s != null) {
                                            if (BraceMatcherExt.this.customFG != null && BraceMatcherExt.this.customBG != null) {
                                                foreground = BraceMatcherExt.this.customFG;
                                                background = BraceMatcherExt.this.customBG;
                                            } else {
                                                foreground =
                                                        (Color) s.getAttribute(StyleConstants.Foreground);
                                                background =
                                                        (Color) s.getAttribute(StyleConstants.Background);
                                            }
                                            g.setColor(background);
                                            // The box starts two pixels below the top of the row
                                            // and is two pixels narrower than the character. It is
                                            // filled with the background colour and then outlined
                                            // in the foreground colour.
                                            g.fillRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                            g.setColor(foreground);
                                            g.drawRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // ignored
                                }
                            }
                        });
                    editorPane.putClientProperty(KEY_HIGHLIGHT_1, highlightMatch);
                } else {
                    final Object highlightMatch =
                        highlighter.addHighlight(openBracePos, openBracePos + 1,
                                                 new Highlighter.HighlightPainter() {

                            Color foreground = customFG;
                            Color background = customBG;

                            public void paint(Graphics g, int offs0, int offs1, Shape bnds,
                                              JTextComponent c) {
                                TextUI ui = c.getUI();
                                try {
                                    Rectangle r = ui.modelToView(c, offs0);
                                    Rectangle r2 = ui.modelToView(c, offs1);
                                    if (r.y == r2.y) {
                                        r = r.union(r2);
                                        Style s =
                                                EditorManager.getStyleContext().getStyle("brace_match_highlight");
                                        if (s != null) {
                                            if (BraceMatcherExt.this.customFG != null && BraceMatcherExt.this.customBG != null) {
                                                foreground = BraceMatcherExt.this.customFG;
                                                background = BraceMatcherExt.this.customBG;
                                            } else {
                                                foreground =
                                                        (Color) s.getAttribute(StyleConstants.Foreground);
                                                background =
                                                        (Color) s.getAttribute(StyleConstants.Background);
                                            }
                                            g.setColor(background);
                                            g.fillRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                            g.setColor(foreground);
                                            g.drawRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // ignored
                                }

                            }
                        });
                    editorPane.putClientProperty(KEY_HIGHLIGHT_1, highlightMatch);
                }
                // Unless the option asks for the partner brace only, the brace before the caret is
                // boxed too, and its tag is stored under KEY_HIGHLIGHT_2.
                if (!EditorManager.isBooleanOptionValue("showOnlyOpposingMatchBrace")) {
                    final Object highlightRect =
                        highlighter.addHighlight(pos - 1, pos, new Highlighter.HighlightPainter() {

                        Color foreground = customFG;
                        Color background = customBG;

                        public void paint(Graphics g, int offs0, int offs1, Shape bnds, JTextComponent c) {
                            TextUI ui = c.getUI();
                            try {
                                Rectangle r = ui.modelToView(c, offs0);
                                Rectangle r2 = ui.modelToView(c, offs1);
                                if (r.y == r2.y) {
                                    r = r.union(r2);
                                    Style s = EditorManager.getStyleContext().getStyle("brace_match_highlight");
                                    if (s != null) {
                                        if (BraceMatcherExt.this.customFG != null && BraceMatcherExt.this.customBG != null) {
                                            foreground = BraceMatcherExt.this.customFG;
                                            background = BraceMatcherExt.this.customBG;
                                        } else {
                                            foreground = (Color) s.getAttribute(StyleConstants.Foreground);
                                            background = (Color) s.getAttribute(StyleConstants.Background);
                                        }
                                        g.setColor(background);
                                        g.fillRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                        g.setColor(foreground);
                                        g.drawRect(r.x, r.y + 2, r.width - 2, r.height - 3);
                                    }
                                }
                            } catch (Exception ex) {
                                // ignored
                            }
                        }
                    });
                    editorPane.putClientProperty(KEY_HIGHLIGHT_2, highlightRect);
                }
            }
            if (openBracePos < 0)
                return null;
            // These are the lines of the partner brace and of the caret offset, which lies just
            // after the brace at the caret.
            int startLine = editorPane.getLineNumber(openBracePos);
            int endLine = editorPane.getLineNumber(pos);
            ScopeBlock sb = new ScopeBlock();
            // Holds the earlier of the two lines, which is the line of the opening brace.
            int scopeEndLine = Math.min(endLine, startLine);
            // When matching forwards, the smaller offset is the caret just after '{', so the scan
            // starts at the brace itself. When matching backwards it is the offset of '{', so the
            // scan starts at the character before it.
            int scopeStartLine = findScopeStartLine(Math.min(openBracePos, pos));
            sb.scopeEndLineNumber = Math.max(endLine, startLine);
            sb.scopeStartLineNumber = scopeStartLine;
            sb.startLineStatementLineCount = scopeEndLine - scopeStartLine + 1;
            sb.scopeEndCursorPos = pos;
            return sb;
        } catch (BadLocationException e) {
            // A bad offset while reading text is printed, and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    public ScopeBlock highlightMatchingBraces(int pos) {
        // Passing null colours makes every painter use the brace_match_highlight style colours.
        return highlightMatchingBraces(pos, null, null);
    }

    /*
     * Checks whether the text at offs has style 8 or the unused-variable style
     */
    private boolean isPlainStyleAt(final int offs) {

        int lineNum = editorPane.getLineNumber(offs);
        // Line numbers below 1 are rejected, because the element lookup below needs lineNum - 1 to
        // be a valid index.
        if (lineNum < 1)
            return false;

        EditorDocument editorDoc = (EditorDocument) editorPane.getDocument();
        Style mainStyle = editorDoc.getStyleMap().getStyle(8);
        Style keywordStyle = mainStyle;

        // When the unused-variable style index is negative, keywordStyle stays equal to style 8,
        // so only that one style is accepted.
        if (BasicStyleMap.UNUSED_VARIABLE > -1)
            keywordStyle = editorDoc.getStyleMap().getStyle(BasicStyleMap.UNUSED_VARIABLE);
        Element docElement = editorDoc.getDefaultRootElement();
        EditorDocument.StyledLeafElement leaf =
            (EditorDocument.StyledLeafElement) docElement.getElement(lineNum - 1);

        Style s = leaf.getStyle(offs);
        return (s.equals(mainStyle) || s.equals(keywordStyle));
    }
}
