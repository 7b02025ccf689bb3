/*
 * Reacts to two kinds of input on the settings screen: a pick in the color picker and a move of
 * the font size bar. Both write the choice into the activity's readingSettings. A color pick also
 * repaints the swatch and the verse numbers of a fixed sample passage at once. The stored palette
 * position is what SettingsClickListener reads back to preselect the color the next time the
 * picker opens.
 */
package app.bible.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.widget.TextView;

import com.xw.repo.BubbleSeekBar;
import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.SettingsActivity;

import colorpicker.OnColorSelectedListener;

/**
 * Applies a color picked in settings to the preview swatch and the sample text, and records its
 * palette position. As the font size bar's listener it applies the chosen size to the sample.
 */
public final class ColorSelectedListener implements OnColorSelectedListener, BubbleSeekBar.OnProgressChangedListener {

    public final SettingsActivity activity;

    public ColorSelectedListener(SettingsActivity activity, int when) {
        switch (when) {
            default:
                this.activity = activity;
                return;
            case 1:
                this.activity = activity;
        }
    }

    @Override
    public final void onColorSelected(int color) {
        activity.findViewById(R.id.verseNumColor).setBackgroundColor(color);
        final String sampleText = "<font color='red'><b>1</b></font> En el principio, cuando Dios creó los cielos y la tierra.<br><font color='red'><b>2</b></font> todo era confusión y no habia nada en la tierra. Las tinieblas cubrian los abismos mientras el espíritu de Dios aleteaba sobre la superficie de las aguas.<br><font color='red'><b>3</b></font> Dijo Dios: «Haya luz» Y hubo luz.<br><font color='red'><b>4</b></font> Dios vio que la luz era buena, y separó la luz de las tinieblas.<br><font color='red'><b>5</b></font> Dios llamó a la luz «Día», y a las tinieblas «Noche». Atardeció y amaneció: fue el día Primero.<br><font color='red'><b>6</b></font> Dios dijo: «Haya una bóveda en medio de las aguas, para que separe unas aguas de las otras.»";
        // Masks off the alpha byte so the format always yields six hex digits, e.g. 0xFF3366CC
        // becomes "#3366CC".
        String hex = String.format("#%06X", 0xFFFFFF & color);
        // Every verse number in the sample is wrapped in the same red font tag, so one replace
        // recolors all six numbers.
        String sampleText2 = sampleText.replace("<font color='red'>", "<font color='" + hex + "'>");
        TextView sample = (TextView) activity.findViewById(R.id.lbl_config_sample_text);
        sample.setText(Html.fromHtml(sampleText2));

        Context context = activity.getApplicationContext();
        // Stays 0 when the picked color matches no palette entry, and SettingsClickListener treats
        // 0 as the first entry.
        int verseNumberColor = 0;
        final TypedArray ta = context.getResources().obtainTypedArray(R.array.demo_colors);
        // Store the 1-based position of the chosen color in the palette
        for (int i = 0; i < ta.length(); i++) {
            int cl = ta.getColor(i, 0);
            if(cl == color){
                // The loop does not break, so if the palette held a color twice, the later
                // position would be stored.
                verseNumberColor = i+1;
            }
        }
        // Releases the TypedArray, so it must come after the last getColor call.
        ta.recycle();
        activity.readingSettings.verseNumberColor = verseNumberColor;
    }

    @Override
    public final void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // The bar's integer progress is stored unchanged as the font size before the sample is
        // restyled.
        activity.readingSettings.fontSize = progress;
        activity.applySampleStyle();
    }
}
