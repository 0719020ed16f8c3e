// Stand-in for the IDE's OpenTools API: the last search the user made.
package com.borland.primetime.editor;

public class SearchManager {

  public static class SearchOptions {
    private String searchText;

    public String getSearchText() {
      return searchText;
    }

    public void setSearchText(String searchText) {
      this.searchText = searchText;
    }
  }

  private static final SearchOptions saved = new SearchOptions();

  public static SearchOptions getSavedOptions() {
    return saved;
  }
}
