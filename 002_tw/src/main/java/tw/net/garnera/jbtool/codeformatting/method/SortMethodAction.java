/*
 * Reorders the constructors and methods of each class in the active, writable Java file through
 * the JBuilder source model. actionPerformed rechecks enablement via update and wraps sort in one
 * editor undo group. sort opens the source file, loads the project's modifier priorities into the
 * shared comparator, runs doClass on each class, commits, and releases the file in a finally
 * block. doClass detaches each member with its comment, removes them all, then re-creates copies
 * in sorted order, each placed relative to the one before.
 */
package tw.net.garnera.jbtool.codeformatting.method;

import com.borland.jbuilder.java.Modifiers;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

public class SortMethodAction extends BrowserAction
{
	/**
	 * Shared by all calls; sort resets its priority table from the project before each run.
	 */
	private static MethodComparator methodComparator = new MethodComparator();

	public SortMethodAction() {
		super (Resource.getString("SortMethod.Action"));
		setSmallIcon(Resource.SORT_ICON);
	}

	public SortMethodAction(String shortText) {
		super(shortText);
	}

	/**
	 * Rebuilds a member on a fresh one: modifiers, parameters by type name with "final " prefixed
	 * when the source parameter is final, throws clauses by name, and the body text when there is
	 * one.
	 */
	private static void cloneMethod (JotMethodSource jotMethodSource, JotMethodSource jotMethodSourceNew)
	{
		jotMethodSourceNew.setModifiers(jotMethodSource.getModifiers());

		JotParameter [] jotParameters = jotMethodSource.getParameters();
		for (int j=0; j<jotParameters.length; j++) {
			jotMethodSourceNew.addParameter(
					null,
					false,
					(Modifiers.isFinal(jotParameters[j].getModifiers())) ?
							"final " + jotParameters[j].getType().getName()
							: jotParameters[j].getType().getName(),
					jotParameters[j].getName()
					);
		}

		JotType [] jotThrows = jotMethodSource.getThrowSpecifiers();
		for (int j=0; j<jotThrows.length; j++) {
			jotMethodSourceNew.addThrowSpecifier(null, false, jotThrows[j].getName());
		}


		JotCodeBlock jotCodeBlock = jotMethodSource.getCodeBlock();
		if (jotCodeBlock != null) {
			String code = jotCodeBlock.getText();
			if (code != null) {
				jotMethodSourceNew.getCodeBlock().setText(code);
			}
		}
	}

	private static void doClass (JotClassSource jotClass)
	{
		// Inner classes are handled first, recursively, before this class's members are removed
		// and re-added.
		JotClass[] jotClasses = jotClass.getInnerClasses();
		for (int i=0; i<jotClasses.length; i++) {
			doClass((JotClassSource)jotClasses[i]);
		}

		JotConstructor[] jotConstructors = new JotConstructor[0];
		JotConstructorSource jotConstructor = null, jotConstructorNew = null;
		JotMethodSource jotMethod = null, jotMethodNew = null;
		JotMethod[] jotMethods = jotClass.getDeclaredMethods();
		// Interfaces without methods, and classes with neither constructors nor methods, are left
		// unchanged.
		if (jotClass.isInterface() && jotMethods.length == 0)
			return ;

		jotConstructors = jotClass.getDeclaredConstructors();

		if (jotConstructors.length == 0 && jotMethods.length == 0) {
			return ;
		}

		JotMarker jotMarker = null;
		ArrayList removeList = new ArrayList();

		// Comments are looked up and stored as "comment" user data while the members are still in
		// the tree; for constructors, a comment whose type is 1 stays where it is.
		for (int i=0; i<jotConstructors.length; i++) {
			if (jotConstructors[i] instanceof JotConstructorSource) {
				jotConstructor = (JotConstructorSource)jotConstructors[i];

				JotComment jotComment = jotClass.getComment(jotConstructor, true);
				if (jotComment != null && jotComment.getType() != 1) {
					jotConstructor.addUserData("comment", jotComment);
					removeList.add(jotComment);
				}
				removeList.add(jotConstructor);
			}
		}

		for (int i=0; i<jotMethods.length; i++) {
			if (jotMethods[i] instanceof JotMethodSource) {
				jotMethod = (JotMethodSource)jotMethods[i];

				JotComment jotComment = jotClass.getComment(jotMethod, true);
				if (jotComment != null) {
					jotMethod.addUserData("comment", jotComment);
					removeList.add(jotComment);
				}
				removeList.add(jotMethod);
			}
		}

		// Removal is a separate pass so the comment lookups above see the original layout.
		for (int i=0; i<removeList.size(); i++) {
			Object obj = removeList.get(i);
			if (obj instanceof JotComment)
				jotClass.removeComment((JotComment)obj);
			else if (obj instanceof JotConstructorSource)
				jotClass.removeConstructor((JotConstructorSource)obj);
			else if (obj instanceof JotMethodSource)
				jotClass.removeMethod((JotMethodSource)obj);
		}

		// Insertion starts from getLastMarker's result; with no fields the marker is null and the
		// boolean passed is true.
		jotMarker = getLastMarker(jotClass);

		if (! jotClass.isInterface()) {
			Arrays.sort(jotConstructors, methodComparator);
		}
		for (int i=0; i<jotConstructors.length; i++) {
			if (jotConstructors[i] instanceof JotConstructorSource) {
				jotConstructor = (JotConstructorSource)jotConstructors[i];

				// Each copy becomes the marker, so the next copy is placed relative to it; a blank
				// line and the saved comment text are then added at the copy.
				jotConstructorNew = jotClass.addConstructor(jotMarker, jotMarker == null);
				cloneMethod(jotConstructor, jotConstructorNew);
				jotMarker = jotConstructorNew;

				jotClass.addBlankLine(jotMarker, true);

				JotComment jotComment = (JotComment)jotConstructor.getUserData("comment");
				if (jotComment != null) {
					JotComment jotCommentNew = jotClass.addComment(jotMarker, true, -1, "");
					jotCommentNew.setText(jotComment.getText());
				}
			}
		}

		Arrays.sort(jotMethods, methodComparator);

		for (int i=0; i<jotMethods.length; i++) {
			if (jotMethods[i] instanceof JotMethodSource) {
				jotMethod = (JotMethodSource)jotMethods[i];

				// A method without a body is re-created as a declaration only, otherwise as a full
				// method, and cloneMethod then fills in the rest.
				if (jotMethod.getCodeBlock() == null) {
					jotMethodNew = jotClass.addMethodDeclaration(
							jotMarker,
							jotMarker == null,
							jotMethod.getReturnType().getName(),
							jotMethod.getName()
							);
				} else {
					jotMethodNew = jotClass.addMethod(
							jotMarker,
							jotMarker == null,
							jotMethod.getReturnType().getName(),
							jotMethod.getName()
							);
				}
				cloneMethod(jotMethod, jotMethodNew);
				jotMarker = jotMethodNew;

				jotClass.addBlankLine(jotMarker, true);

				JotComment jotComment = (JotComment)jotMethod.getUserData("comment");
				if (jotComment != null) {
					JotComment jotCommentNew = jotClass.addComment(jotMarker, true, -1, "");
					jotCommentNew.setText(jotComment.getText());
				}
			}
		}
	}

