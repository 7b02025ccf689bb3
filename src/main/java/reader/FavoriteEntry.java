/*
 * The fields mirror the favorites columns; verseStart and verseEnd bound the saved range and are
 * equal for a single verse.
 */
package reader;

/** Entrada de favorito. */
public final class FavoriteEntry {
	/**
	 * This is a plain holder for one row of the favorites table, with no checks.
	 */
	public int id;
	public String name;
	public String title;
	public int bookId;
	public int chapter;
	public int verseStart;
	public int verseEnd;
	public String date;
}
