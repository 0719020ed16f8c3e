package tw.net.garnera.jbtool.tomcat.server;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.catalina.logger.LoggerBase;

/**
 * A class that implements <code>Logger</code> that can be used
 * for simple interception of logging messages from one or several <code>Realm</code>.
 */
public class Tomcat4xExtLogger extends LoggerBase {

	// ----------------------------------------------------- Instance Variables

	/**
	 * Descriptive information about this implementation.
	 */
	protected static final String info =
		"tw.net.garnera.jbtool.tomcat.server.Tomcat4xExtLogger";

	 /**
	 * The Timestamp Formatter used to display timestamps in log messages.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");

	 /**
	 * A prefix that will help to identify the source of each log message.
	 */
	private String moduleName = null;
	
	/**
	 * A flag whether if show module name in the output
	 */
	private boolean showModuleName = true;
	
	/**
	 * A flag whether if show timeStamp in the output
	 */
	private boolean showTimeStamp = true;
	
	/**
	 * A flag whether if redirect the output stream to stdout. 
	 */
	private boolean stdout = true;
	

	// -------------------------------------------------------------- Public Methods

	/**
	 * Write a message to the underlying log.
	 *
	 * @param msg Message to be logged
	 */
	public void log(String msg) {
		// Output shape is "[Logger][module][timestamp]: msg". Either bracket pair drops out when
		// its flag is off, so with both off the line is "[Logger]: msg".
		StringBuffer buf = new StringBuffer();

		buf.append("[Logger]");
		
		// If enabled, prefix the module name
		if(showModuleName) {
			buf.append("[");
			// If moduleName was never set, the text "null" appears here.
			buf.append(moduleName);
			buf.append("]");
		}
		
		if(showTimeStamp) {
			buf.append("[");
			// The time is read on each call, so every line carries the moment it was logged, not
			// when the logger was built.
			synchronized (format) {
				buf.append(format.format(Calendar.getInstance().getTime()));
			}
			buf.append("]");	
		}
		
		buf.append(": ");
		buf.append(msg);

		// Write the message to 'System.out' or 'System.err'
		if(stdout) {
			// One println per message, so a message is written as a single line plus newline.
			System.out.println(buf.toString());
		}
		else {
			System.err.println(buf.toString());
		}
	}

	/**
	 * Set the source modulename.
	 *
	 * @param moduleName the new modulename
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * Decide whether if show modulename in the output stream.
	 *
	 * @param showModuleName 
	 */
	public void setShowModuleName(boolean showModuleName) {
		this.showModuleName = showModuleName;
	}

	/**
	 * Decide whether if show timeStamp in the output stream.
	 *
	 * @param showTimeStamp 
	 */
	public void setShowTimeStamp(boolean showTimeStamp) {
		this.showTimeStamp = showTimeStamp;		
	}
	
	/**
	 * Decide which IO to render the message to. <br>
	 * <b>true</b> = standard output stream<br>
	 * <b>false</b> = standard error stream<br>
	 * 
	 * @param stdout
	 */
	public void setStdout(boolean stdout) {
		this.stdout = stdout;
	}
}