	/**
	 * Starts from the last declared field and follows getComment(..., false) from comment to
	 * comment until it returns null, returning the last comment reached or the field itself; an
	 * exception ends the walk with the last comment found.
	 */
	private static JotMarker getLastMarker (JotClassSource jotClass)
	{
		JotField[] jotFields = jotClass.getDeclaredFields();
		if (jotFields.length == 0)
			return null;

		JotFieldDeclaration jotField = (JotFieldDeclaration)jotFields[jotFields.length - 1];
		JotComment jotComment = null;
		JotComment jotCommentOld = null;
		try {
			jotComment = jotClass.getComment(jotField, false);
			while (jotComment != null) {
				jotCommentOld = jotClass.getComment(jotComment, false);
				if (jotCommentOld == null)
					break;
				jotComment = jotCommentOld;
			}
		} catch (Exception e) {
		}
		return (jotComment == null) ? jotField : (JotMarker)jotComment;
	}

	public void actionPerformed(Browser browser)
	{
		update(browser);
		if ( ! isEnabled())
			return ;

		// The undo group lets a single undo revert the whole reordering.
		EditorPane editorPane = EditorManager.getEditor(browser.getActiveNode());
		editorPane.startUndoGroup();

		sort((JavaFileNode)browser.getActiveNode());

		editorPane.endUndoGroup();
	}

	public void update(Browser browser)
	{
		if (browser.getActiveNode() instanceof JavaFileNode) {
			JavaFileNode javaFileNode = (JavaFileNode)browser.getActiveNode();
			if ( ! javaFileNode.isReadOnly()) {
				setEnabled(true);
				return ;
			}
		}
		setEnabled(false);
	}

	/**
	 * Can be called without the action; read-only files are skipped.
	 */
	public static void sort (JavaFileNode javaFileNode)
	{
		if (javaFileNode.isReadOnly())
		{
			return ;
		}
		JBProject jbproject = (JBProject)javaFileNode.getProject();
		Url url = javaFileNode.getUrl();

		JotPackages jotPackages = jbproject.getJotPackages();
		JotSourceFile jotSourceFile = jotPackages.getSourceFile(url);

		JotClass[] jotClasses = null;
		// The outer try ensures release on the early return below as well as on any later failure.
		try {
		try {
			jotClasses = jotSourceFile.getClasses();
		} catch (Exception e) {
			// Failure to read the classes is shown in an error dialog, and nothing is changed.
			JOptionPane.showMessageDialog(Browser.getActiveBrowser(), e.getMessage(), Resource.getString("message.error.title"), JOptionPane.ERROR_MESSAGE);
			return ;
		}

		// Set before any doClass call because the comparator reads these priorities while sorting.
		methodComparator.setSortMethodPriority(FormattingExtPropertyGroup.getSortMethodPriority(jbproject));

		for (int i=0; i<jotClasses.length; i++) {
			doClass((JotClassSource)jotClasses[i]);
		}

		jotPackages.commit(jotSourceFile);
		} finally {
			jotPackages.release(jotSourceFile);
		}
	}

}
