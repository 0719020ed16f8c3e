/*
 * Immutable value holding two offsets called start and end, a caret position and two strings.
 * toString prints them comma-separated in the constructor's order, which puts wordEnd before
 * caretPosition.
 */
package tw.net.garnera.jbtool.i18n.insight;

class QuoteWord {

	private String partWord;
	private String wholeWord;
	private int caretPosition;
	private int wordEnd;
	private int wordStart;

	QuoteWord(int wordStart, int wordEnd, int caretPosition, String wholeWord, String partWord) {
		this.wordStart = wordStart;
		this.wordEnd = wordEnd;
		this.caretPosition = caretPosition;
		this.wholeWord = wholeWord;
		this.partWord = partWord;
	}

	int getCaretPosition() {
		return caretPosition;
	}

	String getPartWord() {
		return partWord;
	}

	String getWholeWord() {
		return wholeWord;
	}

	int getWordEnd() {
		return wordEnd;
	}

	int getWordStart() {
		return wordStart;
	}

	public String toString() {
		return getWordStart() + ", " + getWordEnd() + ", " +
			   getCaretPosition() + ", " + getWholeWord() + ", " +
			   getPartWord();
	}

}
