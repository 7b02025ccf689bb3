/*
 * Holds one note: its id, book, chapter, title and text.
 */
package app.bible.ui;

/** Entrada de nota. */
public final class NoteEntry {
	public int id;
	public int bookId;
	public String title;
	public int chapter;
	public String text;
}
