/*
 * A dialog click handler whose action is fixed by the `which` given at construction, ignoring the
 * button index Android passes in. Role 0 clears the reader's selection and reloads markers, and
 * role 1 cancels the dialog. Any other value removes the current chapter's bookmark from config.db
 * and from the in-memory settings, then resets the bookmark icon.
 */
package app.bible.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ReadBibleActivity activity;
    public final int which;

    public ConfirmDialogListener(ReadBibleActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Switches on the field, which the parameter of the same name shadows.
        switch (this.which) {
            case 0:
                this.activity.clearSelection();
                this.activity.loadMarkers();
                return;
            case 1:
                dialog.cancel();
                return;
            default:
                Context context = activity.getApplicationContext();
                // Opens latinoamerica.db read-write and closes it at once, without reading or
                // writing rows.
                SQLiteDatabase.openDatabase(context.getDatabasePath("latinoamerica.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE).close();
                SQLiteDatabase sqLiteWrite = SQLiteDatabase.openDatabase(context.getDatabasePath("config.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                ReaderSettings settings = this.activity.state;
                int bookId = settings.bookId;
                int chapter = settings.chapterNumber;
                try {
                    // Deletes every bookmark row of this book and chapter. A thrown exception is
                    // only printed, and the close and in-memory removal below still run.
                    sqLiteWrite.delete("bookmarks", "book_id = " + bookId + " AND chapter = " + chapter, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sqLiteWrite.close();
                settings.removeBookmark(settings.bookId, settings.chapterNumber);
                this.activity.updateBookmarkIcon(0);
        }
    }
}
