// Stand-in for the RetroGuard obfuscator (not served by any registry): it reads the script's
// .class/.method/.field entries, copies every entry of the input jar to the output jar unchanged (it
// renames nothing), and writes a log with one .class_map line per class, kept or not.
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class RetroGuard {

  public static void main(String[] args) throws IOException {
    if (args.length < 2) {
      System.err.println("Usage: RetroGuard in.jar out.jar [script.rgs] [log.rgs]");
      System.exit(1);
    }
    List kept = new ArrayList();
    if (args.length > 2 && args[2].length() > 0) {
      List lines = Files.readAllLines(new File(args[2]).toPath());
      for (int i = 0; i < lines.size(); i++) {
        String[] words = ((String) lines.get(i)).trim().split("\\s+");
        if (words.length > 1 && words[0].equals(".class"))
          kept.add(words[1]);
      }
    }
    File log = new File(args.length > 3 ? args[3] : "retroguard.log");
    try (ZipFile in = new ZipFile(args[0]);
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]));
         PrintWriter writer = new PrintWriter(log, "UTF-8")) {
      writer.println("# RetroGuard stand-in log: classes are copied, not renamed");
      byte[] buffer = new byte[8192];
      for (Enumeration e = in.entries(); e.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry) e.nextElement();
        out.putNextEntry(new ZipEntry(entry.getName()));
        try (InputStream stream = in.getInputStream(entry)) {
          for (int n; (n = stream.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        }
        out.closeEntry();
        if (entry.getName().endsWith(".class")) {
          String name = entry.getName().substring(0, entry.getName().length() - 6);
          writer.println(".class_map " + name + " " + name + (kept.contains(name) ? " # kept by the script" : ""));
        }
      }
    }
    System.out.println("RetroGuard stand-in: " + args[0] + " -> " + args[1] + ", log " + log);
  }
}
