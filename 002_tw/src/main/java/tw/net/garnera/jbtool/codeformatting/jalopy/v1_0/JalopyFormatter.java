/*
 * Formats Java source text with one Jalopy engine held in a static field and shared by every call.
 * Each call points that engine at the input, the output buffer and the encoding, runs it, and
 * counts any end state other than Jalopy.State.ERROR as success. A temporary .java file is created
 * only so that its path can go with the input, and the finally block removes it.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_0;

import de.belvera.jalopy.Jalopy;

import java.io.File;

public class JalopyFormatter extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyFormatter
{
    public static final JalopyFormatter INSTANCE = new JalopyFormatter();

    private static Jalopy jalopy = new Jalopy();
    private static boolean available = false;

    /*
     * Formats the given source into the output buffer.
     *
     * @return false if formatting failed.
     */
    public boolean format(String input, StringBuffer output, String encoding)
    {
        File tempFile = null;
        try {
            // If createTempFile fails, tempFile stays null, getPath throws below, and format
            // returns false.
            tempFile = File.createTempFile("jalopy", ".java");
        } catch (Exception ex) {
        }
        try {
            jalopy.setInput(input, tempFile.getPath());
            jalopy.setOutput(output);
            jalopy.setEncoding(encoding);
            jalopy.format();
            return (jalopy.getState() != Jalopy.State.ERROR);
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                // If the delete fails, the file is instead removed when the JVM exits.
                if (!tempFile.delete())
                    tempFile.deleteOnExit();
            } catch (Exception ex) {
            }
        }
    }

    public boolean isAvailable()
    {
        return jalopy != null;
    }
}
