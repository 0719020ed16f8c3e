/*
 * Fails when a main source file of 001_tw or 002_tw has no .class under its module's
 * target/classes and is not named in backticks in the README from the "Files that stay out of the
 * build" heading onward. It walks each module's src/main/java, maps every .java path to its class
 * file path, and collects the files that fail both checks, so the assertion lists them all at
 * once.
 */
package tw.net.garnera.jbtool;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

import org.junit.Test;

/** Every source file of 001_tw and 002_tw is compiled, unless the README names it as staying out of the
 *  build. */
public class EveryClassCompiledTest {

  @Test
  public void everySourceFileHasItsClassUnlessTheReadmeNamesIt() throws Exception {
    // When basedir holds the module folder, its parent is the root that holds both modules and the
    // README. Without basedir this resolves to the working directory.
    File root = new File(System.getProperty("basedir", new File("..").getAbsolutePath())).getAbsoluteFile().getParentFile();
    String readme = new String(Files.readAllBytes(new File(root, "README.md").toPath()));
    String out = readme.substring(readme.indexOf("## Files that stay out of the build"));
    ArrayList<String> missing = new ArrayList<>();
    for (String module : new String[] {"001_tw", "002_tw"}) {
      Path sources = new File(root, module + "/src/main/java").toPath();
      try (Stream<Path> files = Files.walk(sources)) {
        for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
          String path = sources.relativize(file).toString().replace(File.separatorChar, '/');
          String name = path.substring(0, path.length() - ".java".length());
          if (new File(root, module + "/target/classes/" + name + ".class").isFile()
              || out.contains("`" + name.replaceFirst("^tw/net/garnera/jbtool/", "") + "`"))
            continue;
          missing.add(module + "/" + path);
        }
      }
    }
    assertEquals("compiled nowhere and named nowhere", new ArrayList<String>(), missing);
  }
}
