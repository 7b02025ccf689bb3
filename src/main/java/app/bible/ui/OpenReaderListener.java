/*
 * Opens the reader at a search result when it is tapped. The book, chapter, verse to scroll to and
 * book name are captured at construction. On click they are written into the search activity's
 * state, and ReadBibleActivity is started with a slide transition. The intent carries no extras,
 * so the position travels only through that state.
 */
package app.bible.ui;

import android.content.Intent;
import android.view.View;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;
import com.zendaro.biblia_latinoamerica.SearchActivity;

public final class OpenReaderListener implements View.OnClickListener {
    public final int bookId;
    public final int bookPosition;
    public final int chapter;
    public final String title;
    public final int verse;
    public final SearchActivity activity;

    public OpenReaderListener(SearchActivity activity, int bookId, int bookPosition, int chapter, int verse, String title) {
        this.activity = activity;
        this.bookId = bookId;
        this.bookPosition = bookPosition;
        this.chapter = chapter;
        this.verse = verse;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ReadBibleActivity.class);
        activity.state.bookId = bookId;
        activity.state.bookPosition = bookPosition;
        activity.state.chapterNumber = chapter;
        // Resets the chapter count to 0 rather than keeping the value from whatever book was open
        // before.
        activity.state.chapterCount = 0;
        activity.state.scrollToVerse = verse;
        activity.state.bookName = title;
        activity.startActivity(intent);
        // Android applies this transition only when it is called right after startActivity.
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
