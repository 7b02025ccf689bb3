/*
 * Drives the settings screen from the drawer, changing the font through a list dialog, the
 * verse-number colour through a swatch picker, the size through a seek bar and the citation
 * position through a radio button. Each change updates the sample text and ReaderSettings.defaults
 * at once, but the preferences rows in config.db are written only when the screen is left through
 * home. The defaults are then overwritten with other values and the app restarted, so the reader
 * can only match the chosen style if the start reloads it from config.db.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bible.ui.ReaderSettings;

import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choicesAreSavedOnLeavingAndShapeTheReaderAfterRestart() {
        // Opens SettingsActivity by tapping the drawer entry titled "Configuración" on a freshly
        // started MainActivity.
        SettingsActivity screen = DrawerItem.open(AppData.startMain(), "Configuración", SettingsActivity.class);
        TextView name = screen.findViewById(R.id.lbl_config_font_name);
        TextView sample = screen.findViewById(R.id.lbl_config_sample_text);
        assertEquals("Fuente del sistema", name.getText().toString());

        screen.findViewById(R.id.btn_selecciona_font).performClick();
        ListView fonts = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The dialog opens with the saved font index 0 checked; tapping index 2 and then Cancel
        // leaves the system font.
        assertEquals(0, fonts.getCheckedItemPosition());
        fonts.performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Fuente del sistema", name.getText().toString());
        // OK with nothing tapped keeps the checked font, not the one tapped before Cancel
        screen.findViewById(R.id.btn_selecciona_font).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Fuente del sistema", name.getText().toString());
        // Tapping index 2 and then OK applies Enriqueta to both the name label and the sample.
        screen.findViewById(R.id.btn_selecciona_font).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enriqueta", name.getText().toString());
        Typeface enriqueta = Typeface.createFromAsset(screen.getAssets(), "fonts/Enriqueta-Regular.otf");
        assertEquals(enriqueta, sample.getTypeface());

        screen.findViewById(R.id.verseNumColor).performClick();
        ShadowLooper.idleMainLooper();
        // The colour picker is a DialogFragment tagged "color_dialog"; its swatches sit in a
        // GridLayout somewhere in the dialog window, found by findGrid.
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("color_dialog");
        GridLayout swatches = findGrid(picker.getDialog().getWindow().getDecorView());
        // Swatch 1 is blue_800, stored as colour index 2 and shown on the button and on the
        // sample's verse number.
        swatches.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        int blue = ContextCompat.getColor(screen, R.color.blue_800);
        assertEquals(blue, ((ColorDrawable) screen.findViewById(R.id.verseNumColor).getBackground()).getColor());
        // The OR forces the alpha byte to FF, so the span's colour is compared as an opaque value.
        assertEquals(blue | 0xFF000000, numberColor(sample.getText()));
        assertEquals(2, ReaderSettings.defaults.verseNumberColor);

        ((BubbleSeekBar) screen.findViewById(R.id.seek_config_font_size)).setProgress(22f);
        // Progress 22 is applied as 22 dp, converted to pixels for the current display.
        float size22 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, screen.getResources().getDisplayMetrics());
        assertEquals(size22, sample.getTextSize(), 0.01);
        // radCitaFin sets citation_position to 2, which puts the citation after the copied text.
        screen.findViewById(R.id.radCitaFin).performClick();

        // Leaving through home is what writes the preferences; reading_mode stays 0 because it was
        // never touched.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        SQLiteDatabase config = AppData.config();
        try (Cursor rows = config.rawQuery("SELECT group_concat(key || '=' || value_int) FROM preferences", null)) {
            rows.moveToFirst();
            assertEquals("reading_mode=0,reading_font_size=22,reading_font_index=2,reading_verse_num_font_color=2,citation_position=2",
                    rows.getString(0));
        }
        config.close();

        // Wrong values go into the static defaults so the restart must reload them from config.db;
        // copyFormat is filled from citation_position.
        ReaderSettings.defaults.fontSize = 15;
        ReaderSettings.defaults.fontIndex = 0;
        ReaderSettings.defaults.verseNumberColor = 1;
        MainActivity main = AppData.startMain();
        assertEquals(2, ReaderSettings.defaults.copyFormat);
        LinearLayout books = main.findViewById(R.id.lyt_bookslist);
        // The book buttons sit inside the rows of lyt_bookslist, so button 1 (Génesis) is looked
        // up within the first row.
        books.getChildAt(0).findViewById(1).performClick();
        ReadBibleActivity reader = Robolectric.buildActivity(ReadBibleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView verse = ((ViewGroup) reader.findViewById(R.id.lyt_display_versiculos)).getChildAt(0).findViewById(R.id.txt_verse_text);
        assertEquals(size22, verse.getTextSize(), 0.01);
        assertEquals(enriqueta, verse.getTypeface());
        assertEquals(blue | 0xFF000000, numberColor(verse.getText()));
    }

    /**
     * Colour of the first ForegroundColorSpan on the first character, where the verse number sits;
     * throws if there is none.
     */
    private static int numberColor(CharSequence text) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, 1, ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    /**
     * Depth-first search returning the first GridLayout in the tree, or null when there is none.
     */
    private static GridLayout findGrid(View view) {
        if (view instanceof GridLayout) {
            return (GridLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
