/*
 * Runnable that consumes the shared scrollToVerse value on the activity's state. It finds the
 * verse row by the ChapterPosition tag each row carries and scrolls the ScrollView to that row's
 * top.
 */
package app.bible.ui;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

/**
 * Deferred scroll of the reader: when the reader was opened on a verse (state.scrollToVerse above
 * 0, set by a search result), it scrolls to that verse's row and sets scrollToVerse back to 0, so a
 * later opening from the book list starts at the top.
 */
public final class ScrollToVerseTask implements Runnable {

    public final ReadBibleActivity activity;

    public ScrollToVerseTask(ReadBibleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int verse = activity.state.scrollToVerse;
        // Zero or a negative value means no verse is pending, so the scroll stays where it is.
        if (verse <= 0) {
            return;
        }
        LinearLayout verses = (LinearLayout) activity.findViewById(R.id.lyt_display_versiculos);
        for (int i = 0; i < verses.getChildCount(); i++) {
            // Every child of the verse list must carry a ChapterPosition tag, and the first row
            // whose verse matches wins.
            if (((ChapterPosition) verses.getChildAt(i).getTag()).verse == verse) {
                ((ScrollView) activity.findViewById(R.id.lyt_read_bible_scroll)).scrollTo(0, verses.getChildAt(i).getTop());
                break;
            }
        }
        // This is cleared even when no row matched, so a missing verse is never retried.
        activity.state.scrollToVerse = 0;
    }
}
