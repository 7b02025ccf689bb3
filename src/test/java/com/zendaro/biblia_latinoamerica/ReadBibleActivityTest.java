/*
 * Drives the reading screen the way a user reaches it and checks what it shows and stores: verse
 * rendering from the saved style, chapter navigation, verse selection, copy and share, favourites,
 * bookmarks and colour markers. Every test goes through open(), which edits config.db, restarts
 * MainActivity, adds verse rows to latinoamerica.db, taps a book button and builds
 * ReadBibleActivity from the intent that tap started. The result is kept in the reader field,
 * which every view helper reads, so those helpers only work after open(). Stored rows are read
 * back from config.db through rows(), and on-screen state through view colours, drawables,
 * snackbars, toasts and the clipboard.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bible.ui.ReaderSettings;


import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The reading screen as a user reaches it: a book button of MainActivity, then taps. */
@RunWith(RobolectricTestRunner.class)
public class ReadBibleActivityTest {

    /**
     * Expected copy output for verses 2 and 3 of Génesis 1, each followed by a newline because
     * copied verse texts are joined that way; the unaccented spellings must match the database
     * text exactly.
     */
    private static final String VERSE_2 = "todo era confusión y no habia nada en la tierra. Las tinieblas cubrian los abismos"
            + " mientras el espíritu de Dios aleteaba sobre la superficie de las aguas.\n";
    private static final String VERSE_3 = "Dijo Dios: «Haya luz» Y hubo luz.\n";

    /**
     * Set by open(); null until then, so every helper below needs a prior open().
     */
    private ReadBibleActivity reader;

    /**
     * ReaderSettings.defaults is one static object shared by every activity. Resetting its
     * bookmarks, pending scroll target and marker colour keeps one test's leftovers from changing
     * the next test's start, for example a scroll target left by a search.
     */
    @Before
    public void freshData() {
        AppData.startMain();
        ReaderSettings.defaults.bookmarks.clear();
        ReaderSettings.defaults.scrollToVerse = 0;
        ReaderSettings.defaults.markerColor = 1;
    }

