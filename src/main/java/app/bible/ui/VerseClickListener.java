/*
 * Handles a tap on a verse row in the reader, in two modes the activity may have on, and both can
 * act on one tap. With selectionActive set, the row toggles between the current marker color and
 * the plain reading color, and the row's ChapterPosition tag records which marker it holds. With
 * markedVersesActive set, the row joins or leaves activity.selectedVerses and is painted with the
 * selection color or its earlier color. Once that list empties, the mode ends and the extra
 * functions panel closes. A row background must be a ColorDrawable whenever one is set, since it
 * is cast to read its color.
 */
package app.bible.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

import java.util.ArrayList;
import java.util.Collections;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class VerseClickListener implements View.OnClickListener {

    public final ReadBibleActivity activity;
    public final int verseStart;
    public final int verseEnd;
    public final View view;

    public VerseClickListener(ReadBibleActivity activity, View view, int start, int end) {
        this.activity = activity;
        this.view = view;
        verseStart = start;
        verseEnd = end;
    }

    @Override
    public final void onClick(View v) {
        int firstVerse;
        int rangeEnd;
        int rangeMax;
        // Starts true and is cleared below when verseStart does not touch the current selection.
        boolean mainPanelOpened = true;
        // The tag's chapter field holds the row's marker index, with 0 meaning no marker.
        ChapterPosition position = (ChapterPosition) view.getTag();
        int mainColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.colorMainRead);
        int selectionColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.colorSelection);
        // Stays 0 for a row with no background, so unless mainColor is 0, such a row takes the
        // else branch and gets the main color.
        int reference = 0;
        if (activity.selectionActive) {
            if (view.getBackground() != null) {
                reference = ((ColorDrawable) view.getBackground()).getColor();
            }
            // A row in the plain reading color receives the marker, while any other color, an
            // existing marker included, reverts to plain.
            if (reference == mainColor) {
                // markerColor is stored in the tag as the 1-based marker index, so the color can
                // be restored later.
                view.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), activity.state.markerColors.get((activity.state.markerColor - 1))));
                position.chapter = activity.state.markerColor;
            } else {
                view.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorMainRead));
                position.chapter = 0;
            }
            view.setTag(position);
            view.invalidate();
        }
        if (activity.markedVersesActive) {
            ArrayList<Integer> selectionList = activity.selectedVerses;
            // Collections.min throws on an empty list, so markedVersesActive must only be true
            // while selectedVerses has an entry. The check further down clears the flag when the
            // list empties.
            int rangeStartMin = Collections.min(selectionList);
            int rangeStartMax = Collections.max(selectionList);
            rangeEnd = Collections.min(selectionList);
            rangeMax = Collections.max(selectionList);
            int nextVerse = rangeMax + 1;
            // Only verses touching the current selection can be toggled
            if (!(verseStart == nextVerse || verseStart == rangeEnd - 1 || verseStart == rangeEnd || verseStart == rangeMax)) {
                mainPanelOpened = false;
            }
            // verseEnd is 0 for a single-verse row. A two-verse row also passes when only its end
            // verse touches the selection.
            if ((verseEnd > 0 && (verseEnd == nextVerse || verseEnd == rangeEnd - 1 || verseEnd == rangeEnd || verseEnd == rangeMax)) || mainPanelOpened) {
                if (ReaderSettings.isDarkTheme(activity.getApplicationContext())) {
                    // In dark theme the baseline is the plain background, but it is replaced by
                    // the row's real color when one is set.
                    reference = ContextCompat.getColor(activity.getApplicationContext(), R.color.colorBackground);
                }
                if (view.getBackground() != null) {
                    reference = ((ColorDrawable) view.getBackground()).getColor();
                }
                // Any row not already in the selection color is added, and a row in the selection
                // color goes to the else branch and is removed.
                if (reference == mainColor || (reference != selectionColor)) {
                    view.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorSelection));
                    view.invalidate();
                    selectionList.add(verseStart);
                    if (verseEnd > 0) {
                        // Both numbers of a two-verse row are added, so removal below looks up
                        // both.
                        selectionList.add(verseEnd);
                    }
                } else {
                    // Restore the marker color of the verse, or the plain background
                    if (ReaderSettings.isDarkTheme(activity.getApplicationContext())) {
                        // rangeMax is reused from here on to hold the color to restore, not a
                        // verse number.
                        rangeMax = ContextCompat.getColor(activity.getApplicationContext(), R.color.colorBackground);
                    } else {
                        // With no marker, reference still holds the row's selection color, so the
                        // plain background is chosen at the next check. As a result, the marker
                        // lookup two lines down only runs when position.chapter is at least 1.
                        if (position.chapter > 0) {
                            reference = ContextCompat.getColor(activity.getApplicationContext(), activity.state.markerColors.get((position.chapter - 1)));
                        }
                        if (reference == selectionColor || reference == mainColor) {
                            rangeMax = ContextCompat.getColor(activity.getApplicationContext(), R.color.colorBackground);
                        } else {
                            rangeMax = ContextCompat.getColor(activity.getApplicationContext(), activity.state.markerColors.get((position.chapter - 1)));
                        }
                    }
                    view.setBackgroundColor(rangeMax);
                    view.invalidate();
                    // remove(int) removes by position, so the index is looked up first. A value of
                    // -1 means verseStart is absent, and nothing is removed.
                    firstVerse = selectionList.indexOf(verseStart);
                    if (firstVerse >= 0) {
                        selectionList.remove(firstVerse);
                    }
                    if (verseEnd > 0) {
                        // This relies on verseEnd being in the list, because an index of -1 would
                        // make remove throw.
                        selectionList.remove(selectionList.indexOf(verseEnd));
                    }
                }
                // Ending the mode here keeps the rule that min and max above never see an empty
                // list.
                if (selectionList.isEmpty()) {
                    activity.markedVersesActive = false;
                    ExpandableLayout lyt_other_functions = (ExpandableLayout) activity.findViewById(R.id.lyt_other_functions);
                    if (lyt_other_functions.isExpanded()) {
                        lyt_other_functions.setExpanded(false);
                    }
                }
            }
            // Runs on every tap in this mode, even when the verse was not adjacent and nothing
            // changed.
            activity.countSelectedVerses();
        }
    }
}
