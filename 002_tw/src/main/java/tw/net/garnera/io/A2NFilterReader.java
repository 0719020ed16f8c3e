package tw.net.garnera.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Turns backslash-u escapes with four hex digits into single characters. Any other backslash pair
 * passes through unchanged.
 */
public class A2NFilterReader extends FilterReader {

    /*
     * Characters carried over to the next read
     */
    private char[] trailChars = null;


    /**
     * Constructor
     * @param reader Reader
     */
    public A2NFilterReader(Reader reader)
    {
        super(reader);
    }


    /*
     * Methods (default)
     */

    /**
     *
     * @return int
     * @throws IOException
     */
    public int read()
            throws IOException
    {
        char[] buf = new char[1];
        int result = read(buf,0,1);
        return((result == -1) ? -1 : (int) buf[0]);
    }


    /**
     * Read characters into a portion of an array, while converting &#92;uXXXX escapes into characters.
     *
     * <pre>
     * <b>Example</b>
     *
     * <font color="red">&#92;u5B89&#92;u88DD</font> => <font color="red">安裝</font>
     * </pre>
     *
     * @param cbuf Destination buffer
     * @param off Offset at which to start storing characters
     * @param len Maximum number of characters to read
     * @return The number of characters read
     * @throws IOException
     */
    public int read(char[] cbuf, int off, int len)
            throws IOException
    {
        char tmpChar;
        int nIndex = 0;
        int nLenOrg = 0;
        int nLenOutput = 0;
        boolean bContinue = false;
        boolean bEndOfStream = false;

        /* Initialize buffers */
        char[] inbuf = new char[len];

        /* Restore trailing chars */
        if (trailChars != null) {
            // A partial escape held from the previous call goes at the front of inbuf. Only the
            // remaining room is filled from the stream.
            for (nIndex = 0; nIndex < trailChars.length; nIndex++)
                inbuf[nIndex] = trailChars[nIndex];
            nIndex = trailChars.length;
            nLenOrg = trailChars.length;
            trailChars = null;
        }

        /* Read from in Reader */
        nIndex = in.read(inbuf, nIndex, len - nIndex);

        /* Read finished */
        if (nIndex < 0) {
            // At end of stream, held characters are still processed. -1 is returned only when
            // nothing is held.
            bEndOfStream = true;
            if (nLenOrg == 0)
                return -1;
        } else
            nLenOrg += nIndex;

        /* Process and output */
        nIndex = 0;
        // Output never outgrows input: an escape shrinks 6 chars to 1 and everything else copies
        // one for one, so cbuf needs only len slots from off.
        while (nIndex < nLenOrg) {
            tmpChar = inbuf[nIndex++];
            // At end of stream with 5 or fewer buffered chars, a backslash is emitted as plain
            // text rather than held again, so held chars cannot carry over forever.
            if (tmpChar == '\\' && !(bEndOfStream && nLenOrg <= 5)) {

                int nDiff = nLenOrg - nIndex;
                // A full escape needs 5 more chars after the backslash: 'u' plus four hex digits.
                if (nDiff >= 5) {
                    tmpChar = inbuf[nIndex++];
                    switch(tmpChar) {
                    case 'u':
                        // Example: 5B89 becomes char 0x5B89. Non-hex digits throw
                        // NumberFormatException.
                        cbuf[off + nLenOutput++] = (char) Integer.parseInt(new String(inbuf, nIndex, 4), 16);
                        nIndex += 4;
                        break;
                    default:
                        cbuf[off + nLenOutput++] = '\\';
                        cbuf[off + nLenOutput++] = tmpChar;
                    }
                } // if (nDiff >= 5)
                else {
                    /* Save trailing chars if not enough data */
                    trailChars = new char[nDiff + 1];
                    trailChars[0] = tmpChar;
                    for (int i = 0; i < nDiff; i++)
                        trailChars[i + 1] = inbuf[nIndex + i];
                    break;
                }
            } // if (tmpChar == '\\' && !(bEndOfStream && nLenOrg < 6))
            else
                cbuf[off + nLenOutput++] = tmpChar;
        } // while

        /* Return actual character count */
        return nLenOutput;
    }
}
