/*
 * Reacts to the reading screen's tool buttons by working on the shared ReadBibleActivity and its
 * ReaderSettings state. Actions 0 to 4 and the default pick a marker colour, 5 toggles the chapter
 * selector, 6 and 7 step back or forward one chapter, 8 to 10 add a favourite for, copy or share
 * the selected verses, 11 adds or asks to delete a bookmark, and 12 opens the marker panel or
 * saves its markers into config.db. The activity's selectionActive and markedVersesActive flags
 * are shared with the verse long-click listener, so the order in which these actions change them
 * decides what a long click may do.
 */
package app.bible.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.ReadBibleActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.bible.BibleStore;
import app.ui.compat.ColorResources;
import util.HtmlUtils;
import net.cachapa.expandablelayout.ExpandableLayout;

// Handles the reading screen's tool buttons; the action index selects which one.
public final class ReadingMenuClickListener implements View.OnClickListener {
    /**
     * Each button gets its own instance; the action index is fixed for the life of the listener.
     */
    public ReadingMenuClickListener(ReadBibleActivity activity, int ordinal) {
        this.action = ordinal;
        this.activity = activity;
    }

    public final int action;
    public final ReadBibleActivity activity;

    @Override
    public final void onClick(View v) {
        // Actions 0 to 4 set markerColor to action + 2, for example action 3 gives marker 5. Any
        // index not handled below falls to default and sets 1.
        switch (action) {
            case 0:
                // The state field is set before highlightMarker runs, so the call and the state
                // agree on the chosen colour.
                activity.state.markerColor = 2;
                ReadBibleActivity.highlightMarker(activity, 2);
                break;
            case 1:
                activity.state.markerColor = 3;
                ReadBibleActivity.highlightMarker(activity, 3);
                break;
            case 2:
                activity.state.markerColor = 4;
                ReadBibleActivity.highlightMarker(activity, 4);
                break;
            case 3:
                activity.state.markerColor = 5;
                ReadBibleActivity.highlightMarker(activity, 5);
                break;
            case 4:
                activity.state.markerColor = 6;
                ReadBibleActivity.highlightMarker(activity, 6);
                break;
            case 5: {
                // Shows or hides the chapter selection panel, depending on whether it is open now.
                ExpandableLayout expand_chapter_buttons = (ExpandableLayout) activity.findViewById(R.id.lyt_read_chapter_select);
                // setExpanded receives the negation of isExpanded().
                if (expand_chapter_buttons.isExpanded()) {
                    expand_chapter_buttons.setExpanded(false);
                } else {
                    expand_chapter_buttons.setExpanded(true);
                }
                break;
            }
            case 6: {
                // Chapter 1 is the lower bound: on chapter 1 nothing happens, and on chapter 3 the
                // reader moves to chapter 2.
                if (activity.state.chapterNumber > 1) {
                    activity.state.chapterNumber--;

                    // selectionActive is cleared only when the marker panel is expanded; otherwise it
                    // stays set across the chapter change.
                    if (activity.selectionActive) {
                        ExpandableLayout expand_colormarkers = (ExpandableLayout) activity.findViewById(R.id.lyt_read_colormarkers);
                        if (expand_colormarkers.isExpanded()) {
                            activity.selectionActive = false;
                            expand_colormarkers.setExpanded(false);
                            ReadBibleActivity.showNoMarkersMessage(activity);
                        }
                    }

                    // chapterNumber has already changed, so these calls run with the new chapter
                    // in state: the selection is cleared first, then the chapter is shown, then
                    // its bookmark state and markers are refreshed.
                    activity.clearSelection();
                    activity.displayChapter();
                    activity.updateBookmarkState();
                    activity.loadMarkers();
                }
                break;
            }
            case 7: {
                // chapterCount is the upper bound; on the last chapter nothing happens. With the
                // defaults' chapterCount of 0 the reader never advances.
                if (activity.state.chapterNumber < activity.state.chapterCount) {
                    activity.state.chapterNumber++;

                    if (activity.selectionActive) {
                        ExpandableLayout expand_colormarkers = (ExpandableLayout) activity.findViewById(R.id.lyt_read_colormarkers);
                        if (expand_colormarkers.isExpanded()) {
                            activity.selectionActive = false;
                            expand_colormarkers.setExpanded(false);
                            ReadBibleActivity.showNoMarkersMessage(activity);
                        }
                    }

                    activity.clearSelection();
                    activity.displayChapter();
                    activity.updateBookmarkState();
                    activity.loadMarkers();
                }
                break;
            }
            case 8: {
                // The title and the lowest and highest selected verse are captured now and handed
                // to the save listener as plain values; only these two bounds are passed, not the
                // individual verses selected.
                if (activity.countSelectedVerses() > 0) {
                    String title = activity.buildTitle();
                    int minVerse = activity.getMinSelectedVerse();
                    int maxVerse = activity.getMaxSelectedVerse();
                    LayoutInflater inflater2 = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View titleView = inflater2.inflate(R.layout.dialog_custom_favorite_title, null);
                    ((TextView) titleView.findViewById(R.id.dialog_title)).setText(title);
                    View addFavoriteView = inflater2.inflate(R.layout.dialog_custom_favorite, null);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme);
                    dialogBuilder.setView(addFavoriteView);
                    dialogBuilder.setCustomTitle(titleView);
                    // The save listener receives the inflated form view so it can read what the
                    // user entered when Add is pressed; cancel is handled by ConfirmDialogListener
                    // with code 0.
                    dialogBuilder.setPositiveButton(R.string.btn_dialog_add,
                            new FavoriteSaveListener(activity, addFavoriteView, title, minVerse, maxVerse));
                    dialogBuilder.setNegativeButton(R.string.btn_dialog_cancel, new ConfirmDialogListener(activity, 0));
                    Dialog addFavoriteDialog = dialogBuilder.create();
                    // The window animation is set after create() and before show(), while the
                    // dialog window exists but is not yet visible.
                    addFavoriteDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    addFavoriteDialog.show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.msg_no_versicles_selected, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 9: {
                if (activity.countSelectedVerses() > 0) {
                    String title = activity.buildTitle();
                    BibleStore db2 = new BibleStore(activity.getApplicationContext());
                    // The text is read for the current book and chapter between the lowest and
                    // highest selected verse.
                    String highlightedVerses = db2.getVerseRange(activity.state.bookId, activity.state.chapterNumber,
                            activity.getMinSelectedVerse(), activity.getMaxSelectedVerse());
                    // copyFormat 1, the default, puts the title on its own line above the text.
                    // Any other value puts the title after the text.
                    if (activity.state.copyFormat == 1) {
                        highlightedVerses = title + "\n" + highlightedVerses;
                    } else {
                        // Any other format appends the title straight after the text with no
                        // separator.
                        highlightedVerses = highlightedVerses + title;
                    }
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", highlightedVerses);
                    clipboardManager.setPrimaryClip(clip);
                    Toast.makeText(activity.getApplicationContext(), R.string.msg_text_copied, Toast.LENGTH_SHORT).show();
                    // The selection is cleared only after a copy; with nothing selected a toast is
                    // shown and no state changes.
                    activity.clearSelection();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.msg_no_versicles_selected, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10: {
                if (activity.countSelectedVerses() > 0) {
                    String title = activity.buildTitle();
                    BibleStore db2 = new BibleStore(activity.getApplicationContext());
                    String highlightedVerses = db2.getVerseRange(activity.state.bookId, activity.state.chapterNumber,
                            activity.getMinSelectedVerse(), activity.getMaxSelectedVerse());
                    if (activity.state.copyFormat == 1) {
                        highlightedVerses = title + "\n" + highlightedVerses;
                    } else {
                        highlightedVerses = highlightedVerses + title;
                    }
                    // Builds the same text as the copy action and offers it to other apps through
                    // a chooser as plain text.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, highlightedVerses);
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.msg_text_send_to)));
                    activity.clearSelection();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.msg_no_versicles_selected, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11: {
                int bookId = activity.state.bookId;
                int chapter = activity.state.chapterNumber;
                boolean bookmarked = false;
                // Scans every bookmark with no early exit to learn whether the current book and
                // chapter are already bookmarked.
                for (int i = 0; i < activity.state.bookmarks.size(); i++) {
                    if (activity.state.bookmarks.get(i).bookId == bookId
                            && activity.state.bookmarks.get(i).chapter == chapter) {
                        bookmarked = true;
                    }
                }
                if (!bookmarked) {
                    // The in-memory label uses the readable "yyyy-MM-dd HH:mm:ss" form, while the
                    // row written to config.db uses the compact "yyyyMMddHHmmss" form.
                    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                    // The entry is appended first and then filled through the last index, which is
                    // the entry just added.
                    activity.state.bookmarks.add(new BookmarkEntry());
                    activity.state.bookmarks.get(activity.state.bookmarks.size() - 1).bookId = activity.state.bookId;
                    activity.state.bookmarks.get(activity.state.bookmarks.size() - 1).chapter = activity.state.chapterNumber;
                    activity.state.bookmarks.get(activity.state.bookmarks.size() - 1).label = timeStamp;
                    // Each database path is the parent folder of getDatabasePath plus "/" plus the
                    // file name.
                    String filepath = activity.getApplicationContext().getDatabasePath("latinoamerica.db").getParent() + "/";
                    SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(filepath + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE);
                    String configFilepath = activity.getApplicationContext().getDatabasePath("config.db").getParent() + "/";
                    SQLiteDatabase configDatabase = SQLiteDatabase.openDatabase(configFilepath + "config.db", null, SQLiteDatabase.OPEN_READWRITE);
                    int book_id = activity.state.bookId;
                    int mchapter = activity.state.chapterNumber;
                    String date = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                    ContentValues values = new ContentValues();
                    values.put("book_id", book_id);
                    values.put("chapter", mchapter);
                    values.put("date", date);
                    // Exceptions from the insert are printed and not rethrown, and the in-memory
                    // bookmark added above is kept either way.
                    try {
                        configDatabase.insert("bookmarks", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mDatabase.close();
                    configDatabase.close();

                    // Passes 1 after an add, so the icon reflects a bookmarked chapter.
                    activity.updateBookmarkIcon(1);
                    Button topBar = (Button) activity.findViewById(R.id.sel_chapter);
                    Snackbar bmAddedAlert = Snackbar.make(topBar, R.string.msg_bookmark_added, Snackbar.LENGTH_LONG);
                    int snackbarBgColor = ColorResources.getColor2(activity, R.color.green_500);
                    View snackbarView = bmAddedAlert.getView();
                    snackbarView.setBackgroundColor(snackbarBgColor);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                    snackbarView.setLayoutParams(params);
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    int textColor = ColorResources.getColor2(activity, R.color.colorWhite);
                    textView.setTextColor(textColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bookmark, 0, 0, 0);
                    textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.abc_text_size_small_material));
                    // Centred text alignment is applied only on API 23 and up; the vertical
                    // gravity below is set on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    bmAddedAlert.show();
                } else {
                    // Already bookmarked: a confirmation dialog is shown with the chapter in bold,
                    // rendered from HTML. It cannot be cancelled by touching outside, so the user
                    // must pick Delete (ConfirmDialogListener code 2) or Cancel (code 1).
                    String bookmarkedChapter = activity.state.bookName + " " + activity.state.chapterNumber;
                    LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View titleView = inflater.inflate(R.layout.dialog_custom_favorite_title, null);
                    ((TextView) titleView.findViewById(R.id.dialog_title)).setText(R.string.title_dialog_confirm_action);
                    String alertText = activity.getString(R.string.msg_bookmark_deleted);
                    alertText += "<br><b>" + bookmarkedChapter + "</b>";
                    AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(activity);
                    Spanned message = HtmlUtils.fromHtml(alertText);
                    dialogBuilder1.setMessage(message);
                    dialogBuilder1.setCancelable(false);
                    dialogBuilder1.setCustomTitle(titleView);
                    dialogBuilder1.setPositiveButton(R.string.btn_dialog_delete,
                            new ConfirmDialogListener(activity, 2));
                    dialogBuilder1.setNegativeButton(R.string.btn_dialog_cancel, new ConfirmDialogListener(activity, 1));
                    Dialog replaceDialog = dialogBuilder1.create();
                    replaceDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    replaceDialog.show();
                }
                break;
            }
            case 12: {
                // Nothing happens here while markedVersesActive is set, that is while verses are
                // selected by long click.
                ExpandableLayout expand_colormarkers = (ExpandableLayout) activity.findViewById(R.id.lyt_read_colormarkers);
                if (!activity.markedVersesActive) {
                    // When the panel is expanded, the markers on screen are saved. Otherwise the marker
                    // panel is opened for editing.
                    if (expand_colormarkers.isExpanded()) {
                        // Clearing selectionActive lets verse long clicks work again once the
                        // panel is closed.
                        activity.selectionActive = false;
                        expand_colormarkers.setExpanded(false);
                        String filepath = activity.getDatabasePath("latinoamerica.db").getParent() + "/";
                        SQLiteDatabase mDatabase = SQLiteDatabase.openDatabase(filepath + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE);
                        String configFilepath = activity.getDatabasePath("config.db").getParent() + "/";
                        SQLiteDatabase configDatabase = SQLiteDatabase.openDatabase(configFilepath + "config.db", null, SQLiteDatabase.OPEN_READWRITE);
                        // Each child of this layout is a LinearLayout whose tag is a
                        // ChapterPosition; its book field is read as the stored marker id, its
                        // chapter field as the colour and its verse field as the verse number.
                        LinearLayout linearLayout1 = (LinearLayout) activity.findViewById(R.id.lyt_display_versiculos);
                        int markerCount = 0;
                        for (int i = 0; i < linearLayout1.getChildCount(); i++) {
                            ChapterPosition tagWrapper = (ChapterPosition) ((LinearLayout) linearLayout1.getChildAt(i)).getTag();
                            int markerId = tagWrapper.book;
                            int verse = tagWrapper.verse;
                            int color = tagWrapper.chapter;
                            int bookId = activity.state.bookId;
                            int chapter = activity.state.chapterNumber;
                            // A colour above 0 means the verse should carry a marker, and only
                            // these verses are counted for the snackbar below.
                            if (color > 0) {
                                markerCount += 1;
                                // Looks up any stored marker for this book, chapter and verse; the
                                // query is built by joining the int values into the SQL text.
                                String query = "SELECT id, color FROM markers WHERE book_id = " + bookId +
                                        " AND chapter = " + chapter + " AND verse = " + verse;
                                Cursor cursor = null;
                                int markerIdConfig = 0;
                                int markerColorConfig = 0;
                                String date = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
                                ContentValues values = new ContentValues();
                                values.put("book_id", bookId);
                                values.put("chapter", chapter);
                                values.put("verse", verse);
                                values.put("date", date);

                                cursor = configDatabase.rawQuery(query, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    markerIdConfig = cursor.getInt(cursor.getColumnIndex("id"));
                                    markerColorConfig = cursor.getInt(cursor.getColumnIndex("color"));
                                }
                                cursor.close();

                                try {
                                    // No stored row (id 0) inserts a new one, ignoring a conflict.
                                    // A stored row with the same colour is left alone, and one
                                    // with another colour is updated by its id: a verse stored
                                    // with colour 2 and now shown with colour 5 is updated to 5.
                                    if (markerIdConfig == 0) {
                                        values.put("color", color);
                                        long result = configDatabase.insertWithOnConflict("markers", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                                    } else {
                                        if (color == markerColorConfig) {
                                            // No changes
                                        } else {
                                            values.put("color", color);
                                            configDatabase.update("markers", values, "id = ?", new String[]{Long.toString(markerIdConfig)});
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With no colour, a verse whose tag has a marker id above 0 has
                                // that row deleted by id; a verse with neither has nothing stored.
                                if (markerId > 0) {
                                    try {
                                        configDatabase.delete("markers", "id = " + markerId, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // No markers
                                }
                            }
                        }
                        mDatabase.close();
                        configDatabase.close();
                        // The snackbar appears only when at least one verse still has a colour, so
                        // removing every marker shows no message.
                        if (markerCount > 0) {
                            Button topBar = (Button) activity.findViewById(R.id.sel_chapter);
                            Snackbar bmAddedAlert = Snackbar.make(topBar, R.string.msg_markers_saved, Snackbar.LENGTH_LONG);
                            int snackbarBgColor = ColorResources.getColor2(activity, R.color.blue_700);
                            View snackbarView = bmAddedAlert.getView();
                            snackbarView.setBackgroundColor(snackbarBgColor);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                            snackbarView.setLayoutParams(params);
                            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                            int textColor = ColorResources.getColor2(activity, R.color.colorWhite);
                            textView.setTextColor(textColor);
                            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info, 0, 0, 0);
                            textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.abc_text_size_small_material));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            bmAddedAlert.show();
                        }
                    } else {
                        // Re-applies highlightMarker with the current marker colour before the
                        // panel opens.
                        ReadBibleActivity.highlightMarker(activity, activity.state.markerColor);
                        // While selectionActive is set, VerseLongClickListener returns without
                        // acting, so verses cannot be selected with the marker panel open.
                        activity.selectionActive = true;
                        expand_colormarkers.setExpanded(true);
                    }
                }
                break;
            }
            // Any index not matched above, including one beyond 12, resets the marker to colour 1.
            default:
                activity.state.markerColor = 1;
                ReadBibleActivity.highlightMarker(activity, 1);
                break;
        }
    }
}
