package tw.net.garnera.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Properties;

import tw.net.garnera.io.A2NFilterReader;
import tw.net.garnera.io.N2AFilterWriter;

/**
 * Reads and writes .properties files keeping each key's comment: the comment lines ("#" or "!")
 * right above a key belong to it. Non-ASCII text is read from and written as \\uXXXX escapes.
 */
public class PropertiesUtil {

    /**
     * Loads the file's keys into values and each key's comment (lines joined by "\n", without the
     * leading "# ") into comments.
     */
    public static void load(File file, Properties values, Properties comments) throws IOException {
        BufferedReader reader = new BufferedReader(new A2NFilterReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1")));
        try {
            StringBuffer comment = null;
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                if (trimmed.length() == 0)
                    continue;
                if (trimmed.charAt(0) == '#' || trimmed.charAt(0) == '!') {
                    String text = trimmed.substring(1);
                    if (text.startsWith(" "))
                        text = text.substring(1);
                    if (comment == null)
                        comment = new StringBuffer(text);
                    else
                        comment.append('\n').append(text);
                    continue;
                }
                // An entry goes on while its line ends in an odd number of backslashes.
                StringBuffer entry = new StringBuffer(line);
                while (endsWithContinuation(line) && (line = reader.readLine()) != null)
                    entry.append('\n').append(line);
                Properties one = new Properties();
                one.load(new StringReader(entry.toString()));
                if (!one.isEmpty()) {
                    String key = (String) one.keys().nextElement();
                    values.setProperty(key, one.getProperty(key));
                    if (comment != null)
                        comments.setProperty(key, comment.toString());
                }
                comment = null;
            }
        } finally {
            reader.close();
        }
    }

    private static boolean endsWithContinuation(String line) {
        int slashes = 0;
        for (int i = line.length() - 1; i >= 0 && line.charAt(i) == '\\'; i--)
            slashes++;
        return slashes % 2 == 1;
    }

    /**
     * Writes the keys in sorted order, each under its comment. The stream is flushed, not closed.
     */
    public static void save(OutputStream out, Properties values, Properties comments) throws IOException {
        Writer writer = new N2AFilterWriter(new OutputStreamWriter(out, "ISO-8859-1"));
        String[] keys = values.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        for (int i = 0; i < keys.length; i++) {
            String comment = (comments == null) ? null : comments.getProperty(keys[i]);
            if (comment != null && comment.length() > 0) {
                String[] lines = comment.split("\r\n|\r|\n", -1);
                for (int j = 0; j < lines.length; j++)
                    writer.write("# " + lines[j] + "\n");
            }
            writer.write(escape(keys[i], true) + "=" + escape(values.getProperty(keys[i]), false) + "\n");
        }
        writer.flush();
    }

    public static void save(File file, Properties values, Properties comments) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            save(out, values, comments);
        } finally {
            out.close();
        }
    }

    /** Escapes what the properties format reads specially; every space in a key, a leading one in a value. */
    private static String escape(String text, boolean key) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '\\': buf.append("\\\\"); break;
            case '\t': buf.append("\\t"); break;
            case '\n': buf.append("\\n"); break;
            case '\r': buf.append("\\r"); break;
            case '\f': buf.append("\\f"); break;
            case '=': case ':': case '#': case '!': buf.append('\\').append(c); break;
            case ' ':
                if (key || i == 0)
                    buf.append('\\');
                buf.append(c);
                break;
            default: buf.append(c);
            }
        }
        return buf.toString();
    }
}
