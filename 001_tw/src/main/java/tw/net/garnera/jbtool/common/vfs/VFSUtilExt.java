/*
 * File helpers for the IDE's virtual file system: saving a modified buffer, deleting a directory
 * tree and then telling the VFS, and moving a file by copying its bytes and deleting the source.
 */
package tw.net.garnera.jbtool.common.vfs;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class VFSUtilExt {
	public static void ensureSaved(Url url){
		try {
			Buffer buff = null;
			buff = VFS.getBuffer(url);
			if(buff==null) return;
			if(buff.isModified()){
				// The save is announced before it runs; a missing buffer or any failure leaves the
				// file as it is.
				buff.fireBufferSaving();
				buff.save(false);
			}
		} catch (Exception ex){
			// Ignore
		}
	}
	public static void removeTree(File dir) throws Exception {
		if(!dir.isDirectory()) return;
		if(!dir.exists()) return;
		File[] files=dir.listFiles();
		for(int i=0;i<files.length;i++){
			// Children go first, so each directory is already empty when its own delete runs.
			if(files[i].isDirectory()){
				removeTree(files[i]);
			} else {
				files[i].delete();
			}
		}
		dir.delete();
	}
	public static void removeTree(Url url) throws Exception {
		try {
			File folder = url.getFileObject();
			removeTree(folder);
			try {VFS.fileDeleted(url);}catch(Exception ex){}catch(Error e){}
		} catch (Exception ex) {
			throw ex;
		}
	}
	public static void rename(Url source, Url target) throws Exception {
		FileInputStream in = null;
		FileOutputStream out = null;
		byte[] buf = new byte[128 * 1024];
		int size = 0;
		if (!source.getFileObject().exists()) throw new Exception(source.getFileObject().getAbsolutePath() + " not found!");
		try {
			in = new FileInputStream(source.getFileObject());
			out = new FileOutputStream(target.getFileObject());
			// Copies in 128 KB chunks until read returns -1; an empty source yields an empty
			// target.
			size = in.read(buf, 0, buf.length);
			while (size != -1) {
				out.write(buf, 0, size);
				size = in.read(buf, 0, buf.length);
			}
		} finally {
			try {
				if (in != null) in.close();
			} finally {
				if (out != null) out.close();
			}
		}
		try {
			Buffer buff = VFS.getBuffer(target);
			if (buff != null) {
				buff.check();
			}
		} catch (Exception ex) {
		}
		try {
			VFS.delete(source);
		} catch (Exception ex) {
			// A failed source delete leaves both files in place, with the target already holding
			// the copy.
			throw new Exception("Unable to delete " + source.getFileObject().getAbsolutePath());
		}
	}
}
