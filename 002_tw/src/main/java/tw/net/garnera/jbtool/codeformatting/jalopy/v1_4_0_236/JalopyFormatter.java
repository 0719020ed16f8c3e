/*
 * Formats Java source through an engine that is reached only by reflection. A static initializer
 * loads the engine class by name, creates one instance shared by all calls, and caches five method
 * handles plus a static field value used as the error state. format calls those handles in a fixed
 * order: the input-and-path handle, then output, encoding, format and finally the state handle.
 * isAvailable reports whether all seven cached values were found.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_0_236;

import java.io.File;
import java.lang.reflect.Method;

public class JalopyFormatter extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyFormatter
{
    public static final JalopyFormatter INSTANCE = new JalopyFormatter();

    private static Object jalopy = null;
    private static Method _setInput = null;
    private static Method _setOutput = null;
    private static Method _setEncoding = null;
    private static Method _format = null;
    private static Method _getState = null;
    private static Object State_ERROR = null;

    /**
     * The steps run in order, and the first exception skips all the rest, leaving that field and
     * every later one null. For example, if method k is missing, jalopy and the first four handles
     * are set but _getState and State_ERROR stay null, so isAvailable returns false.
     */
    static
    {
        try {
        	Class Jalopy_class = Class.forName("com.triemax.yc");
			jalopy = Jalopy_class.newInstance();
			_setInput = Jalopy_class.getDeclaredMethod("a",
					new Class[] { String.class, String.class});
			_setOutput = Jalopy_class.getDeclaredMethod("a",
					new Class[] { StringBuffer.class });
			_setEncoding = Jalopy_class.getDeclaredMethod("e",
					new Class[] { String.class });
			_format = Jalopy_class.getDeclaredMethod("e",
					new Class[] {});
			_getState = Jalopy_class.getDeclaredMethod("k",
					new Class[] {});
			State_ERROR = Class.forName("com.triemax.cb").getDeclaredField("p").get(null);
        } catch (Exception ex) {
        }
    }

    /*
     * Formats the given source into the output buffer.
     *
     * @return false if formatting failed.
     */
    public boolean format(String input, StringBuffer output, String encoding)
    {
        File tempFile = null;
        try {
            tempFile = File.createTempFile("jalopy", ".java");
        } catch (Exception ex) {
        }
        try {
            // A null handle from a failed load, or an exception from the invoked code, throws here
            // and makes format return false.
            _setInput.invoke(jalopy, new Object[] {input, tempFile.getPath()});
            _setOutput.invoke(jalopy, new Object[] {output});
            _setEncoding.invoke(jalopy, new Object[] {encoding});
            _format.invoke(jalopy, new Object[] {});
            // Success is decided by comparing the returned state object by reference with the
            // cached State_ERROR value.
            return (_getState.invoke(jalopy, new Object[] {}) != State_ERROR);
        } catch (Exception ex) {
            return false;
        } finally {
            try {
                if (!tempFile.delete())
                    tempFile.deleteOnExit();
            } catch (Exception ex) {
            }
        }
    }

    public boolean isAvailable()
    {
        return jalopy != null
        	&& _setInput != null
        	&& _setOutput != null
        	&& _setEncoding != null
        	&& _format != null
        	&& _getState != null
        	&& State_ERROR != null;
    }
}
