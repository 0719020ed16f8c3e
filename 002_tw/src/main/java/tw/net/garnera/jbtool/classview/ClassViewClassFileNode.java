package tw.net.garnera.jbtool.classview;

import com.borland.jbuilder.enterprise.module.DefaultFileTypeSettings;
import com.borland.jbuilder.enterprise.module.ModuleManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.java.SourceInfoManager;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.Res;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.FileAssociation;
import com.borland.primetime.vfs.Url;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3Invoker;
import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import tw.net.garnera.jbtool.classview.jad.JADInvoker;
import tw.net.garnera.jbtool.classview.jad.JADPropertyGroup;
import tw.net.garnera.jbtool.classview.jode.JODEInvoker;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyGroup;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainInvoker;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyGroup;

public class ClassViewClassFileNode extends ClassFileNode {

    /**
     * Starts empty and holds the last text produced by refreshStubSource.
     */
    private String stubSource = "";

    public ClassViewClassFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
        super(project, parent, url);
    }

    public String getStubSource() {
        return stubSource;
    }

    public String refreshStubSource() {
        // Drops this node from the project's SourceInfoManager before the stub text is replaced.
        SourceInfoManager.instance(getProject()).remove(this);

        // A node value of -1 means there is no per-node choice, so the global setting applies. For
        // example, a node value of -1 with a global value of 2 gives mode 2 (JODE), while a node
        // value of 3 gives SourceAgain whatever the global value is.
        int mode = ClassViewPropertyGroup.nodeDefaultView.getIntegerValue(this, true) == -1
                ? ClassViewPropertyGroup.globalDefaultView.getInteger()
                : ClassViewPropertyGroup.nodeDefaultView.getIntegerValue(this, true);

        switch (mode) {
            case 1:
                stubSource = JADPropertyGroup.ENABLED.getBoolean() ? new JADInvoker(this).getStubSource() : "/* JAD is not enabled!! */";
                break;
            case 2:
                stubSource = JODEPropertyGroup.ENABLED.getBoolean() ? new JODEInvoker(this).getStubSource() : "/* JODE is not enabled!! */";
                break;
            case 3:
                stubSource = SourceAgainPropertyGroup.ENABLED.getBoolean() ? new SourceAgainInvoker(this).getStubSource() : "/* SourceAgain is not enabled!! */";
                break;
            case 4:
                stubSource = ClassCracker3PropertyGroup.ENABLED.getBoolean() ? new ClassCracker3Invoker(this).getStubSource() : "/* ClassCracker is not enabled!! */";
                break;
            // Any other mode, such as 0, falls back to the stub built by ClassFileNode.
            default:
                stubSource = super.getStubSource();
                break;
        }

        return stubSource;
    }

    public void resetStubSource() {
        stubSource = "";
    }

    public static void initOpenTool(byte major, byte minor) {
        // With Class_View off, the stock ClassFileNode registration runs instead and nothing below
        // it does.
        if (!MOTSuite.isEnabled("Class_View")) {
            ClassFileNode.initOpenTool(major, minor);
            return;
        }
        FileNode.registerFileNodeClass("class", Res._ClassFileDescription, ClassViewClassFileNode.class, BrowserIcons.ICON_OBJECTS);

        FileAssociation.create("application/java-vm", "class", "DocClass");

        // Default file type settings for class files are registered only when JBuilderInfo reports
        // generic values as enabled.
        if (JBuilderInfo.isGenericValueEnabled())
            ModuleManager.registerDefaultFileTypeSettings(new DefaultFileTypeSettings(FileType.getFileType("class"), true, false));

    }

}