    /**
     * Runs the SQL on config.db, starts the app again, adds the verse rows (after the start, which
     * extracts latinoamerica.db anew here) and taps the book button with that id.
     */
    private ReadBibleActivity open(int bookButton, String verseRows, String... configSql) {
        // The config SQL runs and the handle is closed before the restart, so the start reads the
        // changed preferences and markers.
        try (SQLiteDatabase db = AppData.config()) {
            for (String sql : configSql) {
                db.execSQL(sql);
            }
        }
        MainActivity main = AppData.startMain();
        // A null verseRows adds nothing and leaves the stock chapter as extracted.
        if (verseRows != null) {
            try (SQLiteDatabase bible = AppData.bible()) {
                // verseRows is a literal VALUES list pasted into the statement, e.g. "(1, 1, 7, 8,
                // 'Hizo Dios la bóveda.')" adds verse 7 joined with verse 8, which the reader
                // shows as "7-8".
                bible.execSQL("INSERT INTO verses (book_id, chapter, verse, verse_alt, text) VALUES " + verseRows);
            }
        }
        // Book buttons carry the book's id as their view id, so 1 is Génesis and 3 is Levítico;
        // the tap only records an intent, and the reader is then built from it with setup(), which
        // runs create, start and resume.
        main.findViewById(bookButton).performClick();
        reader = Robolectric.buildActivity(ReadBibleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return reader;
    }

    /**
     * Zero-based child of the verse list, so verse(1) is verse 2 of the chapter as long as no
     * joined verse comes earlier.
     */
    private View verse(int index) {
        return ((LinearLayout) reader.findViewById(R.id.lyt_display_versiculos)).getChildAt(index);
    }

    /**
     * Assumes each verse row has a ColorDrawable background; the tests tell plain, selected and
     * marker rows apart by this colour.
     */
    private int background(int index) {
        return ((ColorDrawable) verse(index).getBackground()).getColor();
    }

    private int color(int id) {
        return ContextCompat.getColor(reader, id);
    }

    private boolean expanded(int id) {
        return ((ExpandableLayout) reader.findViewById(id)).isExpanded();
    }

    private String title() {
        return reader.getActionBar().getTitle().toString();
    }

    /**
     * Idling the main looper lets work posted by the click, such as panel toggles and snackbars,
     * finish before the next assertion.
     */
    private void click(int id) {
        reader.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses a button of the newest AlertDialog and lets its handlers run.
     */
    private void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Calls the options handler directly with the item from the reader's own menu, without going
     * through the action bar.
     */
    private void menu(int id) {
        reader.onOptionsItemSelected(reader.menu.findItem(id));
    }

    /**
     * The current chapter is read back from the text of the chapter selector button.
     */
    private int chapter() {
        return Integer.parseInt(((Button) reader.findViewById(R.id.sel_chapter)).getText().toString());
    }

    /**
     * Reads which drawable resource the ImageButton currently shows, via Robolectric's record of
     * where the drawable was created from.
     */
    private int resId(int imageButton) {
        return shadowOf(((ImageButton) reader.findViewById(imageButton)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The newest snackbar is added as the last child of the content view, so that child is taken;
     * with no snackbar shown the lookup of snackbar_text fails.
     */
    private String snackbar() {
        ViewGroup content = reader.findViewById(android.R.id.content);
        View bar = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /**
     * Text of the first item of the primary clip; throws if nothing was copied.
     */
    private String clipboard() {
        ClipboardManager clipboard = reader.getSystemService(ClipboardManager.class);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Flattens a query on config.db into one string: columns joined by "|" and each row ended with
     * ";". Two rows of (1, 1) give "1|1;1|1;", no rows give "", and a SQL NULL appears as "null".
     */
    private static String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        try (SQLiteDatabase db = AppData.config(); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rows.append(i > 0 ? "|" : "").append(c.getString(i));
                }
                rows.append(';');
            }
        }
        return rows.toString();
    }

    /** The process's open files that are this test's named database (not those of earlier tests). */
    private long openFiles(String database) throws IOException {
        Path file = reader.getDatabasePath(database).toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    /**
     * Walks the chapter grid row by row and counts only VISIBLE buttons, so hidden fillers in a
     * short last row are left out.
     */
    private int visibleGridButtons() {
        LinearLayout grid = reader.findViewById(R.id.layoutHolder);
        int buttons = 0;
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int b = 0; b < row.getChildCount(); b++) {
                buttons += row.getChildAt(b).getVisibility() == View.VISIBLE ? 1 : 0;
            }
        }
        return buttons;
    }

    @Test
    public void bookButtonOpensChapterOneInTheSettingsStyle() {
        // The extra row gives chapter 1 a joined verse 7-8; the three updates set font size 22,
        // font index 2 and verse-number colour index 3 before the start reads them.
        open(1, "(1, 1, 7, 8, 'Hizo Dios la bóveda.')",
                "UPDATE preferences SET value_int = 22 WHERE key = 'reading_font_size'",
                "UPDATE preferences SET value_int = 2 WHERE key = 'reading_font_index'",
                "UPDATE preferences SET value_int = 3 WHERE key = 'reading_verse_num_font_color'");

        assertEquals("Génesis", title());
        assertEquals(1, chapter());
        // Six stock verses of Génesis 1 plus the inserted 7-8 row make seven rows.
        assertEquals(7, ((ViewGroup) reader.findViewById(R.id.lyt_display_versiculos)).getChildCount());
        TextView first = verse(0).findViewById(R.id.txt_verse_text);
        Spanned text = (Spanned) first.getText();
        assertEquals("1 En el principio, cuando Dios creó los cielos y la tierra.", text.toString());
        // The verse number "1" is bold and green_500, which colour index 3 selects; the empty span
        // lookup at offset 2 shows neither style reaches the verse text.
        assertEquals(Typeface.BOLD, text.getSpans(0, 1, StyleSpan.class)[0].getStyle());
        assertEquals(color(R.color.green_500), text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(0, text.getSpans(2, 3, StyleSpan.class).length);
        assertTrue(((TextView) verse(6).findViewById(R.id.txt_verse_text)).getText().toString().startsWith("7-8 Hizo"));
        // Size 22 is applied as density-independent units, so the pixel size is 22 times the
        // screen density.
        assertEquals(22 * reader.getResources().getDisplayMetrics().density, first.getTextSize(), 0.01);
        // Font index 2 selects the Enriqueta asset font.
        assertEquals(Typeface.createFromAsset(reader.getAssets(), "fonts/Enriqueta-Regular.otf"), first.getTypeface());

        // Génesis has 50 chapters in rows of five, so 50 visible buttons in 10 rows.
        assertEquals(50, visibleGridButtons());
        assertEquals(10, ((ViewGroup) reader.findViewById(R.id.layoutHolder)).getChildCount());
    }

    @Test
    public void chapterGridOfAnUnevenBookKeepsFiveColumnsWithHiddenFillers() {
        // Levítico has 27 chapters: 27 / 5 rounds up to 6 rows, and the last row still holds 5
        // buttons, of which 3 are hidden fillers, leaving 27 visible.
        open(3, null);
        assertEquals("Levítico", title());
        ViewGroup grid = reader.findViewById(R.id.layoutHolder);
        assertEquals(6, grid.getChildCount());
        assertEquals(5, ((ViewGroup) grid.getChildAt(5)).getChildCount());
        assertEquals(27, visibleGridButtons());
    }

    @Test
    public void chapterNavigationStopsAtOneAndAtTheChapterCount() throws IOException {
        open(1, null);
        // Handle counts taken after the start are the baseline that the moves below must not
        // exceed.
        long bibleFiles = openFiles("latinoamerica.db");
        long configFiles = openFiles("config.db");
        assertFalse(expanded(R.id.lyt_read_chapter_select));
        click(R.id.sel_chapter);
        assertTrue(expanded(R.id.lyt_read_chapter_select));
        click(R.id.sel_chapter);
        assertFalse(expanded(R.id.lyt_read_chapter_select));

        // Going back from chapter 1 stays on 1; the button and the menu item share this lower
        // bound.
        click(R.id.btn_previous_chapter);
        assertEquals(1, chapter());
        click(R.id.btn_next_chapter);
        assertEquals(2, chapter());
        menu(R.id.nav_prev_chapter);
        menu(R.id.nav_prev_chapter);
        assertEquals(1, chapter());
        click(R.id.sel_chapter);
        // Chapter buttons in the grid use the chapter number as their view id; choosing one also
        // collapses the selector.
        reader.findViewById(R.id.layoutHolder).findViewById(49).performClick();
        assertFalse(expanded(R.id.lyt_read_chapter_select));
        assertEquals(49, chapter());
        menu(R.id.nav_next_chapter);
        assertEquals(50, chapter());
        // Both the button and the menu item stop at 50, Génesis' last chapter.
        click(R.id.btn_next_chapter);
        menu(R.id.nav_next_chapter);
        assertEquals(50, chapter());
        click(R.id.btn_previous_chapter);
        assertEquals(49, chapter());
        // The collector may close a handle the start left open; the moves must leave none more.
        assertTrue("latinoamerica.db handles grew", openFiles("latinoamerica.db") <= bibleFiles);
        assertTrue("config.db handles grew", openFiles("config.db") <= configFiles);

        // Hiding the toolbar collapses the tools, swaps the icon to ic_pocket, shows the prev and
        // next menu items and adds the chapter number to the title; showing it again reverses all
        // four.
        MenuItem tools = reader.menu.findItem(R.id.nav_show_toolbar_reading);
        menu(R.id.nav_show_toolbar_reading);
        assertFalse(expanded(R.id.lyt_read_tools));
        assertEquals(R.drawable.ic_pocket, shadowOf(tools.getIcon()).getCreatedFromResId());
        assertTrue(reader.menu.findItem(R.id.nav_prev_chapter).isVisible());
        assertTrue(reader.menu.findItem(R.id.nav_next_chapter).isVisible());
        assertEquals("Génesis 49", title());
        menu(R.id.nav_next_chapter);
        assertEquals("Génesis 50", title());
        menu(R.id.nav_show_toolbar_reading);
        assertTrue(expanded(R.id.lyt_read_tools));
        assertEquals(R.drawable.ic_pocket_up, shadowOf(tools.getIcon()).getCreatedFromResId());
        assertFalse(reader.menu.findItem(R.id.nav_prev_chapter).isVisible());
        assertFalse(reader.menu.findItem(R.id.nav_next_chapter).isVisible());
        assertEquals("Génesis", title());
    }

    @Test
    public void longPressSelectsTapsExtendOnlyTouchingVersesAndBackClearsFirst() {
        // Verse 5 already carries a marker of colour 2, so its row (index 4) starts with marker2.
        open(1, null, "INSERT INTO markers (book_id, chapter, verse, color, date) VALUES (1, 1, 5, 2, '20240101000000')");
        int plain = color(R.color.colorMainRead);
        int selected = color(R.color.colorSelection);
        int marker2 = color(R.color.marker2);
        assertEquals(marker2, background(4));
        // This collapses the tools panel, so the later long press is seen reopening it.
        menu(R.id.nav_show_toolbar_reading);

        // A second long press on the same verse undoes the first: the row falls back to
        // colorBackground and nothing stays selected.
        assertTrue(verse(1).performLongClick());
        assertTrue(verse(1).performLongClick());
        assertEquals(color(R.color.colorBackground), background(1));
        assertTrue(reader.selectedVerses.isEmpty());
        assertFalse(expanded(R.id.lyt_other_functions));
        assertTrue(verse(1).performLongClick());
        assertTrue(expanded(R.id.lyt_read_tools));
        assertTrue(expanded(R.id.lyt_other_functions));
        assertEquals(selected, background(1));
        // Verse 5 doesn't touch the selection (only verse 2), so the tap changes nothing.
        verse(4).performClick();
        assertEquals(marker2, background(4));
        // Taps on verses 3, 4 and then 5 each touch the selection's end and extend it one by one.
        verse(2).performClick();
        verse(3).performClick();
        verse(4).performClick();
        assertEquals(selected, background(4));
        // Tapping the selection's last verse removes it, and its marker colour returns.
        verse(4).performClick();
        assertEquals(marker2, background(4));
        // Verse 1 touches the start of the range, so the selection also grows at the front.
        verse(0).performClick();
        assertEquals(selected, background(0));
        assertEquals(selected, background(3));

        // A long press elsewhere while a selection exists is refused with this toast.
        verse(5).performLongClick();
        assertEquals("Solo puede seleccionar versículos seguidos", ShadowToast.getTextOfLatestToast());

        // The first back only clears the selection and panel; the second one closes the screen.
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        assertEquals(plain, background(1));
        assertEquals(marker2, background(4));
        assertFalse(expanded(R.id.lyt_other_functions));
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void copyAndShareTheSelectedRangeWithTheCitationFirstOrLast() {
        // Copy with nothing selected shows a toast and copies nothing.
        open(1, null);
        click(R.id.btn_read_copy);
        assertEquals("No hay versículos seleccionados", ShadowToast.getTextOfLatestToast());

        verse(1).performLongClick();
        verse(2).performClick();
        click(R.id.btn_read_copy);
        // With the default citation position the citation comes first, e.g. "Génesis 1, 2-3" then
        // one text line per verse; copying also clears the selection.
        assertEquals("Génesis 1, 2-3\n" + VERSE_2 + VERSE_3, clipboard());
        assertTrue(reader.selectedVerses.isEmpty());

        // citation_position 2 puts the citation after the texts, with no newline after it.
        open(1, null, "UPDATE preferences SET value_int = 2 WHERE key = 'citation_position'");
        verse(1).performLongClick();
        verse(2).performClick();
        click(R.id.btn_read_share);
        // Share wraps an ACTION_SEND intent carrying the text inside a chooser intent.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(VERSE_2 + VERSE_3 + "Génesis 1, 2-3", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void joinedVerseIsSelectedAndCitedAsItsRange() {
        // Long-pressing the joined 7-8 row and tapping verse 6 gives a range whose end is the
        // joined verse's verse_alt, so it is cited as 6-8; verse 5 is skipped because it doesn't
        // touch the selection.
        open(1, "(1, 1, 7, 8, 'Hizo Dios la bóveda.')");
        verse(6).performLongClick();
        verse(4).performClick();
        assertEquals(color(R.color.colorMainRead), background(4));
        verse(5).performClick();
        click(R.id.btn_read_copy);
        assertEquals("Génesis 1, 6-8\nDios dijo: «Haya una bóveda en medio de las aguas, para que separe unas aguas de las"
                + " otras.»\nHizo Dios la bóveda.\n", clipboard());
    }

    @Test
    public void favouriteDialogStoresTheRangeWithOrWithoutAName() {
        // The first favourite gets the name "Luz"; the second is saved with the name left empty
        // and a one-verse title like "Génesis 1, 4" with equal start and end.
        open(1, null);
        verse(1).performLongClick();
        verse(2).performClick();
        click(R.id.btn_read_favorite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_favorite_name)).setText("Luz");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Agregado a favoritos", snackbar());
        assertTrue(reader.selectedVerses.isEmpty());

        verse(3).performLongClick();
        click(R.id.btn_read_favorite);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // date + 0 turns the stored date into a number, and its length 14 checks a fourteen-digit
        // value without depending on the time of the run.
        assertEquals("Luz|Génesis 1, 2-3|1|1|2|3|14;|Génesis 1, 4|1|1|4|4|14;",
                rows("SELECT name, title, book_id, chapter, verse_start, verse_end, length(date + 0) FROM favorites ORDER BY id"));
    }

    @Test
    public void bookmarkButtonAddsThenAsksBeforeDeleting() {
        // The border icon means the chapter has no bookmark; the first tap adds the (book,
        // chapter) row without asking.
        open(1, null);
        assertEquals(R.drawable.ic_bookmark_border, resId(R.id.imgBookMark));
        click(R.id.imgBookMark);
        assertEquals("1|1;", rows("SELECT book_id, chapter FROM bookmarks"));
        assertEquals(R.drawable.ic_bookmark, resId(R.id.imgBookMark));
        assertEquals("Marcador agregado", snackbar());

        // When a bookmark exists, a tap asks first: Cancel keeps the row and the filled icon, OK
        // deletes both.
        click(R.id.imgBookMark);
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1|1;", rows("SELECT book_id, chapter FROM bookmarks"));
        assertEquals(R.drawable.ic_bookmark, resId(R.id.imgBookMark));

        click(R.id.imgBookMark);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", rows("SELECT book_id, chapter FROM bookmarks"));
        assertEquals(R.drawable.ic_bookmark_border, resId(R.id.imgBookMark));
    }

    @Test
    public void markersAreColouredSavedAndShownAgain() {
        // Verses 5 and 6 start with markers of colour 1.
        open(1, null, "INSERT INTO markers (book_id, chapter, verse, color, date) VALUES (1, 1, 5, 1, '20240101000000'),"
                + " (1, 1, 6, 1, '20240101000000')");
        int plain = color(R.color.colorMainRead);
        int marker3 = color(R.color.marker3);
        click(R.id.imgMarker);
        assertTrue(expanded(R.id.lyt_read_colormarkers));
        // Choosing marker3 swaps its icon to ic_marker_alt to show the current colour.
        click(R.id.img_marker3);
        assertEquals(R.drawable.ic_marker_alt, resId(R.id.img_marker3));
        // A tap on a plain verse paints the current colour and a tap on a marked verse clears it.
        // Index 1 ends marker3, index 3 is painted then cleared, index 4 (verse 5) loses its
        // colour-1 marker, and index 5 (verse 6) is cleared then painted marker3.
        for (int index : new int[] {1, 3, 3, 4, 5, 5}) {
            verse(index).performClick();
        }
        assertEquals(marker3, background(1));
        assertEquals(plain, background(3));
        assertEquals(plain, background(4));
        assertEquals(marker3, background(5));
        // Closing the panel saves the colours: verse 5's row is deleted, verse 6's becomes colour
        // 3 and verse 2 is added.
        click(R.id.imgMarker);
        assertFalse(expanded(R.id.lyt_read_colormarkers));
        assertEquals("Resaltados guardados", snackbar());
        assertEquals("2|3;6|3;", rows("SELECT verse, color FROM markers ORDER BY verse"));

        // Leaving and coming back reloads the markers from config.db rather than keeping on-screen
        // colours.
        click(R.id.btn_next_chapter);
        click(R.id.btn_previous_chapter);
        assertEquals(marker3, background(1));
        assertEquals(plain, background(4));
        assertEquals(marker3, background(5));
    }

    @Test
    public void leavingTheChapterWithTheMarkerPanelOpenDropsTheColours() {
        // With the marker panel open a long press isn't consumed, and a tap paints the default
        // marker colour 1 set in freshData.
        open(1, null);
        click(R.id.imgMarker);
        assertFalse(verse(0).performLongClick());
        verse(0).performClick();
        assertEquals(color(R.color.marker1), background(0));
        // Changing chapter with the panel open closes it and drops the unsaved colours, with a
        // snackbar saying so.
        click(R.id.btn_next_chapter);
        assertFalse(expanded(R.id.lyt_read_colormarkers));
        assertEquals("Los resaltados no se guardaron", snackbar());
        // Choosing a chapter from the grid does the same; back on chapter 1 the earlier tap left
        // no colour.
        click(R.id.imgMarker);
        click(R.id.sel_chapter);
        reader.findViewById(R.id.layoutHolder).findViewById(1).performClick();
        assertFalse(expanded(R.id.lyt_read_colormarkers));
        assertEquals(color(R.color.colorMainRead), background(0));
        // The previous-chapter button drops them too, so no marker row was ever written.
        click(R.id.btn_next_chapter);
        click(R.id.imgMarker);
        click(R.id.btn_previous_chapter);
        assertFalse(expanded(R.id.lyt_read_colormarkers));
        assertEquals("", rows("SELECT verse FROM markers"));
    }
}
