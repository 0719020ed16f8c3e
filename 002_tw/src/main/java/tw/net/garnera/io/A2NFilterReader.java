package tw.net.garnera.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Turns backslash-u escapes with four hex digits into single characters. Any other backslash pair
 * passes through unchanged.
 */
public class A2NFilterReader extends FilterReader {

    /*
     * Characters carried over to the next read
     */
    private char[] trailChars = null;

    /*
     * Decoded characters that did not fit in the caller's buffer
     */
    private char[] pendingChars = null;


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
        int result;
        do {
            result = read(buf,0,1);
        } while (result == 0);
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

        /* Deliver characters decoded earlier but not yet returned */
        if (pendingChars != null) {
            int nPending = Math.min(len, pendingChars.length);
            System.arraycopy(pendingChars, 0, cbuf, off, nPending);
            pendingChars = (nPending < pendingChars.length)
                    ? Arrays.copyOfRange(pendingChars, nPending, pendingChars.length) : null;
            return nPending;
        }

        /* Initialize buffers */
        char[] inbuf = new char[Math.max(len, 6)];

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
        nIndex = in.read(inbuf, nIndex, (nLenOrg > 0 ? inbuf.length : len) - nIndex);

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
        // one for one, so cbuf needs only len slots from off when the input fits in len.
        // Otherwise output goes to a scratch buffer and the excess is kept for the next read.
        char[] outbuf = (nLenOrg > len) ? new char[nLenOrg] : cbuf;
        int nOff = (outbuf == cbuf) ? off : 0;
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
                        // Example: 5B89 becomes char 0x5B89. Without four hex digits the
                        // pair passes through like any other.
                        if (isHex4(inbuf, nIndex)) {
                            outbuf[nOff + nLenOutput++] = (char) Integer.parseInt(new String(inbuf, nIndex, 4), 16);
                            nIndex += 4;
                            break;
                        }
                    default:
                        outbuf[nOff + nLenOutput++] = '\\';
                        outbuf[nOff + nLenOutput++] = tmpChar;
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
                outbuf[nOff + nLenOutput++] = tmpChar;
        } // while

        /* Keep output that does not fit for the next read */
        if (outbuf != cbuf) {
            int nFit = Math.min(len, nLenOutput);
            System.arraycopy(outbuf, 0, cbuf, off, nFit);
            if (nFit < nLenOutput)
                pendingChars = Arrays.copyOfRange(outbuf, nFit, nLenOutput);
            nLenOutput = nFit;
        }

        /* Return actual character count */
        return nLenOutput;
    }

    private static boolean isHex4(char[] buf, int start)
    {
        for (int i = start; i < start + 4; i++)
            if (Character.digit(buf[i], 16) < 0)
                return false;
        return true;
    }
}
