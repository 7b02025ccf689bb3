/*
 * Shows the reader settings screen: it wires the font button, the verse-number color swatch and
 * the font-size seek bar to listeners, renders a styled sample passage, and saves the choices when
 * the screen closes. All state lives in readingSettings, the same object as
 * ReaderSettings.defaults, so edits made through it are visible wherever that object is read.
 * applySampleStyle redraws the preview from that object. finish reads the citation radio buttons,
 * stores every setting through BibleStore, then closes with a slide animation.
 */
package com.zendaro.biblia_latinoamerica;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xw.repo.BubbleSeekBar;

import app.bible.BibleStore;

import ui.ActivityHost;

import app.bible.ui.ReaderSettings;
import app.bible.ui.SettingsClickListener;
import app.bible.ui.ColorSelectedListener;

import actionbar.ActionBarHelper;

public class SettingsActivity extends ActivityHost {

    public static final int DEFAULT_MODE = 0;

    //- fields --------------------------------------------------------------------------
    public final ReaderSettings	readingSettings = ReaderSettings.defaults;
    public int 					pendingChoice = 0;


    //--------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBarHelper actionBar = getActionBarHelper();
        if (null != actionBar) {
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_settings));
        }

        Button fontButton = findViewById(R.id.btn_selecciona_font);
        // Both views share SettingsClickListener and are told apart only by the integer passed
        // along with this activity.
        fontButton.setOnClickListener(new SettingsClickListener(this, 0));

        View verseColorView = findViewById(R.id.verseNumColor);
        verseColorView.setOnClickListener(new SettingsClickListener(this, 1));

        TextView sampleText = findViewById(R.id.lbl_config_sample_text);
        final String sample = "<font color='red'><b>1</b></font> " + "En el principio, cuando Dios creó los cielos y la tierra." + "<br>"
                + "<font color='red'><b>2</b></font> " + "todo era confusión y no habia nada en la tierra. Las tinieblas cubrian los abismos mientras el espíritu de Dios aleteaba sobre la superficie de las aguas." + "<br>"
                + "<font color='red'><b>3</b></font> " + "Dijo Dios: «Haya luz» Y hubo luz." + "<br>"
                + "<font color='red'><b>4</b></font> " + "Dios vio que la luz era buena, y separó la luz de las tinieblas." + "<br>"
                + "<font color='red'><b>5</b></font> " + "Dios llamó a la luz «Día», y a las tinieblas «Noche». Atardeció y amaneció: fue el día Primero." + "<br>"
                + "<font color='red'><b>6</b></font> " + "Dios dijo: «Haya una bóveda en medio de las aguas, para que separe unas aguas de las otras.»";
        // This first render keeps the red verse numbers; applySampleStyle, called below, replaces
        // it with the chosen font, size and color.
        sampleText.setText(Html.fromHtml(sample));

        BubbleSeekBar fontSizeSeekBar = findViewById(R.id.seek_config_font_size);
        // The starting value is set before the listener is attached, so setting it cannot reach
        // that listener.
        fontSizeSeekBar.setProgress(this.readingSettings.fontSize);
        fontSizeSeekBar.setOnProgressChangedListener(new ColorSelectedListener(this, 0));

        applySampleStyle();

        RadioButton radIni = findViewById(R.id.radCitaInicio);
        RadioButton radFin = findViewById(R.id.radCitaFin);
        // copyFormat 1 checks the first radio button; any other value, including 2, checks the
        // second, matching the 1 or 2 that finish writes back.
        if (this.readingSettings.copyFormat == 1) {
            radIni.setChecked(true);
        } else {
            radFin.setChecked(true);
        }
    }

    public final void applySampleStyle() {
        TextView lblTextName = findViewById(R.id.lbl_config_font_name);
        // fontIndex indexes both fontNames and fontFiles, so it must be a valid index in both
        // lists.
        lblTextName.setText(this.readingSettings.fontNames.get(this.readingSettings.fontIndex));

        TextView lblSample = findViewById(R.id.lbl_config_sample_text);
        Typeface typeFace = Typeface.DEFAULT;
        // Index 0 keeps the system default typeface; any higher index loads the font file at that
        // index from the app assets.
        if (this.readingSettings.fontIndex > 0) {
            typeFace = Typeface.createFromAsset(this.getAssets(), this.readingSettings.fontFiles.get(this.readingSettings.fontIndex));
        }
        lblSample.setTypeface(typeFace);
        // The size is applied in density-independent pixels.
        lblSample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.readingSettings.fontSize);

        View verseNumColorView = findViewById(R.id.verseNumColor);
        // Stays transparent when verseNumberColor matches no entry, for example 0.
        int color = Color.TRANSPARENT;
        Context context = this.getApplicationContext();
        TypedArray demoColorsArray = context.getResources().obtainTypedArray(R.array.demo_colors);
        // the stored color index is 1-based
        for (int i = 0; i < demoColorsArray.length(); i++) {
            // e.g. verseNumberColor 3 matches i = 2, the third entry of demo_colors; the 1-based
            // ids are distinct, so at most one entry matches even though the loop does not stop
            // early.
            int valId = i + 1;
            if (valId == this.readingSettings.verseNumberColor) {
                color = demoColorsArray.getColor(i, 0);
            }
        }
        // Recycled only after the loop's last read.
        demoColorsArray.recycle();
        // The background is set only when the color differs from the value getSolidColor reports
        // for the view.
        if (color != verseNumColorView.getSolidColor()) {
            verseNumColorView.setBackgroundColor(color);
        }

        // Masking drops the alpha byte, so 0xFF3366CC becomes "#3366CC" and the transparent
        // default becomes "#000000".
        String hexColor = String.format("#%06X", (0xFFFFFF & color));
        final String sample = "<font color='red'><b>1</b></font> " + "En el principio, cuando Dios creó los cielos y la tierra." + "<br>"
                + "<font color='red'><b>2</b></font> " + "todo era confusión y no habia nada en la tierra. Las tinieblas cubrian los abismos mientras el espíritu de Dios aleteaba sobre la superficie de las aguas." + "<br>"
                + "<font color='red'><b>3</b></font> " + "Dijo Dios: «Haya luz» Y hubo luz." + "<br>"
                + "<font color='red'><b>4</b></font> " + "Dios vio que la luz era buena, y separó la luz de las tinieblas." + "<br>"
                + "<font color='red'><b>5</b></font> " + "Dios llamó a la luz «Día», y a las tinieblas «Noche». Atardeció y amaneció: fue el día Primero." + "<br>"
                + "<font color='red'><b>6</b></font> " + "Dios dijo: «Haya una bóveda en medio de las aguas, para que separe unas aguas de las otras.»";
        // Every red font tag is rewritten, so all six verse numbers take the chosen color.
        String demoText = sample.replace("<font color='red'>", String.format("<font color='%s'>", hexColor));
        lblSample.setText(Html.fromHtml(demoText));
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public final void finish() {
        // The radio buttons are read only here, so the citation choice is saved as 2 when the
        // second is checked and 1 otherwise.
        RadioButton radFin = findViewById(R.id.radCitaFin);
        this.readingSettings.copyFormat = 1;
        if (radFin.isChecked()) {
            this.readingSettings.copyFormat = 2;
        }

        BibleStore store = new BibleStore(this);

        // All values are written before super.finish; reading_mode is written as 0 on every close.
        store.setPreference("reading_mode", 0);
        // The size is cast to int before it is stored.
        store.setPreference("reading_font_size", (int) this.readingSettings.fontSize);
        store.setPreference("reading_font_index", this.readingSettings.fontIndex);
        // verseNumberColor holds the 1-based verse-number color index used in applySampleStyle.
        store.setPreference("reading_verse_num_font_color", this.readingSettings.verseNumberColor);
        store.setPreference("citation_position", this.readingSettings.copyFormat);

        super.finish();
        // Called right after finish so that closing this screen uses these slide animations.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes through finish, so the settings are saved here as well.
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
