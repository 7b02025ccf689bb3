/*
 * Walks the bookmarks screen end to end: the empty state, listing rows inserted straight into
 * config.db, opening the reader from a row, and deleting a row only after the dialog is confirmed.
 * After the insert the screen is reopened through the drawer, so a fresh activity reads the new
 * rows.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityTest {

    @Test
    public void listsOpensAndDeletesBookmarksAfterConfirm() {
        MainActivity main = AppData.startMain();

        BookmarksActivity empty = DrawerItem.open(main, "Marcadores", BookmarksActivity.class);
        // With no bookmarks, the list holds one block: an image followed by a message.
        ViewGroup block = (ViewGroup) ((LinearLayout) empty.findViewById(R.id.lyt_bookmark_display)).getChildAt(0);
        assertTrue(block.getChildAt(0) instanceof ImageView);
        assertEquals("No hay marcadores", ((TextView) block.getChildAt(1)).getText().toString());

        SQLiteDatabase config = AppData.config();
        config.execSQL("INSERT INTO bookmarks (book_id, chapter, date) VALUES (1, 3, '20240102030405'), (2, 5, '20231231235959')");
        BookmarksActivity screen = DrawerItem.open(main, "Marcadores", BookmarksActivity.class);
        LinearLayout list = screen.findViewById(R.id.lyt_bookmark_display);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Éxodo 5", ((TextView) second.findViewById(R.id.lbl_bookmark_title)).getText().toString());
        // The stored fourteen-digit timestamp is shown split into date and time, with dashes and
        // colons.
        assertEquals("2023-12-31 23:59:59", ((TextView) second.findViewById(R.id.txt_bookmark_datetime)).getText().toString());

        // Tapping the first row's info area starts the reader for that bookmark.
        list.getChildAt(0).findViewById(R.id.lyt_bookmark_info).performClick();
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadBibleActivity.class.getName(), reader.getComponent().getClassName());
        // Building the reader from the captured intent checks that its extras open book 1 at
        // chapter 3.
        ReadBibleActivity opened = Robolectric.buildActivity(ReadBibleActivity.class, reader).setup().get();
        assertEquals("3", ((Button) opened.findViewById(R.id.sel_chapter)).getText().toString());
        assertEquals("Génesis", opened.getActionBar().getTitle().toString());

        second.findViewById(R.id.lyt_bookmark_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets any work posted by the dialog run before the count is checked.
        // The negative button keeps both rows.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());

        second.findViewById(R.id.lyt_bookmark_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button removes the second row from the view and from the table, leaving
        // only the book 1 bookmark.
        assertEquals(1, list.getChildCount());
        assertEquals("Génesis 3", ((TextView) list.getChildAt(0).findViewById(R.id.lbl_bookmark_title)).getText().toString());
        // Try-with-resources closes the cursor; config was opened before the delete and still sees
        // its result.
        try (Cursor rows = config.rawQuery("SELECT book_id, chapter FROM bookmarks", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(1, rows.getInt(0));
            assertEquals(1, rows.getCount());
        }
        config.close();
    }
}
