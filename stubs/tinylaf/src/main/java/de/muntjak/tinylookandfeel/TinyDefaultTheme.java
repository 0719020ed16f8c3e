// Stand-in for TinyLaF: the Metal theme whose colours are those of Theme's style in use, read when
// the theme is made.
package de.muntjak.tinylookandfeel;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class TinyDefaultTheme extends DefaultMetalTheme {

  private final ColorUIResource main = new ColorUIResource(Theme.getColor("main"));
  private final ColorUIResource back = new ColorUIResource(Theme.getColor("back"));
  private final ColorUIResource select = new ColorUIResource(Theme.getColor("select"));
  private final ColorUIResource desktop = new ColorUIResource(Theme.getColor("desktop"));

  public String getName() {
    return "Tiny";
  }

  protected ColorUIResource getPrimary1() {
    return new ColorUIResource(main.darker());
  }

  protected ColorUIResource getPrimary2() {
    return main;
  }

  protected ColorUIResource getPrimary3() {
    return select;
  }

  protected ColorUIResource getSecondary1() {
    return new ColorUIResource(back.darker().darker());
  }

  protected ColorUIResource getSecondary2() {
    return new ColorUIResource(back.darker());
  }

  protected ColorUIResource getSecondary3() {
    return back;
  }

  public ColorUIResource getDesktopColor() {
    return desktop;
  }
}
