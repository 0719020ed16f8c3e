/*
 * Static helpers for a Taiwan ID checksum, quoting arguments with spaces, Base64 of a message
 * digest, numeric checks and date-time formatting. Each getDateTimeString overload ends in the
 * Date version, which makes a new SimpleDateFormat per call.
 */
package tw.net.garnera.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import java.util.Base64;

public class StringUtil {
    /**
     * validate the checksum of a Taiwan national ID
     */
    public static boolean checkTaiwanID(String id) {
        // The letter at position i maps to the two digits at 2i and 2i+1 of headerValue, codes 10
        // to 35.
        String header = "ABCDEFGHJKLMNPQRSTUVXYWZIO";
        String headerValue = "1011121314151617181920212223242526272829303132333435";
                
        if ( id.length() != 10 ) {
            return false;
        } else {
            int index = header.indexOf(id.toUpperCase().substring(0, 1));
            
            // is unknow id
            if (index == -1) {
                return false;
            }
    
            String newID = (headerValue.substring(index * 2, (index + 1) * 2)) + id.substring(1);
            int val = Integer.parseInt(newID.substring(0, 1));
            
            for (int i = 1; i < 10; i++) {
                // Weights are 1 for the first digit, 9 down to 1 for the next nine, 1 for the
                // last. For A123456789, newID is 10123456789 and the sum is 1+120+9 = 130,
                // divisible by 10, so it passes.
                val += Integer.parseInt(newID.substring(i, i + 1)) * (10 - i);
            }
                                 
            val += Integer.parseInt(newID.substring(10, 11));
    
            return ((val % 10) == 0);
        }
    }
    
    public static String delimitArgument(String arg) {
        // Only a space triggers quoting; a tab does not.
        return (arg.indexOf(' ') != -1) ? ('"' + arg + '"') : arg;        
    }
    
    public static String encode(String input, String algorithm) {
        Base64.Encoder encoder = Base64.getEncoder();
        
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            
            md.reset();
            // getBytes uses the platform default charset.
            md.update(input.getBytes());
            
            return encoder.encodeToString(md.digest());
        } catch(Exception ex) {
            ex.printStackTrace();
            // An unknown algorithm name ends here with null.
            return null;
        }
    }
    
    /**
     * get current date-time string by the input format
     */
    public static String getDateTimeString(String format) {
        return getDateTimeString(Calendar.getInstance(), format);
    }    
        
    public static String getDateTimeString(Calendar calendar, String format) {
        return getDateTimeString(calendar.getTime(), format);
    }
    
    public static String getDateTimeString(Date date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);        
    }
    
    /**
     * get date-time string after/before time period ( time field, time value )
     */
    public static String getDateTimeString(int field, int value, String format) {
        Calendar calendar = Calendar.getInstance();

        // A negative value moves back, e.g. Calendar.DATE with -1 formats yesterday.
        calendar.add(field, value);
        
        return getDateTimeString(calendar, format);
    }    
    
    public static boolean isNumeric(String value) {
        try {
            // Only int range passes: 2147483648, " 12" or null return false.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    
    public static String md5Encode(String input) {
        return encode(input, "MD5");
    }
}
