/*
 * File helpers over the IDE's virtual file system. ensureSaved writes a modified buffer to disk
 * and swallows every error. removeTree deletes a directory tree on disk and then tells VFS about
 * it. rename copies the bytes to the destination, has VFS check the new buffer, and only then
 * deletes the source through VFS.
 */
package tw.net.garnera.jbtool.common.vfs;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class VFSUtilExt {
    /**
     * Save buffer.
     * Do nothing and return if buffer is not needed to save.
     */
    public static void ensureSaved(Url url) {
        Buffer buf = null;
        try {
            buf = VFS.getBuffer(url);
            if (buf == null) {
                return;
            }
            // An unmodified buffer is not written. A missing buffer, or any exception, also
            // returns quietly, so callers cannot tell whether the save happened.
            if (!buf.isModified()) {
                return;
            }
            
            // Listeners are told about the save before save(false) writes.
            buf.fireBufferSaving();
            buf.save(false);
        } catch (Exception e) {}
    }

	public static void removeTree(File folder) throws Exception {
		//Return if the target is not a directory
		if(!folder.isDirectory()) return;

		//Return if the target directory is not exists
		if(!folder.exists()) return;
		
		// Depth first: children go before their folder, because a directory that still has entries
		// cannot be deleted. Return values of delete are ignored.
		File[] files = folder.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				removeTree(files[i]);
			} else {
				files[i].delete();
			}
		}
		folder.delete();
	}

	public static void removeTree(Url url) throws Exception {
		try {
			removeTree(url.getFileObject());				
			// VFS notification failures, even Errors, are dropped, so only the disk removal can
			// throw.
			try {
				VFS.fileDeleted(url);
			} catch (Exception e) {
			} catch (java.lang.Error e) {
			}
		} catch (Exception e) {
			throw e;
		}
	}
    /**
     * Rename.
     * Always copy from source and delete source. Make sure to backup first.
     */
    public static void rename(Url urlSrc, Url urlDest) throws Exception {
        InputStream in = null;
        OutputStream out = null;
        byte[] buf = new byte[128 * 1024];
        int readLength = 0;
        // A missing source throws before the destination is opened, so no empty destination file
        // is created.
        if (!urlSrc.getFileObject().exists()) {
            throw new Exception(urlSrc.getFileObject().getAbsolutePath() + " not found!");
        }
        in = new FileInputStream(urlSrc.getFileObject());
        try {
            // An existing destination file is truncated and overwritten.
            out = new FileOutputStream(urlDest.getFileObject());
            try {
                readLength = in.read(buf, 0, buf.length);
                while (readLength != -1) {
                    out.write(buf, 0, readLength);
                    readLength = in.read(buf, 0, buf.length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
   		try {
   			VFS.getBuffer(urlDest).check();
   		} catch (Exception vfs) {
   		}

        try {
            // The source is removed only after the copy finished. A failure is rethrown with the
            // source path, and the original cause is lost.
            VFS.delete(urlSrc);
        } catch (Exception e) {
            throw new Exception("Unable to delete " + urlSrc.getFileObject().getAbsolutePath());
        }
    }
}
