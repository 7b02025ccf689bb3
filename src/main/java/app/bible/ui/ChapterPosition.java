package app.bible.ui;

/** Posición de capítulo. */
public final class ChapterPosition {
	/**
	 * All three fields start at 0, and no range is checked.
	 */
	public int book    = 0;
	public int chapter = 0;
	public int verse   = 0;
}
