// Stand-in helper for the decompilers the class view runs: hands a class file to CFR and gives
// back the Java text.
package decompilers;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.benf.cfr.reader.api.CfrDriver;
import org.benf.cfr.reader.api.OutputSinkFactory;

public class Cfr {

  /** The Java text of the class file; classPath (path.separator list, may be null) helps resolve types. */
  public static String decompile(File classFile, String classPath) throws Exception {
    if (!classFile.isFile())
      throw new Exception("cannot find " + classFile);
    final StringBuilder text = new StringBuilder();
    final StringBuilder errors = new StringBuilder();
    HashMap options = new HashMap();
    options.put("showversion", "false");
    if (classPath != null && classPath.length() > 0)
      options.put("extraclasspath", classPath);
    OutputSinkFactory sink = new OutputSinkFactory() {
      public List<SinkClass> getSupportedSinks(SinkType type, Collection<SinkClass> offered) {
        return Collections.singletonList(SinkClass.STRING);
      }

      public <T> Sink<T> getSink(SinkType type, SinkClass sinkClass) {
        if (type == SinkType.JAVA)
          return t -> text.append(t);
        if (type == SinkType.EXCEPTION)
          return t -> errors.append(t).append('\n');
        return t -> { };
      }
    };
    CfrDriver driver = new CfrDriver.Builder().withOptions(options).withOutputSink(sink).build();
    driver.analyse(Collections.singletonList(classFile.getPath()));
    if (text.length() == 0)
      throw new Exception("cannot decompile " + classFile + ": " + errors);
    return text.toString();
  }

  /** The text with each leading four-space indent step made width spaces wide (tabs when width is 0). */
  public static String indent(String text, int width) {
    StringBuilder out = new StringBuilder();
    String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++) {
      int spaces = 0;
      while (spaces < lines[i].length() && lines[i].charAt(spaces) == ' ')
        spaces++;
      for (int step = 0; step < spaces / 4; step++)
        out.append(width == 0 ? "\t" : String.format("%" + width + "s", ""));
      out.append(lines[i].substring(spaces / 4 * 4)).append(i < lines.length - 1 ? "\n" : "");
    }
    return out.toString();
  }
}
