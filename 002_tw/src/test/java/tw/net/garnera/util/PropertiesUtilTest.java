/*
 * Checks that PropertiesUtil.load fills one Properties with a file's values and another with the
 * comment lines above each key, and that save writes both back. The first test loads, changes a
 * value, saves, compares the bytes and loads again; the second loads a comment holding
 * backslashes.
 */
package tw.net.garnera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class PropertiesUtilTest {

  @Test
  public void loadKeepsCommentsOfKeysAndSaveWritesThemBackEscaped() throws Exception {
    File file = File.createTempFile("texts", ".properties");
    Files.write(file.toPath(), ("# first\n! second\nkey\\ one = caf\\u00E9 \\\n  au lait\n\nplain:x\n").getBytes("ISO-8859-1"));
    Properties values = new Properties();
    Properties comments = new Properties();
    PropertiesUtil.load(file, values, comments);
    assertEquals("caf\u00e9 au lait", values.getProperty("key one"));
    // Two comment lines join with a newline, without their markers or the following space.
    assertEquals("first\nsecond", comments.getProperty("key one"));
    assertNull(comments.getProperty("plain"));
    values.setProperty("plain", " a=b#\u4e2d");
    PropertiesUtil.save(file, values, comments);
    // Comments come back with # only, and the leading space, =, # and a character outside
    // ISO-8859-1 are escaped with upper-case hex.
    assertEquals("# first\n# second\nkey\\ one=caf\\u00E9 au lait\nplain=\\ a\\=b\\#\\u4E2D\n",
        new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
    Properties again = new Properties();
    PropertiesUtil.load(file, again, new Properties());
    assertEquals(values, again);
  }

  @Test
  public void aBackslashUWithoutFourHexDigitsPassesThrough() throws Exception {
    File file = File.createTempFile("paths", ".properties");
    Files.write(file.toPath(), "# C:\\users\\me\nkey=v\n".getBytes("ISO-8859-1"));
    Properties values = new Properties();
    Properties comments = new Properties();
    PropertiesUtil.load(file, values, comments);
    assertEquals("v", values.getProperty("key"));
    assertEquals("C:\\users\\me", comments.getProperty("key"));
  }
}
