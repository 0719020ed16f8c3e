// Stand-in for the IDE's OpenTools API: writes each web app's Context element to the file Tomcat
// reads it from, <base>/conf/Catalina/localhost/<context name>.xml.
package com.borland.jbuilder.server.tomcat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.borland.jbuilder.enterprise.descriptor.web.wrapper.WebAppWrapper;
import com.borland.primetime.util.VetoException;

public class TomcatContextElementsOutputStream {

  private final File directory;
  private final LinkedHashMap elements = new LinkedHashMap();

  public TomcatContextElementsOutputStream(File baseDirectory) {
    directory = new File(baseDirectory, "conf/Catalina/localhost");
  }

  public void writeContextElement(Element element, WebAppWrapper webApp) {
    String name = webApp.getContextPath().replaceFirst("^/", "").replace('/', '#');
    elements.put(new File(directory, (name.length() == 0 ? "ROOT" : name) + ".xml"), element);
  }

  public void flush() throws VetoException {
    directory.mkdirs();
    for (Iterator i = elements.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      try (OutputStream out = new FileOutputStream((File) entry.getKey())) {
        new XMLOutputter(Format.getPrettyFormat()).output(new Document((Element) entry.getValue()), out);
      } catch (Exception ex) {
        throw new VetoException("Cannot write " + entry.getKey() + ": " + ex);
      }
    }
    elements.clear();
  }
}
