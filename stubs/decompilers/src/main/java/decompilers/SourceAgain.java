// Stand-in for the native decompiler SourceAgain (run as the command bin/srcagain): reads its
// command line (-tabwidth N, -i class path, switches, -full/-name values, then the class file) and
// prints the Java text that CFR makes, indented tabwidth spaces a step.
package decompilers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class SourceAgain {

  static final List FLAGS = Arrays.asList(new String[] {"-brace", "-dirs", "-fishy", "-fullname", "-hexassign",
      "-iall", "-ilocal", "-iprivate", "-localint", "-lower", "-massage", "-nofor", "-noinner", "-nounder",
      "-oldcode", "-r", "-topdecl", "-vj6", "-w"});

  public static void main(String[] args) {
    int tabWidth = 4;
    String classPath = null;
    try {
      for (int i = 0; i < args.length; i++) {
        if (args[i].equals("-tabwidth"))
          tabWidth = Integer.parseInt(args[++i]);
        else if (args[i].equals("-i"))
          classPath = args[++i];
        else if (args[i].equals("-full") || args[i].equals("-name"))
          i++;
        else if (args[i].startsWith("-") && !FLAGS.contains(args[i]))
          throw new Exception("unknown option " + args[i]);
        else if (!args[i].startsWith("-"))
          System.out.print(Cfr.indent(Cfr.decompile(new File(args[i]), classPath), tabWidth));
      }
    } catch (Exception ex) {
      System.err.println("srcagain: " + ex.getMessage());
      System.exit(1);
    }
  }
}
