// Stand-in for ClassCracker 3's converter class CC61 (in the default package, as
// ClassCracker3Runner uses it): the settings are its static fields; prt2lang(dir, file) puts a
// header line and then the lines of the class as Java (conversionType 1, by CFR), as assembler
// (0, by ASM's Textifier) or as a dump of the class file's bytes (-1) into out.
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Vector;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.util.TraceClassVisitor;

import decompilers.Cfr;

public class CC61 {

  public static int tabSize = 4;
  public static int conversionType = 1;
  public static boolean convertUnprintableNames;
  public static boolean smartMode;
  public static boolean javaLang;
  public static boolean qualifyClass;
  public static boolean qualifySuperClass;
  public static boolean qualifySelf;
  public static boolean removeReturns;
  public static boolean localVariables;
  public static boolean declaredExceptions;
  public static boolean stringConcatOperator;
  public static Vector out = new Vector();

  public static void prt2lang(String dir, String file) throws Exception {
    File classFile = new File(dir, file);
    String text;
    if (conversionType == 1) {
      text = Cfr.indent(Cfr.decompile(classFile, null), tabSize);
    } else if (conversionType == 0) {
      StringWriter writer = new StringWriter();
      new ClassReader(Files.readAllBytes(classFile.toPath())).accept(new TraceClassVisitor(new PrintWriter(writer)), 0);
      text = writer.toString();
    } else {
      byte[] bytes = Files.readAllBytes(classFile.toPath());
      StringBuilder dump = new StringBuilder();
      for (int i = 0; i < bytes.length; i += 16) {
        dump.append(String.format("%08x ", i));
        for (int j = i; j < i + 16 && j < bytes.length; j++)
          dump.append(String.format(" %02x", bytes[j] & 0xff));
        dump.append('\n');
      }
      text = dump.toString();
    }
    out.clear();
    out.add("// " + file + (conversionType == 1 ? " (JAVA)" : conversionType == 0 ? " (JASM)" : " (JDUMP)"));
    out.addAll(java.util.Arrays.asList(text.split("\n")));
  }
}
