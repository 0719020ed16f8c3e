// Stand-in for the StarTeam SDK: the logged-on user.
package com.starbase.starteam;

public class User {

  private final String logOnName;

  User(String logOnName) {
    this.logOnName = logOnName;
  }

  public String getLogOnName() {
    return logOnName;
  }
}
