/*
 * Handles two settings buttons, chosen by `which`. Value 0 opens a single-choice font dialog, and
 * any other value opens the color picker for verse numbers. Each dialog is preselected from the
 * current readingSettings. Results come back through FontChoiceListener and ColorSelectedListener,
 * which write the choice into readingSettings.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.SettingsActivity;

import colorpicker.ColorPickerDialog;
import colorpicker.OnColorSelectedListener;

public final class SettingsClickListener implements View.OnClickListener {

    public final int which;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.which) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.msg_choose_font));
                // Copies the font names into an array because setSingleChoiceItems takes an array,
                // not a list.
                String[] fontNames = new String[activity.readingSettings.fontNames.size()];
                for (int i = 0; i < activity.readingSettings.fontNames.size(); i++) {
                    fontNames[i] = activity.readingSettings.fontNames.get(i);
                }
                // fontIndex holds the index of the chosen font, as written by FontChoiceListener.
                int checkedItem = activity.readingSettings.fontIndex;
                // Seeding pendingChoice here makes OK without a tap re-apply the current font.
                activity.pendingChoice = checkedItem;
                // Single choice list of fonts
                // Tapping an item only records the choice, and OK applies it. Cancel has no
                // listener, so the pending choice is dropped.
                builder.setSingleChoiceItems(fontNames, checkedItem, new FontChoiceListener(activity, 0));
                // The positive listener is built with 1, so FontChoiceListener takes its apply
                // branch.
                builder.setPositiveButton("OK", new FontChoiceListener(activity, 1));
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
                return;
            default:
                // 0 means no match, because getResourceId also returns its default of 0 for an
                // entry that is not a resource reference.
                int selectedColor = 0;
                final int[] demoColors;
                final TypedArray ta = activity.getApplicationContext().getResources().obtainTypedArray(R.array.demo_colors);
                // verseNumberColor is the 1-based palette position written by ColorSelectedListener.
                // For example, verseNumberColor 3 picks entry 2. A value of 0 or one out of range falls back
                // to the first entry below.
                for (int i = 0; i < ta.length(); i++) {
                    if (i+1 == activity.readingSettings.verseNumberColor) {
                        // This is a color resource id, turned into an ARGB value after the
                        // fallback below.
                        selectedColor = ta.getResourceId(i, 0);
                    }
                }
                // The picker receives the palette as resolved color ints, in the same order as the
                // positions ColorSelectedListener stores.
                demoColors = activity.getApplicationContext().getResources().getIntArray(R.array.demo_colors);
                if (selectedColor == 0) {
                    selectedColor = ta.getResourceId(0, 0);
                }
                ta.recycle();
                // Resolves the resource id against the application context, giving the ARGB value
                // the picker compares with its swatches.
                selectedColor = ContextCompat.getColor(activity.getApplicationContext(), selectedColor);
                Bundle args = new Bundle();
                args.putIntArray("colors", demoColors);
                args.putInt("selected_color", selectedColor);
                args.putInt("origina_selected_color", selectedColor);
                // The picker closes as soon as a color is chosen, with no confirm step.
                args.putBoolean("should_dismiss_on_color_selected", true);
                args.putCharSequence("title", "Seleccione color");
                args.putCharSequence("negative_button_text", "Cancelar");
                // Lays out the swatches four per row.
                args.putInt("fixed_column_count", 4);

                // The constructor argument 1 does not change how ColorSelectedListener behaves.
                final OnColorSelectedListener callback = new ColorSelectedListener(activity, 1);

                ColorPickerDialog fragment = new ColorPickerDialog();
                fragment.setArguments(args);
                fragment.listener = callback;
                // The tag names this dialog in the framework FragmentManager.
                fragment.show(activity.getFragmentManager(), "color_dialog");
        }
    }
}
