/*
 * Passes characters through to the wrapped writer, but turns each char above 127 into a
 * backslash-u escape with four uppercase hex digits. Every write path ends in write(char[], int,
 * int). That method flushes whenever its running count passes 1024, and again at the end of each
 * call.
 */
package tw.net.garnera.io;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

public class N2AFilterWriter extends FilterWriter {

    /*
     * private data
     */
    int count = 0;


    /**
     * Constructor
     * @param writer Writer
     */
    public N2AFilterWriter(Writer writer)
    {
        super(writer);
    }


    /*
     * Methods (default)
     */
    public void write(char c)
            throws IOException
    {
        char[] cbuf = new char[1];
        cbuf[0] = c;
        write(cbuf,0,1);
    }


    public void write(int c)
            throws IOException
    {
        // The cast keeps only the low 16 bits of the int.
        write((char) c);
    }


    public void write(String str, int off, int len)
            throws IOException
    {
        write(str.toCharArray(),off,len);
    }


    public void write(char[] cbuf, int off, int len)
            throws IOException
    {
        for (int index = off; index < off + len; ++index) {

            // non-ASCII characters are written as \\uXXXX escapes
            if (cbuf[index] > 127) {
                out.write('\\');
                out.write('u');

                // Padding is done on the reversed string: for 0xE9, "E9" reverses to "9E" and
                // gains "00" to become "9E00". Reading indices 3 down to 0 then emits "00E9".
                String hex = Integer.toHexString((int) cbuf[index]).toUpperCase();
                StringBuffer reverseBuf = new StringBuffer(hex);
                reverseBuf.reverse();
                int padLength = 4 - reverseBuf.length();
                for (int i = 0; i < padLength; ++i)
                    reverseBuf.append('0');

                for (int i = 0; i < 4; ++i) {
                    out.write(reverseBuf.charAt(3 - i));
                    // Only the four hex digits are counted toward the flush threshold, not the
                    // backslash and u.
                    ++this.count;
                }
            } else {
                out.write(cbuf[index]);
                ++count;
            }

            if (count > 1024) {
                out.flush();
                count = 0;
            }

        } // for

        out.flush();
    }

}
