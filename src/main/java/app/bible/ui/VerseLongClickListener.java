/*
 * Toggles the selection of one verse on long click, using the view's background colour to tell
 * whether it is selected now. Selecting adds the verse id, and the paired id when above 0, to the
 * activity's selectedVerses list and sets markedVersesActive; deselecting removes them and clears
 * the flag once the list is empty. While another verse is selected a toast is shown instead, so
 * the selection holds one verse and its pair at a time. Nothing happens while selectionActive is
 * set by the marker panel.
 */
package app.bible.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

import app.ui.compat.ColorResources;
import net.cachapa.expandablelayout.ExpandableLayout;

// Selects or deselects a verse (together with its paired verse) on long click.
public final class VerseLongClickListener implements View.OnLongClickListener {
    /**
     * The fourth argument is the paired verse id; a value of 0 or below means there is no pair.
     */
    public VerseLongClickListener(ReadBibleActivity activity, View targetView, int versicleId, int pairedVerseId) {
        this.activity = activity;
        this.verseView = targetView;
        this.verseId = versicleId;
        this.pairedVerseId = pairedVerseId;
    }

    /**
     * The view whose background is changed is the one given at construction, not the view passed
     * to onLongClick.
     */
    public final ReadBibleActivity activity;
    public final View verseView;
    public final int verseId;
    public final int pairedVerseId;

    @Override
    public final boolean onLongClick(View p1) {
        ReadBibleActivity readActivity = this.activity;
        int plainColor;
        if (readActivity.selectionActive) {
            // Returning false leaves the long click unconsumed, so nothing else in this method
            // runs.
            return false;
        } else {
            ExpandableLayout expandReadTools = (ExpandableLayout) readActivity.findViewById(R.id.lyt_read_tools);
            MenuItem item2 = readActivity.menu.findItem(R.id.nav_show_toolbar_reading);
            // The base colour is colorBackground, or colorBlack in dark theme; a background set on
            // the view replaces it, and that background is cast to ColorDrawable.
            int currentColor = ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorBackground);
            android.content.Context context = readActivity.getApplicationContext();
            if (ReaderSettings.isDarkTheme(context)) {
                currentColor = ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorBlack);
            }
            android.view.View verseView = this.verseView;
            if (verseView.getBackground() != null) {
                android.graphics.drawable.ColorDrawable colorDrawable = (android.graphics.drawable.ColorDrawable) verseView.getBackground();
                currentColor = colorDrawable.getColor();
            }
            // A raw list shared with the activity; the int ids are boxed to Integer when added.
            java.util.ArrayList selVerses = readActivity.selectedVerses;
            int versicleId = this.verseId;
            // Enters when the verse is selected, that is when its colour is colorSelection.
            if (currentColor == ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorSelection)) {
                if (ReaderSettings.isDarkTheme(context)) {
                    plainColor = ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorBlack);
                } else {
                    plainColor = ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorBackground);
                }
                verseView.setBackgroundColor(plainColor);
                verseView.invalidate();
                // indexOf boxes the id to Integer and searches by value, while remove(int) then
                // removes by position.
                int indexOf = selVerses.indexOf(versicleId);
                // A verse not in the list (-1) is skipped.
                if (indexOf >= 0) {
                    selVerses.remove(indexOf);
                    if (pairedVerseId > 0) {
                        selVerses.remove(selVerses.indexOf(pairedVerseId));
                    }
                }
                // An empty list clears markedVersesActive, so the next long click can start a new
                // selection.
                if (selVerses.isEmpty()) {
                    readActivity.markedVersesActive = false;
                }
            } else {
                if (!readActivity.markedVersesActive) {
                    // When they are collapsed, the reading tools are opened through the same path
                    // as the menu item.
                    if (!expandReadTools.isExpanded()) {
                        // Opens the tools through the activity's own menu handling, the same path
                        // as tapping that menu item.
                        readActivity.onOptionsItemSelected(item2);
                    }
                    verseView.setBackgroundColor(ColorResources.getColor2(readActivity.getApplicationContext(), R.color.colorSelection));
                    verseView.invalidate();
                    selVerses.add(versicleId);
                    if (pairedVerseId > 0) {
                        selVerses.add(pairedVerseId);
                    }
                    readActivity.markedVersesActive = true;
                } else {
                    // markedVersesActive is already set, so a second, different verse is refused.
                    Toast.makeText(readActivity.getApplicationContext(), R.string.msg_no_contiguous_versicles, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after both the select and deselect paths, and returning true consumes the long
            // click.
            readActivity.updateToolsLayout();
            return true;
        }
    }
}
