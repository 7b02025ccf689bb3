/*
 * Carries out the delete confirmed in a dialog. Kind 0 removes the bookmarks row in config.db that
 * matches bookId and chapter, drops that bookmark from app state and redraws BookmarksActivity.
 * Any other kind removes the favorites row whose id is the chapter field, removes highlights entry
 * bookId and redraws FavoritesActivity. The host passed in must be the activity that matches kind,
 * or the cast throws ClassCastException.
 */
package app.bible.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.zendaro.biblia_latinoamerica.BookmarksActivity;
import com.zendaro.biblia_latinoamerica.FavoritesActivity;

import ui.ActivityHost;

/**
 * Listener de confirmación de borrado.
 * kind=0 → borra bookmark en BookmarksActivity (bookId, chapter)
 * otro   → borra favorito en FavoritesActivity (bookId=posición, chapter=itemId)
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public final ActivityHost    activity;
	public final int    bookId;
	public final int    chapter;
	public final int    kind;

	public DeleteConfirmListener(ActivityHost activity, int bookId, int chapter, int kind) {
		this.kind     = kind;
		this.activity = activity;
		this.bookId   = bookId;
		this.chapter  = chapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0: {
				BookmarksActivity bookmarksActivity = (BookmarksActivity) activity;
				Context context = bookmarksActivity.getApplicationContext();
				String rutaBaseD = context.getDatabasePath("latinoamerica.db").getParent() + "/";
				// latinoamerica.db is opened and closed at once with no query; only config.db is
				// changed.
				SQLiteDatabase.openDatabase(rutaBaseD + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE).close();
				rutaBaseD = context.getDatabasePath("config.db").getParent() + "/";
				SQLiteDatabase db1 = SQLiteDatabase.openDatabase(rutaBaseD + "config.db", null, SQLiteDatabase.OPEN_READWRITE);
				try {
					// The where clause is joined from the two ints: bookId 43 with chapter 3 gives
					// "book_id = 43 AND chapter = 3". A failed delete is only printed, and the
					// in-memory list is still updated.
					db1.delete("bookmarks", "book_id = " + bookId + " AND chapter = " + chapter, null);
				} catch (Exception e) { e.printStackTrace(); }
				db1.close();
				bookmarksActivity.appState.removeBookmark(bookId, chapter);
				bookmarksActivity.populateBookmarks();
				break;
			}
			default:
				// A negative position skips the delete, the list update and the redraw.
				if (bookId >= 0) {
					FavoritesActivity favoritesActivity = (FavoritesActivity) activity;
					Context context = favoritesActivity.getApplicationContext();
					String rutaBaseD = context.getDatabasePath("latinoamerica.db").getParent() + "/";
					SQLiteDatabase.openDatabase(rutaBaseD + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE).close();
					rutaBaseD = context.getDatabasePath("config.db").getParent() + "/";
					SQLiteDatabase db1 = SQLiteDatabase.openDatabase(rutaBaseD + "config.db", null, SQLiteDatabase.OPEN_READWRITE);
					try {
						db1.delete("favorites", "id = " + chapter, null);
					} catch (Exception e) { e.printStackTrace(); }
					db1.close();
					// For this kind, bookId holds the list position that FavoriteDeleteListener
					// passes, so the entry removed is the one named in the dialog.
					favoritesActivity.appState.highlights.remove(bookId);
					favoritesActivity.populateFavorites();
				}
		}
	}
}
