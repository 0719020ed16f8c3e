// Stand-in for the native decompiler jad (run as the command bin/jad): reads its command line
// (switches, then class files), writes <Name>.<ext> (-s, default jad) into the current folder or
// -d's, and hands the decompiling on to CFR. Unknown switches and missing files are errors.
package decompilers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class Jad {

  static final List FLAGS = Arrays.asList(new String[] {"-a", "-af", "-b", "-clear", "-dead", "-dis", "-f", "-ff",
      "-i", "-lnc", "-nl", "-noconv", "-nocast", "-noclass", "-nocode", "-noctor", "-nodos", "-nofd", "-noinner",
      "-nolvt", "-nonlb", "-o", "-r", "-safe", "-space", "-stat", "-t", "-v", "-8", "-debug"});
  static final List WITH_VALUE = Arrays.asList(new String[] {"-d", "-s", "-pa", "-pc", "-pe", "-pf", "-pl",
      "-pm", "-pp"});

  public static void main(String[] args) {
    File dir = new File(".");
    String ext = "jad";
    boolean overwrite = false;
    int failures = 0;
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      if (WITH_VALUE.contains(arg) && i + 1 < args.length) {
        String value = args[++i];
        if (arg.equals("-d"))
          dir = new File(value);
        else if (arg.equals("-s"))
          ext = value.startsWith(".") ? value.substring(1) : value;
      } else if (FLAGS.contains(arg) || arg.matches("-(l|lradix|radix|pi|pv|t)\\d+")) {
        overwrite |= arg.equals("-o");
      } else if (arg.startsWith("-")) {
        System.err.println("ERROR: unknown option " + arg);
        failures++;
      } else {
        File classFile = new File(arg);
        String name = classFile.getName().replaceFirst("\\.class$", "");
        File out = new File(dir, name + "." + ext);
        System.out.println("Parsing " + arg + "... Generating " + out.getPath());
        try {
          if (out.exists() && !overwrite)
            throw new Exception(out + " exists, not overwritten (use -o)");
          Files.write(out.toPath(), Cfr.decompile(classFile, null).getBytes());
        } catch (Exception ex) {
          System.err.println("ERROR: " + ex.getMessage());
          failures++;
        }
      }
    }
    System.exit(failures == 0 ? 0 : 1);
  }
}
