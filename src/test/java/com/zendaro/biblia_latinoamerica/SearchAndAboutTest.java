/*
 * Checks the search screen and the About screen. A search lists each verse containing the word as
 * a "title, newline, text" row, and tapping a row opens the reader on that book. The verse to
 * scroll to is handed over through the shared ReaderSettings.defaults.scrollToVerse, which the
 * reader uses after a delay and then resets to 0. About's two labels fire a browser view intent
 * and a mail chooser.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bible.ui.ReaderSettings;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchAndAboutTest {

    /**
     * Builds a fresh SearchActivity, types the word and presses search; the results are read right
     * after the click without idling.
     */
    private static SearchActivity search(String word) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_search)).setText(word);
        activity.findViewById(R.id.btn_search).performClick();
        return activity;
    }

    @Test
    public void searchListsEveryVerseWithTheWordAndOpensTheReaderThere() {
        // The start extracts the stock database first, so the added verses must come after it.
        AppData.startMain();
        SQLiteDatabase bible = AppData.bible();
        // Fills Juan (book 50) chapter 1 with 30 verses, only verse 15 holding "luz"; the handle
        // is closed before searching.
        for (int verse = 1; verse <= 30; verse++) {
            bible.execSQL("INSERT INTO verses (book_id, chapter, verse, verse_alt, text) VALUES (50, 1, ?, 0, ?)",
                    new Object[]{verse, verse == 15 ? "La luz brilla en las tinieblas." : "Palabra " + verse});
        }
        bible.close();

        SearchActivity activity = search("luz");
        LinearLayout results = activity.findViewById(R.id.lyt_search_results);
        // Génesis 1, 3 to 5 come from the stock data; results are listed in book and verse order,
        // so the Juan row is last.
        String[] titles = {"Génesis 1, 3", "Génesis 1, 4", "Génesis 1, 5", "Juan 1, 15"};
        assertEquals(titles.length, results.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertTrue(((TextView) results.getChildAt(i)).getText().toString().startsWith(titles[i] + "\n"));
        }
        // Each row is the citation, a newline and the verse text.
        assertTrue(((TextView) results.getChildAt(0)).getText().toString().endsWith("Dijo Dios: «Haya luz» Y hubo luz."));

        results.getChildAt(3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadBibleActivity.class.getName(), started.getComponent().getClassName());
        ReadBibleActivity reader = Robolectric.buildActivity(ReadBibleActivity.class, started).setup().get();
        assertEquals("Juan", reader.getActionBar().getTitle().toString());
        LinearLayout verses = reader.findViewById(R.id.lyt_display_versiculos);
        ScrollView scroll = reader.findViewById(R.id.lyt_read_bible_scroll);
        assertEquals(30, verses.getChildCount());
        // setup() itself moves the clock a few frames on, so 700 ms later is still before the scroll
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // Before the delayed scroll the view is still at the top while the reader holds verse 15
        // as its pending target.
        assertEquals(0, scroll.getScrollY());
        assertEquals(15, ReaderSettings.defaults.scrollToVerse);
        // Once the delay passes, the view scrolls to the top of the 15th row (index 14) and the
        // pending target goes back to 0, so a later opening of the reader doesn't jump.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(verses.getChildAt(14).getTop(), scroll.getScrollY());
        assertEquals(0, ReaderSettings.defaults.scrollToVerse);
    }

    @Test
    public void searchWithAnEmptyFieldOrNoMatchListsNothing() {
        AppData.startMain();
        // An empty field and a word with a quote and a percent sign both give an empty list
        // instead of rows.
        assertEquals(0, ((LinearLayout) search("").findViewById(R.id.lyt_search_results)).getChildCount());
        assertEquals(0, ((LinearLayout) search("l'uz%").findViewById(R.id.lyt_search_results)).getChildCount());
    }

    @Test
    public void aboutOpensTheWebsiteAndAMailToTheAuthor() {
        // Both labels show their string resources, and tapping them must send the same values on.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView website = activity.findViewById(R.id.lbl_about_website);
        TextView mail = activity.findViewById(R.id.lbl_about_email);
        assertEquals(activity.getString(R.string.app_website), website.getText().toString());
        assertEquals(activity.getString(R.string.app_author_email), mail.getText().toString());

        website.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.app_website)), view.getData());

        // The mail opens through a chooser wrapping a mailto SENDTO intent whose address is the
        // email resource, with a fixed subject and body.
        mail.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto", send.getData().getScheme());
        assertEquals(activity.getString(R.string.app_author_email), send.getData().getSchemeSpecificPart());
        assertEquals("A cerca de biblia DHH", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hola", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
