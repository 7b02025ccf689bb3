package app.bible.ui;

/** Entrada de marcador. */
public final class BookmarkEntry {
	/**
	 * The defaults of 0, 0 and an empty label mean a fresh entry has no null field.
	 */
	public int bookId  = 0;
	public int chapter = 0;
	public String label = "";
}
