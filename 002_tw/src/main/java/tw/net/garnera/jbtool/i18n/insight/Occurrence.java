package tw.net.garnera.jbtool.i18n.insight;

/**
 * Holds one match position and its text. Nothing checks that endOffset is not below startOffset or
 * that the line number is positive.
 */
class Occurrence {
    /* the occurrence start offset. */
    private int startOffset;

    /* the occurrence end offset. */
    private int endOffset;

    /* the occurrence line number. */
    private int lineNumber;

    /* the occurrence file name. */
    private String fileName;

    /* the occurrence text. */
    private String text;

    /**
     * Constructor takes each argument being a field in the class.
     * 
     * @param startOffset
     * @param endOffset
     * @param lineNumber
     * @param fileName
     * @param text
     */
    Occurrence(int startOffset, int endOffset, int lineNumber, String fileName, String text) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.lineNumber = lineNumber;
        this.fileName = fileName;
        this.text = text;
    }

    int getLineNumber() {
        return lineNumber;
    }

    String getText() {
        return text;
    }

    String getFileName() {
        return fileName;
    }

    int getEndOffset() {
        return endOffset;
    }

    int getStartOffset() {
        return startOffset;
    }

    /**
     * Joins the fields with ", " in constructor order; a null file name or text prints as "null".
     */
    public String toString() {
        return getStartOffset() + ", " + getEndOffset() + ", " + getLineNumber() + ", " + getFileName() + ", "
                + getText();

    }
}
