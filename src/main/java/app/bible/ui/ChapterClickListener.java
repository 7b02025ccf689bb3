/*
 * Opens the reader for a book chosen in the testament list. On click it writes the book id, list
 * position, chapter count and name into the fragment's ReaderSettings object, sets the chapter to
 * 1, and starts ReadBibleActivity with a slide animation. The intent carries no extras, so the
 * chosen book travels only through that settings object. Both kind values run the same steps.
 */
package app.bible.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

/**
 * Listener de clic sobre botones de capítulo en TestamentFragment.
 * kind=0 → btn_chapter_left
 * otro   → btn_chapter_right
 */
public final class ChapterClickListener implements View.OnClickListener {

	public final TestamentFragment fragment;
	public final int    bookId;
	public final int    position;
	public final int    chapter;
	public final String title;
	public final int    kind;

	/**
	 * position is the book-list index and is stored as bookPosition. chapter is the book's chapter
	 * count, not a chapter to open.
	 */
	public ChapterClickListener(TestamentFragment fragment, int bookId, int position, int chapter, String title, int kind) {
		this.kind     = kind;
		this.fragment = fragment;
		this.bookId   = bookId;
		this.position = position;
		this.chapter  = chapter;
		this.title    = title;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				// Chapter is set to 1 in both branches, so choosing a book opens its first chapter
				// whatever was being read before.
				fragment.state.bookId        = bookId;
				fragment.state.bookPosition  = position;
				fragment.state.chapterNumber = 1;
				fragment.state.chapterCount = chapter;
				fragment.state.bookName     = title;
				// getContext() returns null once the fragment is detached, and the calls here
				// would then throw.
				ActivityOptions options = ActivityOptions.makeCustomAnimation(fragment.getContext(), R.anim.slide_from_right, R.anim.slide_to_left);
				Intent intent = new Intent(fragment.getContext(), ReadBibleActivity.class);
				fragment.getContext().startActivity(intent, options.toBundle());
				break;
			}
			default: {
				fragment.state.bookId        = bookId;
				fragment.state.bookPosition  = position;
				fragment.state.chapterNumber = 1;
				fragment.state.chapterCount = chapter;
				fragment.state.bookName     = title;
				ActivityOptions options = ActivityOptions.makeCustomAnimation(fragment.getContext(),
						R.anim.slide_from_right, R.anim.slide_to_left);
				Intent intent = new Intent(fragment.getContext(), ReadBibleActivity.class);
				fragment.getContext().startActivity(intent, options.toBundle());
				break;
			}
		}
	}
}
