// Stand-in for the IDE's OpenTools API: the IDE's own texts.
package com.borland.primetime.ide;

public class Res {
  public static final String _SaveAs = "Save As...";
  public static final String _SaveAsMnemonic = "A";
  public static final String _SaveAsDesc = "Save the selected file under a new name";
  public static final String _SaveCopyOfAsMenu = "Save Copy As...";
  public static final String _SaveCopyOfAsMenuTemplate = "Save Copy of \"{0}\" As...";
  public static final String _SaveCopyOfAsMnemonic = "C";
  public static final String _SaveCopyOfAsDesc = "Save a copy of the selected file under a new name";
}
