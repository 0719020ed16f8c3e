// Stand-in for the StarTeam SDK: the client's own settings, here the per-view alternate working
// folders, kept in ~/.starteam/ClientOptions.properties.
package com.starbase.starteam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class StarTeamClientOptions {

  private final Properties props = new Properties();

  static File getFile() {
    return new File(new File(System.getProperty("user.home"), ".starteam"), "ClientOptions.properties");
  }

  /** The options as saved last. */
  public static StarTeamClientOptions getDefault() {
    StarTeamClientOptions options = new StarTeamClientOptions();
    try (InputStream in = new FileInputStream(getFile())) {
      options.props.load(in);
    } catch (IOException ex) {
      // none saved yet
    }
    return options;
  }

  public String getViewAlternatePath(View view) {
    return props.getProperty(view.getKey() + ".alternatePath");
  }

  public void setViewAlternatePath(View view, String path) {
    props.setProperty(view.getKey() + ".alternatePath", path);
  }

  public boolean getViewAlternatePathEnabled(View view) {
    return "true".equals(props.getProperty(view.getKey() + ".alternatePathEnabled"));
  }

  public void setViewAlternatePathEnabled(View view, boolean enabled) {
    props.setProperty(view.getKey() + ".alternatePathEnabled", String.valueOf(enabled));
  }

  public void save() throws IOException {
    getFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(getFile())) {
      props.store(out, "StarTeam client options");
    }
  }
}
