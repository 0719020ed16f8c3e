// Stand-in for JODE 1.1.1's jode.decompiler.Main: reads its command line (--classpath a,b,c,
// options, then a class name), finds the class in the class path (folders or jars) and prints the
// Java text that CFR makes. --verbose reports the class on stderr.
package jode.decompiler;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import decompilers.Cfr;

public class Main {

  public static void main(String[] args) {
    String[] classPath = new String[0];
    try {
      for (int i = 0; i < args.length; i++) {
        if (args[i].equals("--classpath"))
          classPath = args[++i].split(",");
        else if (args[i].equals("--style") || args[i].equals("--import"))
          i++;
        else if (args[i].equals("--verbose") || args[i].matches("--[a-z]+=.*"))
          continue;
        else if (args[i].startsWith("-"))
          throw new Exception("unknown option " + args[i]);
        else {
          if (String.join(" ", args).contains("--verbose"))
            System.err.println(args[i]);
          File classFile = find(classPath, args[i].replace('.', '/') + ".class");
          System.out.print(Cfr.decompile(classFile, String.join(File.pathSeparator, classPath)));
        }
      }
    } catch (Exception ex) {
      System.err.println("jode: " + ex.getMessage());
      System.exit(1);
    }
  }

  /** The class file of the entry in the first class path folder or jar that has it (a jar's is copied out). */
  static File find(String[] classPath, String entry) throws Exception {
    for (int i = 0; i < classPath.length; i++) {
      File root = new File(classPath[i]);
      if (root.isDirectory() && new File(root, entry).isFile())
        return new File(root, entry);
      if (root.isFile()) {
        try (ZipFile zip = new ZipFile(root)) {
          ZipEntry zipEntry = zip.getEntry(entry);
          if (zipEntry != null) {
            File copy = new File(Files.createTempDirectory("jode").toFile(), entry.substring(entry.lastIndexOf('/') + 1));
            try (InputStream in = zip.getInputStream(zipEntry)) {
              Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            copy.deleteOnExit();
            copy.getParentFile().deleteOnExit();
            return copy;
          }
        }
      }
    }
    throw new Exception("class " + entry + " not found in the class path");
  }
}
