package app.bible.ui;

/** Entrada de libro. */
public final class BookEntry {
	/**
	 * This is a plain mutable holder. The fields start at 0 and null.
	 */
	public int bookId;
	public int chapterCount;
	public String name;
}
