/*
 * Builds code-folding regions from a fresh parse of the whole document. It makes one fold per
 * method body, one fold over the import lines and one fold per class, and keeps each only when its
 * start line is before its end line. getAllFolds(JBProject, EditorDocument) parses the text into a
 * SourceInfoExt and queries it three times with findAll. getLine turns tree offsets into line
 * numbers. The other overload always returns an empty array, and initOpenTool registers an
 * instance with FoldManager for the "class" file type.
 */
package tw.net.garnera.jbtool.common.editor.folding;

import com.borland.jbuilder.java.SourceInfoExt;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.editor.folding.FoldManager;
import com.borland.primetime.editor.folding.Folder;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.NodeInfoEvent;
import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.tree.Tree.ClassDef;
import com.sun.tools.javac.v8.tree.Tree.Import;
import com.sun.tools.javac.v8.tree.Tree.MethodDef;

import java.util.ArrayList;

public class ClassFolder extends Folder
{
	/**
	 * Folds come out grouped as methods, then imports, then classes, not sorted by line. The
	 * caller gets an empty array when gutter folding is switched off.
	 */
	public FoldBlock[] getAllFolds(JBProject prj, EditorDocument doc)
	{
		if (EditorManager.isShowCodeFoldingInGutter() == false)
			return new FoldBlock[0];

		SourceInfoExt findUtil = null;
		try
		{
			// The full text is reparsed on every call. Any exception while reading the text or
			// building the parser ends the call with no folds instead of propagating.
			findUtil = new SourceInfoExt(doc.getText(0,doc.getLength()).toCharArray(), prj);
		}
		catch (Exception ex)
		{
			return new FoldBlock[0];
		}

		ArrayList results = new ArrayList();
                
                // fold methods
                Tree[] methodTrees = findUtil.findAll(4);
                for (int i = 0; i < methodTrees.length; i++)
                {
                    // Entries from findAll(4) are checked again, so only those tagged 4 are cast
                    // to Tree.MethodDef.
                    if (methodTrees[i].tag == 4)
                    {
                        FoldBlock f = new FoldBlock();
                        int startLine = findUtil.getLine(methodTrees[i].pos);
                        f.foldStartLineNumber = startLine;
                        Tree.MethodDef mdecl = (Tree.MethodDef) methodTrees[i];
                        if (mdecl.body != null && mdecl.body.endpos != 0)
                        {
                            int endLine = findUtil.getLine(mdecl.body.endpos);
                            if (startLine < endLine)
                            {
                              f.foldEndLineNumber = endLine;
                              results.add(f);
                            }
                        }
                    }
                }
                
	        //Fold imports
	        Tree[] importTrees = findUtil.findAll(2);
	        // With zero or one result from findAll(2), no import fold is tried at all.
	        if (importTrees.length > 1)
	        {
                    // Import statements must be contiguous, so
                    // we only need to fold the first and last line
                    int startLine = 0;
                    int endLine = 0;
                    boolean first = true;
                    // The first Tree.Import fixes startLine, and each later one overwrites
                    // endLine.
                    for (int i = 0; i < importTrees.length; i++)
                    {
                        if(importTrees[i] instanceof Tree.Import)
                        {
                            int line = findUtil.getLine(((Tree.Import) importTrees[i]).pos);
                            if (first)
                            {
                                startLine = line;
                                first = false;
                            }
                            else
                            {
                                // endLine keeps the last import's line. If only one entry is a
                                // Tree.Import, it stays 0 and no fold is added. For example,
                                // imports on lines 3 to 9 give a fold from 3 to 9.
                                endLine = line;
                            }
                        }
                    }
                    if (startLine < endLine)
                    {
                        FoldBlock f = new FoldBlock();
                        f.foldStartLineNumber = startLine;
                        f.foldEndLineNumber = endLine;
                        results.add(f);
                    }
	        }
                
                // fold classes
                Tree[] classTrees = findUtil.findAll(3);
                for (int i = 0; i < classTrees.length; i++)
                {
                    // Each entry of findAll(3) is cast to Tree.ClassDef. Its end line comes from
                    // getEndPos on the whole class tree, so a class that fits on one line gets no
                    // fold.
                    Tree.ClassDef c = (Tree.ClassDef) classTrees[i];
                    int startLine = findUtil.getLine(c.pos);
                    int endLine = findUtil.getLine(findUtil.getEndPos(c));
                    if (startLine < endLine)
                    {
                        FoldBlock f = new FoldBlock();
                        f.foldStartLineNumber = startLine;
                        f.foldEndLineNumber = endLine;
                        results.add(f);
                    }
                }

                return (FoldBlock[])results.toArray(new FoldBlock[0]);
        }

	/**
	 * This overload never yields folds; folds come only from the project-and-document overload
	 * above.
	 */
	public FoldBlock[] getAllFolds(EditorPane ed, NodeInfoEvent evt)
	{
		return new FoldBlock[0];
        }

	public static void initOpenTool(byte major, byte minor)
	{
		// The folder is registered only when the two passed numbers are exactly 4 and 7; any other
		// pair leaves it unregistered.
		if (major == 4 && minor == 7)
		{
			FoldManager.registerFolder(FileType.getFileType("class"), new ClassFolder());
		}
        }
}
