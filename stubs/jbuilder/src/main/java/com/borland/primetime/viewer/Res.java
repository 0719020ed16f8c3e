// Stand-in for the IDE's OpenTools API: the viewer texts (menu names, mnemonics, descriptions).
package com.borland.primetime.viewer;

/**
 * Menu texts are fixed English constants. Each mnemonic is a letter found in its matching label,
 * and {0} in the print-file texts is a MessageFormat placeholder for an argument.
 */
public class Res {
  public static final String _Copy = "Copy";
  public static final String _CopyDescription = "Copy the selection";
  public static final String _CopyMnemonic = "C";
  public static final String _Cut = "Cut";
  public static final String _CutDescription = "Cut the selection";
  public static final String _CutMnemonic = "t";
  public static final String _Delete = "Delete";
  public static final String _DeleteDescription = "Delete the selection";
  public static final String _DeleteMnemonic = "D";
  public static final String _EditProperties = "Editor Options...";
  public static final String _EditPropertiesAlt = "Editor Options";
  public static final String _EditPropertiesDescription = "Edit the editor options";
  public static final String _EditPropertiesMnemonic = "O";
  public static final String _EditorOptionsTitle = "Editor Options";
  public static final String _Paste = "Paste";
  public static final String _PasteDescription = "Paste the clipboard";
  public static final String _PasteMnemonic = "P";
  public static final String _Print = "Print";
  public static final String _PrintActiveFile = "Print the active file";
  public static final String _PrintEllipse = "Print...";
  public static final String _PrintFile1 = "Print \"{0}\"...";
  public static final String _PrintFile1ToolTip = "Print \"{0}\"";
  public static final String _PrintMnemonic = "P";
  public static final String _Redo = "Redo";
  public static final String _RedoDescription = "Redo the last undone change";
  public static final String _RedoMnemonic = "R";
  public static final String _SearchAgain = "Search Again";
  public static final String _SearchAgainDescription = "Find the next match";
  public static final String _SearchAgainMnemonic = "g";
  public static final String _SearchIncremental = "Incremental Search";
  public static final String _SearchIncrementalDescription = "Search as you type";
  public static final String _SearchIncrementalMnemonic = "I";
  public static final String _SearchReplace = "Replace...";
  public static final String _SearchReplaceDescription = "Replace text";
  public static final String _SearchReplaceMnemonic = "R";
  public static final String _SelectSpaceAll = "Select All";
  public static final String _SelectSpaceAllDesc = "Select everything";
  public static final String _SelectSpaceAllMnemonic = "A";
  public static final String _Undo = "Undo";
  public static final String _UndoDescription = "Undo the last change";
  public static final String _UndoMnemonic = "U";
}
