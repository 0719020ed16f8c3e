package tw.net.garnera.jbtool.i18n.insight;

/**
 * One row of the insight pop-up: a title and description for display, and the i18n key it stands
 * for. Any of them may be null.
 */
class InsightEntry {
    /* the title. */
    private String title = null;

    /* the match description. */
    private String description = null;

    /* the i18n resource key. */
    private String key = null;

    /**
     * Create new pop-up entry for the i18n insight.
     * 
     * @param title
     * @param description
     * @param key
     */
    InsightEntry(String title, String description, String key) {
        this.title = title;
        this.description = description;
        this.key = key;
    }

    String getDescription() {
        return description;
    }

    String getKey() {
        return key;
    }

    String getTitle() {
        return title;
    }

    /**
     * String equivalent of the entry, i.e. display text and matching
     * description.
     */
    public String toString() {
        // A null title or description prints as "null".
        return getTitle() + " - " + getDescription();
    }
}
