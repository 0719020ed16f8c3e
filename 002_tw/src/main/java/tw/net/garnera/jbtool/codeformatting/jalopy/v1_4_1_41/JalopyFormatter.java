/*
 * Formats Java source text by calling a formatter class that is loaded by name through reflection,
 * offered as a shared singleton. The static initializer creates one instance and resolves handles
 * for its input, output, encoding, format and state methods, plus an error-state constant. If any
 * lookup fails, the later fields stay null, and isAvailable reports whether every handle resolved.
 * format hands the source, a temporary file path and the caller's buffer to the instance, runs it,
 * and compares the resulting state with the error constant.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_1_41;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Formatter using Jalopy
 */
public class JalopyFormatter extends tw.net.garnera.jbtool.codeformatting.jalopy.JalopyFormatter {

   public static final JalopyFormatter INSTANCE = new JalopyFormatter();

   /**
    * A single instance is created once and reused by every format call from every caller.
    */
   private static Object jalopy = null;
   private static Method _setInput = null;
   private static Method _setOutput = null;
   private static Method _setEncoding = null;
   private static Method _format = null;
   private static Method _getState = null;
   private static Object State_ERROR = null;

   // look up the obfuscated Jalopy API; fields stay null if it is missing
   static {
      try {
         final Class Jalopy_class = Class.forName("com.triemax.cd");

         jalopy = Jalopy_class.newInstance();
         _setInput = Jalopy_class.getDeclaredMethod("a", new Class[] {
            String.class, String.class
         });
         _setOutput =
            Jalopy_class.getDeclaredMethod("a",
                                           new Class[] { StringBuffer.class });
         _setEncoding =
            Jalopy_class.getDeclaredMethod("e", new Class[] { String.class });
         _format = Jalopy_class.getDeclaredMethod("e", new Class[] {});
         _getState = Jalopy_class.getDeclaredMethod("k", new Class[] {});
         // This static field value is compared by identity in format; if reading it throws, it
         // stays null and isAvailable returns false.
         State_ERROR = Class.forName("com.triemax.fb").getDeclaredField("p")
            .get(null);
      } catch (Exception e) {}
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyFormatter#format(java.lang.String, java.lang.StringBuffer, java.lang.String)
    */
   public boolean format(final String source, final StringBuffer dest,
                         final String name) {
      // If temp file creation fails, input stays null, so the first invoke throws a
      // NullPointerException and format returns false.
      File input = null;

      try {
         input = File.createTempFile("jalopy", ".java");
      } catch (Exception e) {}
      try {
         // The call order is input text with path, then output buffer, then the name argument
         // passed to the encoding handle, then the format run.
         _setInput.invoke(jalopy, new Object[] { source, input.getPath() });
         _setOutput.invoke(jalopy, new Object[] { dest });
         _setEncoding.invoke(jalopy, new Object[] { name });
         _format.invoke(jalopy, new Object[] {});

         // Success means any state other than the error constant, compared by reference; any
         // reflective failure above returns false instead.
         return _getState.invoke(jalopy, new Object[] {}) != State_ERROR;
      } catch (Exception e) {
         return false;
      } finally {
         try {
            // The temp file is removed whatever the outcome; if immediate deletion fails, it is
            // scheduled for JVM exit, and a null input is swallowed here.
            if (!input.delete()) {
               input.deleteOnExit();
            }
         } catch (final Exception e) {}
      }
   }

   /* (non-Javadoc)
    * @see tw.net.garnera.jbtool.codeformatting.jalopy.JalopyFormatter#isAvailable()
    */
   public boolean isAvailable() {
      // True only when every lookup in the static block succeeded, which is the guard format
      // relies on.
      return ((jalopy != null) && (_setInput != null) && (_setOutput != null)
              && (_setEncoding != null) && (_format != null)
              && (_getState != null) && (State_ERROR != null));
   }
}
