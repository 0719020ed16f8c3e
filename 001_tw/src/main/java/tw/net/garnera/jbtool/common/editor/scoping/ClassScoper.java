/*
 * Finds the nested code scopes around a cursor and gives next and previous member navigation for
 * the "class" file type. getEntireScope(JBProject, ...) reparses the document into a SourceInfoExt
 * and shifts the cursor line when it sits on a brace line. It then takes the trees around the
 * cursor from a PositionFilter and turns each recognised construct that is followed by a
 * Tree.Block entry into a ScopeBlock, with special handling for if and try. Scopes ending before
 * the caller's line are dropped and the rest are returned in reverse order. getPageDown and
 * getPageUp also reparse, and they pick the nearest method or class start line after or before the
 * current line from getMemberLines.
 */
package tw.net.garnera.jbtool.common.editor.scoping;

import com.borland.jbuilder.java.AstUtil;
import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.SourceInfoExt;
import com.borland.jbuilder.java.filter.PositionFilter;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.scoping.ScopeBlock;
import com.borland.primetime.editor.scoping.ScopeManager;
import com.borland.primetime.editor.scoping.Scoper;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.Block;
import com.sun.tools.javac.v8.tree.Tree.If;
import com.sun.tools.javac.v8.tree.Tree.Try;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ClassScoper extends Scoper
{
  /**
   * Pairs the construct at loopIdentifier with the entry right after it, which must be tagged 7
   * and is cast to Tree.Block. Returns null otherwise, including when loopIdentifier is the last
   * index.
   */
  private ScopeBlock createScopeBlock(SourceInfo findUtil, Tree[] scopeTrees, int loopIdentifier)
  {
      if( (loopIdentifier < (scopeTrees.length - 1)) && (scopeTrees[loopIdentifier + 1].tag == 7) )
      {
        ScopeBlock f = new ScopeBlock();
        f.scopeStartLineNumber    = findUtil.getLine(scopeTrees[loopIdentifier].pos);
        Tree.Block b = (Tree.Block)scopeTrees[loopIdentifier + 1];
        f.startLineStatementLineCount = findUtil.getLine(b.pos) - f.scopeStartLineNumber + 1;
        // a header spanning too many lines is reduced to just the one line
        if (f.startLineStatementLineCount > 4)
          f.startLineStatementLineCount = 1;
        // The end is stored twice: as a line number for display and as the raw offset b.endpos.
        f.scopeEndLineNumber      = findUtil.getLine(b.endpos);
        f.scopeEndCursorPos       = b.endpos;
        return f;
      }
      return null;
  }  

  public ScopeBlock[] getEntireScope(JBProject prj, EditorPane ed, EditorDocument doc, int line, int column)
  {
    ArrayList res = new ArrayList();
    // cachedLine keeps the line as passed, before the brace adjustments below, so the final filter
    // works against the real cursor line.
    int cachedLine = line;

    SourceInfoExt findUtil = null;
    try
    {
        findUtil = new SourceInfoExt(doc.getText(0,doc.getLength()).toCharArray(), prj);
    }
    catch (Exception ex)
    {
        // Reading or parsing failures give no scopes rather than an exception.
        return new ScopeBlock[0];
    }
   
    // This runs only when line is greater than 1. If the text from getTextLine(line) ends with '{'
    // after a trailing // comment is cut off, line moves down by one, as long as it stays below
    // the line count. Otherwise, if the text from getTextLine(line - 1) trims to exactly "}" and
    // column is at or before that brace's index, line moves up by one.
    if (line > 1)
    {
      String text = ed.getTextLine(line);
      boolean containsBrace = false;
      if ((text != null) && (this.endsWithIgnoringComment("{", text)))
      {
        // Advances only while the line count is greater than the current line.
        if (ed.getLineCount() > line)
          line++;
        containsBrace = true;
      }
      if (containsBrace == false)
      {
        String lineText = ed.getTextLine(line - 1);
        if (lineText.trim().equals("}") && (column <= lineText.indexOf("}")))
          line--;
      }
    }
    // On the last line the column is forced to 1 before line and column are turned into a document
    // offset.
    if (line == ed.getLineCount())
      column = 1;
    int cursorPos = findUtil.getPosition(line, column);
    
    // The loop below pairs each construct in this array with the entry right after it, which is
    // expected to be its Tree.Block.
    Tree[] scopeTrees = new PositionFilter(cursorPos, findUtil).applyFilter();
    
    // build a scope block for each enclosing construct around the cursor
    for(int i=0; i<scopeTrees.length; i++) 
    {
      // Block entries are not handled alone; they are read only as the partner of the entry before
      // them.
      if (scopeTrees[i].tag == 7)
          continue;
        // Entries tagged 4, 14, 3, 10, 9 and 16 all go through createScopeBlock unchanged, so each
        // gives a scope only when a tag-7 entry follows it.
        if( scopeTrees[i].tag == 4 )
        {
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
            res.add(f);
        }
        else if( scopeTrees[i].tag == 14 )
        {
        	ScopeBlock f = createScopeBlock(findUtil,  scopeTrees, i);
	        if (f != null)
	          res.add(f);
        }
        else if( scopeTrees[i].tag == 3 )
        {
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
            res.add(f);
        }
        else if( scopeTrees[i].tag == 18 )
        {
          // Entries tagged 18 are cast to Tree.If. Without an else part, the scope is built like
          // createScopeBlock but without resetting a long header to 1.
          Tree.If ifstmt = (Tree.If)scopeTrees[i];
          
          if(ifstmt.elsepart == null)
          {
            if( (i < (scopeTrees.length - 1)) && (scopeTrees[i + 1].tag == 7) )
            {
              ScopeBlock f = new ScopeBlock();
              f.scopeStartLineNumber    = findUtil.getLine(ifstmt.pos);
              Tree.Block b = (Tree.Block)scopeTrees[i + 1];
              f.startLineStatementLineCount = findUtil.getLine(b.pos) - f.scopeStartLineNumber + 1;
              f.scopeEndLineNumber      = findUtil.getLine(b.endpos);
              f.scopeEndCursorPos       = b.endpos;
              res.add(f);
            }
          }
          else
          {
            Tree elsestmt = ifstmt.elsepart;
            // With an else part, a then-part ending after the cursor yields the then block's
            // scope. Otherwise two scopes are added: if-to-else with a one-line header, and
            // else-to-end of the following Block entry.
            if( i < (scopeTrees.length - 1) )
            {
              if(findUtil.getEndPos(ifstmt.thenpart) > cursorPos)
              {
	              if( (scopeTrees[i + 1].tag == 7) )
	              {
	                ScopeBlock f = new ScopeBlock();
	                f.scopeStartLineNumber    = findUtil.getLine(ifstmt.pos);
	                Tree.Block b = (Tree.Block)scopeTrees[i + 1];
	                f.startLineStatementLineCount = findUtil.getLine(b.pos) - f.scopeStartLineNumber + 1;
	                f.scopeEndLineNumber      = findUtil.getLine(b.endpos);
	                f.scopeEndCursorPos       = b.endpos;
	                res.add(f);
	              }
              }
              else
              {
                ScopeBlock f = new ScopeBlock();
                f.scopeStartLineNumber      = findUtil.getLine(ifstmt.pos);
                f.startLineStatementLineCount   = 1;
                f.scopeEndLineNumber      = findUtil.getLine(elsestmt.pos);
                // The if part ends at the else's starting offset, not at the then block's end.
                f.scopeEndCursorPos       = elsestmt.pos;
                res.add(f);
                
                ScopeBlock f2 = new ScopeBlock();
                f2.scopeStartLineNumber     = findUtil.getLine(elsestmt.pos);
                // The else scope is added only when the next entry is a Tree.Block.
                if(scopeTrees[i + 1] instanceof Tree.Block)
                {
                  Tree.Block blockstmt = (Tree.Block)scopeTrees[i + 1];
                  f2.startLineStatementLineCount  = findUtil.getLine(blockstmt.pos) - f2.scopeStartLineNumber + 1;
                  f2.scopeEndLineNumber     = findUtil.getLine(blockstmt.endpos);
                  f2.scopeEndCursorPos      = blockstmt.endpos;
                  res.add(f2);
                }
              }
            }
          }
        }
        else if( scopeTrees[i].tag == 10 )
        {
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
            res.add(f);
        }
        else if( scopeTrees[i].tag == 9 )
        {
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
            res.add(f);
        }
        else if( scopeTrees[i].tag == 15 )
        {
          Tree.Try trystmt = (Tree.Try)scopeTrees[i];
          // If createScopeBlock returns null, nothing is added, even when a finally part exists.
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
          {
            Tree finallyblock = trystmt.finalizer;
            if (finallyblock != null && finallyblock.pos < cursorPos)
            {
              f.scopeStartLineNumber  = findUtil.getLine(finallyblock.pos);   // cursor is past the finally keyword, so the scope starts there
              f.startLineStatementLineCount = 1;
            }
            res.add(f);
          }
        }
        else if( scopeTrees[i].tag == 12 )
        {
          // Entries tagged 12 take their bounds from AstUtil block positions instead of a
          // following Block entry, so they are added whether or not a Block comes next.
          int startPos = AstUtil.getStartBlockPosition(scopeTrees[i], findUtil);
          int endPos = AstUtil.getEndBlockPosition(scopeTrees[i], findUtil);
          ScopeBlock f = new ScopeBlock();
          f.startLineStatementLineCount   = 1;
          f.scopeStartLineNumber    = findUtil.getLine(startPos);
          f.scopeEndLineNumber      = findUtil.getLine(endPos);
          f.scopeEndCursorPos       = endPos;
          res.add(f);
        }
        else if( scopeTrees[i].tag == 16 )
        {
          ScopeBlock f = createScopeBlock(findUtil, scopeTrees, i);
          if (f != null)
            res.add(f);
        }
    }
    
    // remove all scopes that end before our cached line
    Iterator it = res.iterator();
    while(it.hasNext())
    {
      ScopeBlock f = (ScopeBlock)it.next();
      if (f.scopeEndLineNumber < cachedLine)
        it.remove();
    }
    // Reversing puts the scope built last at index 0, which is the entry ScopeActivaterExt reads.
    Collections.reverse(res);
    return (ScopeBlock[])res.toArray(new ScopeBlock[0]);
  }
  
  /**
   * This overload never returns scopes; only the project-aware overload above does real work.
   */
  public ScopeBlock[] getEntireScope(int lineNumber, int column, FileNode node, EditorPane editorPane)
  {
	 	return new ScopeBlock[0];
  }
  
	public int getPageDown(JBProject prj, EditorDocument doc, int currentLine)
	{
        SourceInfo findUtil = null;
        try
        {
            findUtil = new SourceInfoExt(doc.getText(0,doc.getLength()).toCharArray(), prj);
        }
        catch (Exception ex)
        {
            return 0;
        }
        
        // getPageDown keeps the smallest member line strictly above currentLine, and 10000000
        // marks that none was found, so currentLine is returned. For lines {5, 12, 30} and
        // currentLine 12, the result is 30. A parse failure returns 0.
        int[] lines = this.getMemberLines(findUtil);
        int smallest = 10000000;
        for (int i=0; i<lines.length; i++)
          if( (lines[i] < smallest) && (lines[i] > currentLine) )
            smallest = lines[i];
        if(smallest == 10000000)
          return currentLine;
        return smallest;
	}

	public String getPageDownToolTip()
	{
  	return "Go to next method";
	}
  
	public int getPageUp(JBProject prj, EditorDocument doc, int currentLine)
	{
        SourceInfo findUtil = null;
        try
        {
            findUtil = new SourceInfoExt(doc.getText(0,doc.getLength()).toCharArray(), prj);
        }
        catch (Exception ex)
        {
            return 0;
        }
        
      // getPageUp keeps the largest member line strictly between 1 and currentLine, and returns 1
      // when there is none. For lines {5, 12, 30} and currentLine 12, it skips 12 and 30 and
      // returns 5. A parse failure returns 0.
      int[] lines = this.getMemberLines(findUtil);
      int smallest = 1;
      for (int i=0; i<lines.length; i++)
        if( (lines[i] > smallest) && (lines[i] < currentLine) )
          smallest = lines[i];
      return smallest;
	}

	public String getPageUpToolTip()
	{
  	return "Go to previous method";
	}
  
  // returns an array of the start line numbers of all methods and classes
  private int[] getMemberLines(SourceInfo findUtil)
  {
    ArrayList list = new ArrayList();
    // Only entries with the matching tag are kept. Method lines come first, then class lines,
    // unsorted, with duplicates kept; callers scan the whole array anyway.
    Tree[] scopeTrees = findUtil.findAll(4);
    for(int i=0; i<scopeTrees.length; i++)
    {
      if(scopeTrees[i].tag == 4)
      {
        int line = findUtil.getLine(scopeTrees[i].pos);
        list.add(new Integer(line));
      }
    }
    scopeTrees = findUtil.findAll(3);
    for(int i=0; i<scopeTrees.length; i++)
    {
      if(scopeTrees[i].tag == 3)
      {
        int line = findUtil.getLine(scopeTrees[i].pos);
        list.add(new Integer(line));
      }
    }
    int[] lines = new int[list.size()];
    for(int i=0; i<list.size(); i++)
      lines[i] = ((Integer)list.get(i)).intValue();
    return lines;
  }
  public static void initOpenTool(byte major, byte minor)
  {
    // The scoper is registered only when the passed numbers are exactly 4 and 7.
    if (major == 4 && minor == 7)
    {
      ScopeManager.registerScoper(FileType.getFileType("class"), new ClassScoper());
    }
  }
  
  /**
   * Cuts the string at the first "//", trims it, then tests the ending. For example, "if (a) { //
   * test" becomes "if (a) {" and matches '{', while "int x; // {" becomes "int x;" and does not.
   */
  private boolean endsWithIgnoringComment(String patternEnd, String str)
  {
    int pos = str.indexOf("//"); // single line comment
    if (pos != -1)
    {
      str = str.substring(0, pos);
    }
    str = str.trim();
    // multiline comments are not handled
    return str.endsWith(patternEnd);
  }
}
