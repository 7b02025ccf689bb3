/*
 * Runs a substring search over the verses table of the bundled database and rebuilds the results
 * list as one tappable TextView per match. Each row pairs the reference with the verse text. It
 * hands OpenReaderListener both the book id and the book's index in state.books, because the
 * reader is given both.
 */
package app.bible.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.SearchActivity;

import util.HtmlUtils;

/**
 * The search button of SearchActivity: lists every verse whose text holds the word typed, as
 * "<book> <chapter>, <verse>" and its text; a tap on a result opens the reader there. An empty
 * field starts no search.
 */
public final class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String word = ((EditText) activity.findViewById(R.id.edt_search)).getText().toString().trim();
        LinearLayout results = (LinearLayout) activity.findViewById(R.id.lyt_search_results);
        // Old results are removed before the empty check, so clearing the field and tapping search
        // empties the list.
        results.removeAllViews();
        if (word.isEmpty()) {
            return;
        }
        ReaderSettings state = activity.state;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("latinoamerica.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // The word is bound as a parameter wrapped in percent signs, so "luz" becomes "%luz%" and
        // matches anywhere in the text. The ORDER BY lists results by book, then chapter, then
        // verse.
        Cursor cursor = db.rawQuery("SELECT book_id, chapter, verse, text FROM verses WHERE text LIKE ? ORDER BY book_id, chapter, verse",
                new String[]{"%" + word + "%"});
        while (cursor.moveToNext()) {
            int bookId = cursor.getInt(0);
            int chapter = cursor.getInt(1);
            int verse = cursor.getInt(2);
            // index of the book in the loaded book list, as the reader's bookPosition
            int bookPosition = 0;
            // The loop does not stop at a match, so the last book with this id sets the position.
            // A book missing from the list leaves the position at 0.
            for (int k = 0; k < state.books.size(); k++) {
                if (state.books.get(k).bookId == bookId) {
                    bookPosition = k;
                }
            }
            String bookName = state.getBookName(bookId);
            TextView result = new TextView(activity);
            result.setPadding(24, 16, 24, 16);
            result.setText(HtmlUtils.fromHtml("<b>" + bookName + " " + chapter + ", " + verse + "</b><br>"
                    + cursor.getString(3)));
            result.setOnClickListener(new OpenReaderListener(activity, bookId, bookPosition, chapter, verse, bookName));
            results.addView(result);
        }
        // The cursor and the database are both closed once per click, after every row is built.
        cursor.close();
        db.close();
    }
}
