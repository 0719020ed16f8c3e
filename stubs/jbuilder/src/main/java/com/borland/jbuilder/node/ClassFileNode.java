// Stand-in for the IDE's OpenTools API: the node of a .class file. Its stub source (the class's
// declarations as Java text, without code) is read from the class file with ASM.
package com.borland.jbuilder.node;

import java.io.InputStream;
import java.lang.reflect.Modifier;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class ClassFileNode extends FileNode {

  public ClassFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  public static void initOpenTool(byte major, byte minor) {
    FileNode.registerFileNodeClass("class", Res._ClassFileDescription, ClassFileNode.class, BrowserIcons.ICON_OBJECTS);
  }

  /** The class's declarations as Java text; a class file that cannot be read gives a comment. */
  public String getStubSource() {
    final StringBuilder head = new StringBuilder();
    final StringBuilder body = new StringBuilder();
    try (InputStream in = getInputStream()) {
      new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
        String simpleName;

        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
          String fullName = name.replace('/', '.');
          int dot = fullName.lastIndexOf('.');
          simpleName = fullName.substring(dot + 1);
          if (dot > 0)
            head.append("package ").append(fullName, 0, dot).append(";\n\n");
          boolean isInterface = (access & Opcodes.ACC_INTERFACE) != 0;
          head.append(modifiers(access & ~Opcodes.ACC_SYNCHRONIZED & (isInterface ? ~Opcodes.ACC_ABSTRACT : ~0)))
              .append(isInterface ? "interface " : "class ").append(simpleName);
          if (superName != null && !isInterface && !"java/lang/Object".equals(superName))
            head.append(" extends ").append(superName.replace('/', '.'));
          for (int i = 0; i < interfaces.length; i++)
            head.append(i == 0 ? (isInterface ? " extends " : " implements ") : ", ").append(interfaces[i].replace('/', '.'));
          head.append(" {\n");
        }

        public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
          if ((access & Opcodes.ACC_SYNTHETIC) == 0)
            body.append("  ").append(modifiers(access)).append(Type.getType(desc).getClassName()).append(' ').append(name).append(";\n");
          return null;
        }

        public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
          if ((access & (Opcodes.ACC_SYNTHETIC | Opcodes.ACC_BRIDGE)) != 0 || "<clinit>".equals(name))
            return null;
          body.append("  ").append(modifiers(access & ~Opcodes.ACC_VOLATILE & ~Opcodes.ACC_TRANSIENT));
          if ("<init>".equals(name))
            body.append(simpleName.substring(simpleName.lastIndexOf('$') + 1));
          else
            body.append(Type.getReturnType(desc).getClassName()).append(' ').append(name);
          Type[] args = Type.getArgumentTypes(desc);
          body.append('(');
          for (int i = 0; i < args.length; i++)
            body.append(i == 0 ? "" : ", ").append(args[i].getClassName()).append(" arg").append(i);
          body.append(')');
          for (int i = 0; exceptions != null && i < exceptions.length; i++)
            body.append(i == 0 ? " throws " : ", ").append(exceptions[i].replace('/', '.'));
          body.append((access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_NATIVE)) != 0 ? ";\n" : " { }\n");
          return null;
        }
      }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG);
    } catch (Exception ex) {
      return "/* " + getUrl().getName() + " cannot be read: " + ex + " */";
    }
    return head.append(body).append("}\n").toString();
  }

  private static String modifiers(int access) {
    String text = Modifier.toString(access & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE | Modifier.STATIC
        | Modifier.FINAL | Modifier.ABSTRACT | Modifier.NATIVE | Modifier.SYNCHRONIZED | Modifier.VOLATILE | Modifier.TRANSIENT));
    return text.length() == 0 ? "" : text + " ";
  }
}
