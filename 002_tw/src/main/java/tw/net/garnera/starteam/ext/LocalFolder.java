/*
 * Pairs a local directory with an optional remote StarTeam folder, plus a link to its parent
 * `LocalFolder`. `listLocalFolders` builds child objects for the subdirectories and links each to
 * the remote subfolder whose path is identical. `createRemoteFolder` creates missing remote
 * folders from the topmost missing ancestor down. The `markCreateRemote` flag records a request to
 * create the remote folder and reads false once one exists.
 */
package tw.net.garnera.starteam.ext;

import com.starbase.starteam.Folder;

import java.io.File;
import java.io.FileFilter;

public class LocalFolder extends File {
  LocalFolder parentLocalFolder = null;
  Folder remoteFolder = null;
  boolean markCreateRemote = false;

  /**
   * The local path is taken from the remote folder's path, so the two paths match by construction.
   */
  public LocalFolder(LocalFolder parentLocalFolder, Folder folder) {
    super(folder.getPath());
    this.parentLocalFolder = parentLocalFolder;
    this.remoteFolder = folder;
  }
  /**
   * Child with no remote folder: `remoteExists` stays false until `createRemoteFolder` succeeds.
   */
  public LocalFolder(LocalFolder parentLocalFolder, String child){
    super(parentLocalFolder, child);
    this.parentLocalFolder = parentLocalFolder;
  }

  /**
   * Root form with no parent; `createRemoteFolder` on a root succeeds only if a remote folder was
   * given here.
   */
  public LocalFolder(String file, Folder remoteFolder) {
    super(file);
    this.remoteFolder = remoteFolder;
  }

  /**
   * Recurses up through parents. For a/b/c where only a is remote, c asks b, b creates itself
   * under a, and then c creates itself under b. It returns false if no ancestor has a remote
   * folder.
   */
  public boolean createRemoteFolder() {
    if (remoteExists()){
      return true;
    }else if (parentLocalFolder == null){
      return false;
    }
    if (! parentLocalFolder.remoteExists()){
      if (! parentLocalFolder.createRemoteFolder()){
        return false;
      }
    }
    // The new remote folder takes the local directory's name, and `update()` commits it before it
    // is stored in the field.
    Folder remoteFolder = new Folder (parentLocalFolder.getRemoteFolder());
    remoteFolder.setName(getName());
    remoteFolder.update();
    this.remoteFolder = remoteFolder;
    return true;
  }

  public LocalFolder getParentLocalFolder(){
    return parentLocalFolder;
  }

  public Folder getRemoteFolder(){
    return remoteFolder;
  }

  public boolean isMarkCreateRemote() {
    // True only while creation is marked and no remote folder is linked yet.
    return markCreateRemote & (! remoteExists());
  }

  public LocalFolder[] listLocalFolders() {
    FileFilter fileFilter = null;
    File[] localFiles = null;
    LocalFolder[] localFolders = null;
    // A missing directory yields an empty array, not null.
    if (!exists())
      return new LocalFolder[] { };
    //取出File[]
    fileFilter = new FileFilter() {
      public boolean accept(File pathname) {
        return pathname.isDirectory();
      }
    };
    localFiles = listFiles(fileFilter);

    localFolders = new LocalFolder[localFiles.length];
    for(int i = 0 ; i < localFiles.length; i++){
      // A remote subfolder matches only on a string-equal full path. A directory without a match
      // becomes a child with no remote folder.
      Folder remoteFolder = findSubRemoteFolder(localFiles[i].getPath());
      if (remoteFolder == null)
        localFolders[i] = new LocalFolder(this, localFiles[i].getName()); //connect parent, but not remote
      else
        localFolders[i] = new LocalFolder(this, remoteFolder);
    }
    return localFolders;
  }

  public boolean remoteExists(){
    return remoteFolder != null;
  }

  public void setMarkCreateRemote(boolean markCreateRemote) {
    this.markCreateRemote = markCreateRemote;
  }

  /**
   * Returns null when this folder has no remote folder or no subfolder path matches. It scans the
   * subfolders linearly.
   */
  private Folder findSubRemoteFolder(String path){
    Folder[] remoteFolders = null;
    if (!remoteExists())
      return null;
    remoteFolders = remoteFolder.getSubFolders();
    for(int i = 0 ; i < remoteFolders.length; i++){
      if (path.equals(remoteFolders[i].getPath()))
        return remoteFolders[i];
    }
    return null;
  }
}
