package app.bible.ui;

import android.content.Intent;
import android.view.View;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;
import com.zendaro.biblia_latinoamerica.SearchActivity;

/**
 * Opens the reader on a search result by writing the position into the shared state before
 * starting ReadBibleActivity.
 */
public final class OpenReaderListener implements View.OnClickListener {
    public final int bookId;
    public final int bookIndex;
    public final int chapter;
    public final String title;
    public final int verseEnd;
    public final SearchActivity activity;

    public OpenReaderListener(SearchActivity activity, int bookId, int bookIndex, int chapter, int verseEnd, String title) {
        this.activity = activity;
        this.bookId = bookId;
        this.bookIndex = bookIndex;
        this.chapter = chapter;
        this.verseEnd = verseEnd;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        final SearchActivity activity = this.activity;
        Intent intent = new Intent(activity, ReadBibleActivity.class);
        // Arguments land in differently named fields: bookId goes to bookIndex, bookIndex to
        // firstVerse, and verseEnd to versionIndex. Keep this mapping when changing either side.
        activity.state.bookIndex = bookId;
        activity.state.firstVerse = bookIndex;
        activity.state.chapterNumber = chapter;
        activity.state.chapterCount = 0;
        activity.state.versionIndex = verseEnd;
        activity.state.bookName = title;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
