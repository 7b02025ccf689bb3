package app.bible.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.YearGridAdapter;
import com.zendaro.biblia_latinoamerica.BookmarksActivity;
import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

import java.util.Calendar;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Listener genérico para varios elementos del lector.
 * kind=0 → navegación a capítulo en BookmarksActivity (índice = posición)
 * kind=1 → selector de capítulo en ReadBibleActivity (índice = chapterNumber)
 * otro   → selección en el calendario de com.google.android.material.datepicker
 */
public final class ReaderClickListener implements View.OnClickListener {

	public final Object target;
	public final int    index;
	public final int    kind;

	/**
	 * target's type must match kind: BookmarksActivity for 0, ReadBibleActivity for 1, and the
	 * datepicker YearGridAdapter otherwise. A mismatch throws ClassCastException on click.
	 */
	public ReaderClickListener(int index, int kind, Object target) {
		this.kind   = kind;
		this.target = target;
		this.index  = index;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				BookmarksActivity activity = (BookmarksActivity) target;
				Intent intent = new Intent(activity, ReadBibleActivity.class);
				activity.appState.bookId = activity.appState.bookmarks.get(index).bookId;
				activity.appState.bookPosition = 0;
				// There is no break, so bookPosition ends as the index of the last entry with this
				// bookId. It stays 0 when none matches.
				for (int k = 0; k < activity.appState.books.size(); k++) {
					if (activity.appState.bookId == activity.appState.books.get(k).bookId) {
						activity.appState.bookPosition = k;
					}
				}
				activity.appState.chapterNumber = activity.appState.bookmarks.get(index).chapter;
				// This has to come after bookId is assigned, because it looks up the name from
				// that value.
				activity.appState.bookName = activity.appState.getBookName(activity.appState.bookId);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				break;
			}
			case 1: {
				ReadBibleActivity activity = (ReadBibleActivity) target;
				// Here index is a chapter number, not a list position.
				activity.state.chapterNumber = index;
				ExpandableLayout chapterSelector = activity.findViewById(R.id.lyt_read_chapter_select);
				chapterSelector.setExpanded(false);
				if (activity.selectionActive) {
					ExpandableLayout colorMarkers = activity.findViewById(R.id.lyt_read_colormarkers);
					if (colorMarkers.isExpanded()) {
						activity.selectionActive = false;
						colorMarkers.setExpanded(false);
						ReadBibleActivity.showNoMarkersMessage(activity);
					}
				}
				// These run after chapterNumber changes, so each one works on the new chapter. The
				// selection is cleared whether or not the branch above ran.
				activity.clearSelection();
				activity.displayChapter();
				activity.updateBookmarkState();
				activity.loadMarkers();
				break;
			}
			default: {
				YearGridAdapter owner = (YearGridAdapter) target;
				Month selected = Month.create(index,
						owner.materialCalendar.currentMonth.month);
				MaterialCalendar picker = owner.materialCalendar;
				CalendarConstraints bounds = picker.calendarConstraints;
				Month lower = bounds.start;
				Calendar lowerCalendar = lower.firstOfMonth;
				Calendar selectedCalendar = selected.firstOfMonth;
				// Limita la selección al rango permitido
				if (selectedCalendar.compareTo(lowerCalendar) < 0) {
					selected = lower;
				} else {
					// The upper bound is checked only when the date is not below the lower one. A
					// date equal to either bound is kept as is.
					Month upper = bounds.end;
					if (selectedCalendar.compareTo(upper.firstOfMonth) > 0) {
						selected = upper;
					}
				}
				picker.setCurrentMonth(selected);
				picker.setSelector(1);
				break;
			}
		}
	}
}
