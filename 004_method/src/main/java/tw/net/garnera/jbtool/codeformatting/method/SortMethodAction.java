/*
 * Reorders the constructors and methods of every class in the active Java file by a configurable
 * comparator, then runs the IDE's format-file action. actionPerformed resolves the active project
 * and file node to a JOT source file and loads the sort priority from the project into the shared
 * comparator. It then calls sortClassMembers on each top-level class, which recurses into inner
 * classes. For each class, the source-backed members and their comments are removed and re-added
 * in sorted order after the point found by findInsertionMarker. copyMethod rebuilds each member's
 * signature and body. The file is committed only if every class is processed without an exception
 * escaping, and it is released in a finally block before formatting runs.
 */
package tw.net.garnera.jbtool.codeformatting.method;

import com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter;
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
import com.borland.primetime.editor.codeformatting.CodeFormatter;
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
     * Replaced by a new formatter on each run and loaded with the active project's properties and
     * settings.
     */
    private JavaCodeFormatter formatter = null;
    /**
     * Shared across runs; its priority is reset from the project on every run before any sorting.
     */
    private MethodComparator methodComparator = new MethodComparator();

    public SortMethodAction(String s)
    {
        super(s);
    }

    public SortMethodAction()
    {
        super(Resource.getString("SortMethod.Action"), Resource.getString("SortMethod.Action.Mnemonic").charAt(0),
              Resource.getString("SortMethod.Action.LongDesc"), Resource.SORT_ICON);
    }

    public void actionPerformed(Browser browser)
    {
        // Recomputes the enabled state first, so a stale enable cannot let the node casts below
        // run on a non-Java or read-only node.
        update(browser);
        if(!isEnabled())
        {
            return;
        }

        JBProject project;
        Url url;
        JotClass source[];
        JotPackages jotpackages;
        JotSourceFile sourcefile;

        project = (JBProject)browser.getActiveProject();
        // The cast relies on update, which enables the action only when the active node is a
        // writable JavaFileNode.
        url = ((JavaFileNode)browser.getActiveNode()).getUrl();
        jotpackages = project.getJotPackages();
        sourcefile = jotpackages.getSourceFile(url);

        source = null;
        try
        {
        try
        {
            // If reading the classes fails, the exception message is shown and the action returns;
            // the outer finally still releases the source file.
            source = sourcefile.getClasses();
        }
        catch(Exception exception)
        {
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                          exception.getMessage(), Resource.getString("message.error.title"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        formatter = new JavaCodeFormatter();
        formatter.readProjectProperties(project);
        formatter.readProjectSettings(project);

        // Must run before sortClassMembers, because Arrays.sort there uses this comparator.
        methodComparator.setSortMethodPriority(FormattingExtPropertyGroup.getSortMethodPriority(project));

        for(int i = 0; i < source.length; i++)
        {
            sortClassMembers((JotClassSource)source[i]);
        }
        // Reached only if no exception escaped the sort, so a failure leaves the edits
        // uncommitted; release below runs on every exit.
        jotpackages.commit(sourcefile);
        }
        finally
        {
            jotpackages.release(sourcefile);
        }

        // Formatting runs after the source file is released, so the re-added members are laid out
        // by the project's formatter settings.
        CodeFormatter.ACTION_FormatFile.actionPerformed(browser);

    }

    /**
     * Fills a newly added target from the removed original. Modifiers are set, and parameters and
     * throws clauses are appended in source order, by type name and name. Because they are
     * appended, the target must start empty. When flag is true, the body is not copied; callers
     * set it for interface, abstract and native methods. Otherwise the body text is copied only if
     * the source has a code block with non-null text.
     */
    private void copyMethod(JotMethodSource s, JotMethodSource target, boolean flag)
    {
        target.setModifiers(s.getModifiers());

        JotParameter pars[] = s.getParameters();
        for(int i = 0; i < pars.length; i++)
        {
            target.addParameter(null, false, pars[i].getType().getName(), pars[i].getName());
        }

        JotType throwex[] = s.getThrowSpecifiers();
        for(int i = 0; i < throwex.length; i++)
        {
            target.addThrowSpecifier(null, false, throwex[i].getName());
        }

        if(!flag)
        {
            JotCodeBlock jotCodeBlock = s.getCodeBlock();
            if(jotCodeBlock != null)
            {
                String text = jotCodeBlock.getText();
                if(text != null)
                {
                    target.getCodeBlock().setText(text);
                }
            }
        }
    }

    /**
     * Moves members in three phases: collect the source-backed constructors and methods with their
     * comments, remove all of them, then re-add sorted copies one after another. Removing
     * everything before adding keeps old and new members from interleaving. Each member's comment
     * travels under the user-data key "comment", because sorting the arrays breaks the pairing
     * with the collected list.
     */
    private void sortClassMembers(JotClassSource jotclasssource)
    {
        ArrayList arraylist;
        JotClass innards[];
        JotConstructor constructors[];
        JotMethod amethod[];
        JotMethodSource sourcemethod;
        JotMethodSource mth;
        JotMarker jotmarker;

        arraylist = new ArrayList();

        /*
         * Sort all the class members for the inner classes.
         */
        innards = jotclasssource.getInnerClasses();
        // Recursion covers inner classes at every depth; their members are sorted before this
        // class's members are touched.
        for(int i = 0; i < innards.length; i++)
        {
            sortClassMembers((JotClassSource)innards[i]);
        }

        constructors = new JotConstructor[0];
        amethod = jotclasssource.getDeclaredMethods();
        // An interface with no methods has nothing to reorder.
        if(jotclasssource.isInterface() && amethod.length == 0)
        {
            return;
        }

        constructors = jotclasssource.getDeclaredConstructors();
        // A class with neither constructors nor methods is left unchanged.
        if(constructors.length == 0 && amethod.length == 0)
        {
            return;
        }

        for(int i = 0; i < constructors.length; i++)
        {
            // Members that are not source-backed are neither removed nor re-added, so they stay
            // where they were.
            if(constructors[i] instanceof JotConstructorSource)
            {
                JotConstructorSource constructor = (JotConstructorSource)constructors[i];
                JotComment comment = jotclasssource.getComment(constructor, true);
                // Constructor comments whose type code is 1 are not carried along, while method
                // comments are taken whatever their type.
                if(comment != null && comment.getType() != 1)
                {
                    constructor.addUserData("comment", comment);
                    arraylist.add(comment);
                }
                arraylist.add(constructor);
            }
        }

        for(int i = 0; i < amethod.length; i++)
        {
            if(amethod[i] instanceof JotMethodSource)
            {
                mth = (JotMethodSource)amethod[i];
                JotComment jotcomment = jotclasssource.getComment(mth, true);
                if(jotcomment != null)
                {
                    mth.addUserData("comment", jotcomment);
                    arraylist.add(jotcomment);
                }
                arraylist.add(mth);
            }
        }

        // The list holds each comment just before its member, so both are removed here.
        for(int i = 0; i < arraylist.size(); i++)
        {
            Object obj = arraylist.get(i);
            if(obj instanceof JotComment)
            {
                JotComment jotcomment = (JotComment)obj;
                jotclasssource.removeComment(jotcomment);
            }
            else if(obj instanceof JotConstructorSource)
            {
                jotclasssource.removeConstructor((JotConstructorSource)obj);
            }
            else if(obj instanceof JotMethodSource)
            {
                sourcemethod = (JotMethodSource)obj;
                jotclasssource.removeMethod((JotMethodSource)sourcemethod);
            }
        }

        // Computed after removal, so the marker is the last field or the last comment chained
        // after it. When there are no fields it is null, and the add calls below then pass true as
        // their second argument.
        jotmarker = findInsertionMarker(jotclasssource);

        // Constructors are reordered only in classes; in an interface they are re-added in
        // declared order.
        if(!jotclasssource.isInterface())
        {
            Arrays.sort(constructors, methodComparator);
        }

        for(int i = 0; i < constructors.length; i++)
        {
            if(constructors[i] instanceof JotConstructorSource)
            {
                JotConstructorSource source = (JotConstructorSource)constructors[i];

                JotConstructorSource ctor = jotclasssource.addConstructor(jotmarker, jotmarker == null);

                copyMethod(source, ctor, false);

                // The marker advances to each new member, so the next one is added after it, and
                // the file follows the sorted array order.
                jotmarker = ctor;
                jotclasssource.addBlankLine(jotmarker, true);

                JotComment commentobj = (JotComment)source.getUserData("comment");
                if(commentobj != null)
                {
                    // A fresh comment is added at the new member and given the saved comment's
                    // text.
                    jotclasssource.addComment(jotmarker, true, -1, "").setText(commentobj.getText());
                }
            }
        }

        // Methods are sorted in interfaces as well as classes.
        Arrays.sort(amethod, methodComparator);
        for(int i = 0; i < amethod.length; i++)
        {
            if(amethod[i] instanceof JotMethodSource)
            {
                sourcemethod = null;
                JotMethodSource source = (JotMethodSource)amethod[i];

                // Interface, abstract and native methods are rebuilt as bodiless declarations. The
                // same test is passed to copyMethod as its flag, so no body is copied into them.
                if(jotclasssource.isInterface() || Modifiers.isAbstract(source.getModifiers()) ||
                   Modifiers.isNative(source.getModifiers()))
                {
                    sourcemethod = jotclasssource.addMethodDeclaration(jotmarker, jotmarker == null,
                                                                       source.getReturnType().getName(), source.getName());
                }
                else
                {
                    sourcemethod = jotclasssource.addMethod(jotmarker, jotmarker == null,
                                                            source.getReturnType().getName(), source.getName());
                }

                copyMethod(source, sourcemethod, jotclasssource.isInterface() ||
                                                 Modifiers.isAbstract(source.getModifiers()) || Modifiers.isNative(source.getModifiers()));

                jotmarker = sourcemethod;
                jotclasssource.addBlankLine(jotmarker, true);

                /*
                 * Now get the comment and reference it.
                 */
                JotComment commentobj = (JotComment)source.getUserData("comment");
                if(commentobj != null)
                {
                    jotclasssource.addComment(jotmarker, true, -1, "").setText(commentobj.getText());
                }
            }
        }
    }

    /*
     * Returns null when the class has no fields; otherwise the last field
     * declaration, or the last comment chained to it.
     */
    private JotMarker findInsertionMarker(JotClassSource jotclasssource)
    {
        // With no fields, the null result makes members go in at the default position.
        JotField afield[] = jotclasssource.getDeclaredFields();
        if(0 == afield.length)
        {
            return null;
        }
        // Only the last declared field matters, since members are re-added after it.
        JotFieldDeclaration jotfielddeclaration = (JotFieldDeclaration)afield[afield.length - 1];
        JotComment jotcomment = null;
        try
        {
            JotComment nextcomment;
            // Follows the chain of comments after the field until getComment returns null, leaving
            // jotcomment on the last one found. For example, with field f followed by comments c1
            // and c2, the loop visits c1, then c2, then stops and keeps c2.
            for(jotcomment = jotclasssource.getComment(jotfielddeclaration, false); jotcomment != null; jotcomment = nextcomment)
            {
                nextcomment = jotclasssource.getComment(jotcomment, false);
                if(nextcomment == null)
                {
                    break;
                }
            }

        }
        catch(Exception _ex)
        {
        }

        // An exception during the walk is swallowed, keeping whichever comment was reached; with
        // no comment, the field itself is the marker.
        return jotcomment != null ? jotcomment : jotfielddeclaration;
    }

    /**
     * Enabled only when the active node is a Java file that is not read-only.
     */
    public void update(Browser browser)
    {
        if((browser.getActiveNode() instanceof JavaFileNode) &&
           !((JavaFileNode)browser.getActiveNode()).isReadOnly())
        {
            setEnabled(true);
        }
        else
        {
            setEnabled(false);
        }
    }
}
