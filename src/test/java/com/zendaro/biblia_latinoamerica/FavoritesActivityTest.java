/*
 * Covers the favorites screen: its empty state, and rows built from config.db joined with verse
 * text from the bible database. It also covers copying in both copy formats, sharing through a
 * chooser, and deletion gated by a confirm dialog.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bible.ui.ReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void listsCopiesSharesAndDeletesFavorites() {
        MainActivity main = AppData.startMain();

        FavoritesActivity empty = DrawerItem.open(main, "Favoritos", FavoritesActivity.class);
        ViewGroup block = (ViewGroup) ((LinearLayout) empty.findViewById(R.id.lyt_favorites_list)).getChildAt(0);
        assertTrue(block.getChildAt(0) instanceof ImageView);
        assertEquals("No hay versículos favoritos", ((TextView) block.getChildAt(1)).getText().toString());

        SQLiteDatabase bible = AppData.bible();
        // Four verses are added so the ranged favorite can read verses 1 to 4 of this chapter.
        bible.execSQL("INSERT INTO verses (book_id, chapter, verse, text) VALUES (2, 1, 1, 'Uno,'), (2, 1, 2, 'dos;'), (2, 1, 3, 'tres.'), (2, 1, 4, 'cuatro')");
        bible.close();
        SQLiteDatabase config = AppData.config();
        // One favorite has a name and one has an empty name, to cover both layouts of the name
        // label.
        config.execSQL("INSERT INTO favorites (name, title, book_id, chapter, verse_start, verse_end, date) VALUES "
                + "('Luz', 'Génesis 1, 3', 1, 1, 3, 3, '20240102030405'), ('', 'Éxodo 1, 1-4', 2, 1, 1, 4, '20231231235959')");
        // Reopened through the drawer so a new activity reads the inserted rows.
        FavoritesActivity screen = DrawerItem.open(main, "Favoritos", FavoritesActivity.class);
        LinearLayout list = screen.findViewById(R.id.lyt_favorites_list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Luz", ((TextView) first.findViewById(R.id.lbl_fav_verse_name)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("2023-12-31 23:59:59", ((TextView) second.findViewById(R.id.lbl_fav_verse_date)).getText().toString());
        assertEquals("Éxodo 1, 1-4", ((TextView) second.findViewById(R.id.lbl_fav_verse_title)).getText().toString());
        // An empty name hides its label instead of showing a blank line.
        assertEquals(View.GONE, second.findViewById(R.id.lbl_fav_verse_name).getVisibility());
        // Verses ending in a comma or a semicolon are followed by a space, the one ending in a
        // period by a line break, and the text ends with a line break.
        String text = "Uno, dos; tres.\ncuatro\n";
        assertEquals(text, ((TextView) second.findViewById(R.id.txt_fav_verse_text)).getText().toString());

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyFormat is a static default read at click time; format 1 puts the title line before
        // the text.
        ReaderSettings.defaults.copyFormat = 1;
        second.findViewById(R.id.btn_fav_copy).performClick();
        assertEquals("Éxodo 1, 1-4\n" + text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Texto copiado", ShadowToast.getTextOfLatestToast());
        // Format 2 puts the title after the text, which already ends in a line break.
        ReaderSettings.defaults.copyFormat = 2;
        second.findViewById(R.id.btn_fav_copy).performClick();
        assertEquals(text + "Éxodo 1, 1-4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Share wraps ACTION_SEND in a chooser, and its text has the title first even though
        // copyFormat is now 2.
        second.findViewById(R.id.btn_fav_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Enviar a", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Éxodo 1, 1-4\n" + text, send.getStringExtra(Intent.EXTRA_TEXT));

        first.findViewById(R.id.btn_fav_delete).performClick();
        // The negative button keeps both rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());

        first.findViewById(R.id.btn_fav_delete).performClick();
        // The positive button removes the named favorite from the list and from the table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        assertEquals("Éxodo 1, 1-4", ((TextView) list.getChildAt(0).findViewById(R.id.lbl_fav_verse_title)).getText().toString());
        // config was opened before the delete and still reads the one row that is left.
        try (Cursor rows = config.rawQuery("SELECT title FROM favorites", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("Éxodo 1, 1-4", rows.getString(0));
            assertEquals(1, rows.getCount());
        }
        config.close();
    }
}
