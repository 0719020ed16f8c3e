/*
 * Reads a classpath resource fully into memory in 16 KB chunks and decodes it as UTF-8.
 */
package tw.net.garnera.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IOUtil {

    public static String getResourceAsString(String resourceName) {
        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = null;        
        byte[] buf = new byte[1024 * 16];
        int len = 0;
        
        try {
            in = IOUtil.class.getResourceAsStream(resourceName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            len = in.read(buf);
            
            // read returns -1 at end of stream, which ends the loop.
            while (len > 0) {
                byteArrayOutputStream.write(buf, 0, len);
                len = in.read(buf);
            }
            
            return new String(byteArrayOutputStream.toByteArray(), "utf-8");
        } catch(Exception ex) {
            return null;            
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
            }
        }
    }
}
