/*
 * Saves a verse range as a favorite when the naming dialog's button is pressed. The verse range,
 * title and dialog view are fixed at construction. On click it reads the optional name from that
 * view and takes book and chapter from the activity's state. It then inserts one row into the
 * favorites table of config.db. Afterwards it shows a red snackbar with a heart icon and ends the
 * reader's verse selection.
 */
package app.bible.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FavoriteSaveListener implements DialogInterface.OnClickListener {

    public final String title;
    public final ReadBibleActivity activity;
    public final int verseStart;
    public final int verseEnd;
    public final View view;

    public FavoriteSaveListener(ReadBibleActivity activity, View view, String title, int verseStart, int verseEnd) {
        this.activity = activity;
        this.view = view;
        this.title = title;
        this.verseStart = verseStart;
        this.verseEnd = verseEnd;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // An empty name field leaves the name as the empty string, and the row is still inserted.
        String text = "";
        TextView edt_favorite_name = (TextView) view.findViewById(R.id.edt_favorite_name);

        if (edt_favorite_name.getText().length() > 0) {
            text = edt_favorite_name.getText().toString();
        }
        Context context = activity.getApplicationContext();
        // Opens latinoamerica.db read-write and closes it immediately, touching no rows.
        SQLiteDatabase.openDatabase(context.getDatabasePath("latinoamerica.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE).close();
        SQLiteDatabase sqLiteWrite = SQLiteDatabase.openDatabase(context.getDatabasePath("config.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        int bookId = activity.state.bookId;
        int chapterNumber = activity.state.chapterNumber;
        Calendar c = Calendar.getInstance();
        // Fourteen zero-padded digits from year down to second in local time, so sorting these
        // strings as text also sorts them by time.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime());
        final ContentValues values = new ContentValues();
        values.put("name", text);
        values.put("title", title);
        values.put("book_id", bookId);
        values.put("chapter", chapterNumber);
        values.put("verse_start", verseStart);
        values.put("verse_end", verseEnd);
        values.put("date", date);
        try {
            // Any thrown exception is only printed, and the code goes on to close the database and
            // show the confirmation.
            sqLiteWrite.insert("favorites", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sqLiteWrite.close();

        Button btnChapter = (Button) activity.findViewById(R.id.sel_chapter);
        // The snackbar is anchored to the chapter button, from which it looks up a parent to
        // attach to.
        Snackbar snackbar = Snackbar.make(btnChapter, R.string.msg_favorite_added, Snackbar.LENGTH_SHORT);
        int redColor = ContextCompat.getColor(activity, R.color.red_600);
        View v = snackbar.getView();
        v.setBackgroundColor(redColor);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        v.setLayoutParams(params);

        // snackbar_text is the material library's id for the snackbar's message TextView.
        TextView tv = (TextView) v.findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0);
        // Reuses a small text-size dimension as the gap between the icon and the message.
        tv.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.abc_text_size_small_material));
        // Centered text alignment is set only on API 23 and above, while the gravity below applies
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        tv.setGravity(Gravity.CENTER_VERTICAL);
        snackbar.show();
        // Ends the selection after saving, as role 0 of ConfirmDialogListener does.
        activity.clearSelection();
        activity.loadMarkers();
    }
}
