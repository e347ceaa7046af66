package iqt.iqqi.inputmethod.Resource;

/**
 * A source of candidate words for the typed code.
 */
public abstract class Dictionary {

	public interface WordCallback {
		/**
		 * Receives one word, word[wordOffset .. wordOffset + wordLength - 1]. Returns false when no
		 * more words are wanted.
		 */
		boolean addWord(char[] word, int wordOffset, int wordLength, int frequency);
	}

	public Dictionary() {
	}

	/** Sends every word for composer's typed word to callback, best first. */
	public abstract void getWords(WordComposer composer, WordCallback callback);

	public abstract boolean isValidWord(CharSequence word);
}
