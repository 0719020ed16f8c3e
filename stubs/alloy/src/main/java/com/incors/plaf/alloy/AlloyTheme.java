// Stand-in for the Alloy look and feel: a theme of six colours laid onto Metal's colour slots.
package com.incors.plaf.alloy;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class AlloyTheme extends DefaultMetalTheme {

  private final String name;
  private final ColorUIResource contrast, standard, desktop, selection, rollover, highlight;

  public AlloyTheme(String name, Color contrast, Color standard, Color desktop, Color selection,
      Color rollover, Color highlight) {
    this.name = name;
    this.contrast = new ColorUIResource(contrast);
    this.standard = new ColorUIResource(standard);
    this.desktop = new ColorUIResource(desktop);
    this.selection = new ColorUIResource(selection);
    this.rollover = new ColorUIResource(rollover);
    this.highlight = new ColorUIResource(highlight);
  }

  public String getName() {
    return name;
  }

  protected ColorUIResource getPrimary1() {
    return selection;
  }

  protected ColorUIResource getPrimary2() {
    return contrast;
  }

  protected ColorUIResource getPrimary3() {
    return highlight;
  }

  protected ColorUIResource getSecondary1() {
    return new ColorUIResource(standard.darker().darker());
  }

  protected ColorUIResource getSecondary2() {
    return new ColorUIResource(standard.darker());
  }

  protected ColorUIResource getSecondary3() {
    return standard;
  }

  public ColorUIResource getDesktopColor() {
    return desktop;
  }

  public void addCustomEntriesToTable(UIDefaults table) {
    super.addCustomEntriesToTable(table);
    table.put("Button.select", rollover);
    table.put("ToggleButton.select", rollover);
  }
}
