/*
 * Starts the OpenTools, opens a project in a fresh temporary folder, then takes JspBuilderExt and
 * the stock JspBuilder from the registered builders and checks which nodes each one will make.
 */
package tw.net.garnera.jbtool.jspbuilder;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.borland.jbuilder.build.JspBuilder;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/** JspBuilderExt takes part in Make for the JSP files that the stock JSP builder declines. */
public class JspBuilderExtTest {

  @Test
  public void makesJspFilesTheStockBuilderDeclinesButNotThoseInsideAnArchive() throws Exception {
    initOpenTools("");
    File dir = Files.createTempDirectory("jsp").toFile();
    Browser browser = openProject(dir);
    Project project = browser.getActiveProject();
    Builder ext = null, stock = null;
    // Each pass keeps the builder of each kind it has met so far, so after the loop ext and stock
    // hold the last one registered of each class.
    for (Builder b : BuilderManager.getBuilders()) {
      ext = b instanceof JspBuilderExt ? b : ext;
      stock = b instanceof JspBuilder ? b : stock;
    }
    assertNotNull(ext);
    JspFileNode jsp = new JspFileNode(project, project, new Url(new File(dir, "index.jsp")));
    // A plain JSP file in the project folder is declined by the stock builder, which is the case
    // the extension covers.
    assertFalse(stock.isMakeable(jsp));
    assertTrue(ext.isMakeable(jsp));
    // The zip Url with a bracketed web.war path names a JSP inside an archive, and the extension
    // must decline it too.
    assertFalse(ext.isMakeable(new JspFileNode(project, project, new Url("zip", "[" + dir + "/web.war]/index.jsp"))));
    // The project node itself is not a JSP file, so it is not makeable.
    assertFalse(ext.isMakeable(project));
  }
}
