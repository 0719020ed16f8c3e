// Stand-in for the IDE's OpenTools API: the texts of the Configure Libraries dialog.
package com.borland.jbuilder.paths;

public class Res {
  public static final String _NewEllipse = "New...";
  public static final String _NewEllipseMnemonic = "N";
  public static final String _AddFolderEllipse = "Add Folder...";
  public static final String _AddFolderEllipseMnemonic = "F";
  public static final String _Copy = "Copy";
  public static final String _CopyMnemonic = "C";
  public static final String _Delete = "Delete";
  public static final String _DeleteMnemonic = "D";
  public static final String _DeleteButtonDisabledToolTipText = "Select a library to delete";
  public static final String _CopyButtonDisabledToolTipText = "Select a library to copy";
}
