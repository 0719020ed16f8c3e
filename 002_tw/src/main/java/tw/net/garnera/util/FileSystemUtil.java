/*
 * Gives file icons and type descriptions from the platform FileSystemView, falling back to a
 * bundled image strip or to name-based text when the platform call throws. getFileIcon checks a
 * static cache keyed by File, then builds a grayed icon for hidden files or takes the plain system
 * icon, and stores it. The cache grows until clearFileIconCache empties it.
 */
package tw.net.garnera.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.File;
import java.util.Hashtable;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

import tw.net.garnera.awt.image.ImageList;

public class FileSystemUtil {     
    private static FileSystemView fileView = FileSystemView.getFileSystemView();	    
    private static Hashtable fileIconCache = new Hashtable();	
    private static ImageList imageList = new ImageList(FileSystemUtil.class.getResource("/tw/net/garnera/util/images/unknow_files.png"), 16, 16);
    
    private static Icon getHiddenIcon(File file) {
        Image image = null;

        try {
            // A system icon that is not an ImageIcon makes this cast throw and lands in the
            // fallback, where index 0 is the folder image and 1 the file image.
            image = ((ImageIcon)fileView.getSystemIcon(file)).getImage();
        } catch(Exception ex) {
            if (file.isDirectory()) { 
                image = imageList.getImage(0);
            } else {
                image = imageList.getImage(1);
            }                
        }
         
        // Brightened gray at level 40, so hidden entries look faded next to normal ones.
        GrayFilter filter = new GrayFilter(true, 40);
        ImageProducer prod = new FilteredImageSource(image.getSource(), filter);
        Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
        ImageIcon icon = new ImageIcon(grayImage);
        
        return icon;
    }
    
    private static Icon getIcon(File file) {
        Icon icon = null;        
        
        try {
            icon = fileView.getSystemIcon(file);
        } catch(Exception ex) {
            if (file.isDirectory()) { 
                icon = imageList.getImageIcon(0);
            } else {
                icon = imageList.getImageIcon(1);
            }                
        }
        
        return icon;
    }
    
    public static void clearFileIconCache() {
        fileIconCache.clear();
    }
        
    public static Icon getFileIcon(File file) {
        Icon icon = null;
        
        try {            
            // caching
            if ((icon = (Icon)fileIconCache.get(file)) == null) {
                // generate grayed icon for hidden files
                if ( file.isHidden() && (file.getParent() != null) ) {
                    icon = getHiddenIcon(file);
                } else {
                    icon = getIcon(file);
                }    

                // Hashtable rejects null values, so a null icon throws here; the empty catch
                // swallows it and null is returned uncached.
                fileIconCache.put(file, icon);
            }           
        } catch(Exception ex) {
        }
        
        return icon;
    }
    
    public static String getFileTypeDescription(File file) {
        try {
            return fileView.getSystemTypeDescription(file);
        } catch(Exception ex) {
            String filename = file.getName();
            // Fallback text is extension plus kind: report.txt gives "txt File", a folder src
            // gives "src Folder".
            String desc = (file.isDirectory()) ? " Folder" : " File";
            int index = filename.lastIndexOf(".");
            
            if (index == -1) {
                return filename + desc;
            } else {
                return filename.substring(index + 1) + desc;
            }            
        }        
    }
}
