// Stand-in for the IDE's OpenTools API: the Java code insight settings (member list popup).
package com.borland.jbuilder.insight.java;

import com.borland.primetime.insight.AbstractInsightSettings;

public class JavaInsightSettings extends AbstractInsightSettings {

  private static final JavaInsightSettings instance = new JavaInsightSettings();

  public final Setting AUTO_MEMBERS = new Setting("insight.java", "autoMembers", "true");
  public final Setting MEMBER_DELAY = new Setting("insight.java", "memberDelay", "500");
  public final Setting CUSTOM_MEMBER_DISPLAY = new Setting("insight.java", "customMemberDisplay", "false");
  public final Setting MEMBER_BACKGROUND = new Setting("insight.java", "memberBackground", "ffffe1");
  public final Setting MEMBER_FOREGROUND = new Setting("insight.java", "memberForeground", "000000");
  public final Setting MEMBER_SELECTION_BACKGROUND = new Setting("insight.java", "memberSelectionBackground", "000080");
  public final Setting MEMBER_SELECTION_FOREGROUND = new Setting("insight.java", "memberSelectionForeground", "ffffff");
  public final Setting MEMBER_FONTFAMILY = new Setting("insight.java", "memberFontFamily", "Dialog");
  public final Setting MEMBER_FONTSIZE = new Setting("insight.java", "memberFontSize", "12");

  public static JavaInsightSettings getInstance() {
    return instance;
  }
}
