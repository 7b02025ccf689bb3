package app.bible.ui;

/** Entrada de versículo. */
public final class VerseEntry {
	/**
	 * number and chapter start at 0 and text at null, with no validation.
	 */
	public int number;
	public int chapter;
	public String text;
}
