/*
 * Shows one chapter of a Bible book read from the `verses` table of a local SQLite database as a
 * vertical list of verse views, above a five-column grid of chapter buttons, with bookmark,
 * favorite and colour-marker controls. All reading state lives in the `ReaderSettings.defaults`
 * object, which `SearchActivity` references too: book, chapter, chapter count, fonts, colours and
 * bookmarks. Every chapter change runs `clearSelection`, then `displayChapter`, then
 * `updateBookmarkState`, then `loadMarkers`, because `loadMarkers` paints marker colours onto the
 * verse views that `displayChapter` has just rebuilt. Which verses are selected or marked is read
 * back from each verse view's background colour and its `ChapterPosition` tag, not from a separate
 * model.
 */
package com.zendaro.biblia_latinoamerica;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bible.ui.ChapterPosition;
import app.bible.ui.ReaderClickListener;
import app.bible.ui.ReaderSettings;
import app.bible.ui.ReadingMenuClickListener;
import app.bible.ui.ScrollToVerseTask;
import app.bible.ui.VerseClickListener;
import app.bible.ui.VerseEntry;
import app.bible.ui.VerseLongClickListener;

import com.google.android.material.snackbar.Snackbar;

import ui.ActivityHost;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

import util.HtmlUtils;

import actionbar.ActionBarHelper;

public class ReadBibleActivity extends ActivityHost {

    /**
     * Kept from `onCreateOptionsMenu` so the toolbar toggle can show or hide the prev/next items;
     * it stays null until the options menu has been created.
     */
    public Menu menu;
    public static final int defaultValue = 0;
    /**
     * `onBackPressed` reads these two flags, and `clearSelection` resets both; while either is
     * true, Back clears the selection instead of leaving.
     */
    public boolean markedVersesActive = false;
    public boolean selectionActive = false;
    /**
     * Holds verse numbers, not view indexes; `getMinSelectedVerse`, `getMaxSelectedVerse` and
     * `buildTitle` read it, and `clearSelection` empties it.
     */
    public final ArrayList<Integer> selectedVerses = new ArrayList<Integer>();
    /**
     * A reference to the static `ReaderSettings.defaults` object, not a copy, so changes made here
     * are seen by every other holder of that object.
     */
    public final ReaderSettings state = ReaderSettings.defaults;

    /**
     * Sets the title and renders the current chapter, then builds the chapter-button grid into
     * `layoutHolder`, syncs the bookmark, marker and favorite state, and wires each toolbar
     * control to a `ReadingMenuClickListener` that is given a numeric action code.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_bible);
        ActionBarHelper ab = getActionBarHelper();

        // Show the Up button in the actionbar
        if (ab != null) {
            ab.setHomeAsUpEnabled(true);
            ab.setTitle(this.state.bookName);
        }

        // Verse views must exist before `loadMarkers` runs below, because it paints their
        // backgrounds.
        displayChapter();

        LinearLayout lyt_chapters = (LinearLayout) findViewById(R.id.layoutHolder);

        // One horizontal row per five chapters; `cod` is the index of the row being filled.
        ArrayList<LinearLayout> mCods = new ArrayList<>();
        LinearLayout lytCod = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams mParamsCod = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        lytCod.setLayoutParams(mParamsCod);
        lytCod.setOrientation(LinearLayout.HORIZONTAL);
        mCods.add(lytCod);

        // Weight 0.20f on every button lets five buttons split a row's width equally.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.20f);

        mParams.setMargins(5, 5, 5, 5);
        int cod = 0;
        // The chapter count comes from the `books` entry at `bookPosition`; `nav_next_chapter`
        // later uses it as the upper bound.
        this.state.chapterCount = this.state.books.get(this.state.bookPosition).chapterCount;
        for (int x = 1; x <= this.state.chapterCount; x++) {
            Button mChapter = new Button(getApplicationContext());
            mChapter.setLayoutParams(mParams);
            mChapter.setTextColor(getResources().getColor(R.color.colorBlack));

            mChapter.setText(Integer.toString(x));
            // The button id equals its chapter number, from 1 to `chapterCount`.
            mChapter.setId(x);
            if (this.state.isDarkTheme(getApplicationContext())) {
                mChapter.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_rounded_black));
            } else {
                mChapter.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_rounded_white));
            }
            // The listener receives the chapter number `x` for this button.
            mChapter.setOnClickListener(new ReaderClickListener(x, 1, this));
            mCods.get(cod).addView(mChapter);

            // A row is attached when `x` is a multiple of 5. For example, with 12 chapters, rows
            // 1–5 and 6–10 are attached at x=5 and x=10; at x=12, t=2, so three invisible fillers
            // get ids 13–15 and the last row is attached.
            int t = x % 5;
            if (t == 0 && x >= 1) {
                lyt_chapters.addView(mCods.get(cod));
                cod += 1;
                lytCod = new LinearLayout(getApplicationContext());
                LinearLayout.LayoutParams mParamsCod2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lytCod.setLayoutParams(mParamsCod2);
                lytCod.setOrientation(LinearLayout.HORIZONTAL);
                // When `chapterCount` is a multiple of 5, this fresh row is added to `mCods` but
                // nothing is put in it and it is never attached to `lyt_chapters`.
                mCods.add(lytCod);
            } else {
                // Reached only when the last chapter does not close a row on its own.
                if (x == this.state.chapterCount) {
                    // Fill the last row with invisible buttons so it keeps five columns
                    int y = 5 - t;
                    for (int m = 1; m <= y; m++) {
                        Button mChapter2 = new Button(getApplicationContext());
                        LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.20f);
                        mChapter2.setLayoutParams(mParams2);
                        LinearLayout.LayoutParams mParamsCod3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lytCod.setLayoutParams(mParamsCod3);
                        mChapter2.setId(x + m);
                        mChapter2.setText(Integer.toString(x + m));
                        // INVISIBLE, unlike GONE, still takes layout space, so the real buttons in
                        // the short row keep one fifth of the width.
                        mChapter2.setVisibility(View.INVISIBLE);
                        mCods.get(cod).addView(mChapter2);
                    }
                    lyt_chapters.addView(mCods.get(cod));
                }
            }
        }

        // Bookmark icon from `state.bookmarks`, then marker colours from `config.db`; the favorite
        // icon starts in its empty state because nothing is selected yet.
        updateBookmarkState();
        loadMarkers();
        updateFavoriteIcon(0);

        ((Button) findViewById(R.id.sel_chapter)).setOnClickListener(new ReadingMenuClickListener(this, 5));
        ((ImageButton) findViewById(R.id.btn_previous_chapter)).setOnClickListener(new ReadingMenuClickListener(this, 6));
        ((ImageButton) findViewById(R.id.btn_next_chapter)).setOnClickListener(new ReadingMenuClickListener(this, 7));
        ((FrameLayout) findViewById(R.id.btn_read_favorite)).setOnClickListener(new ReadingMenuClickListener(this, 8));
        ((FrameLayout) findViewById(R.id.btn_read_copy)).setOnClickListener(new ReadingMenuClickListener(this, 9));
        ((FrameLayout) findViewById(R.id.btn_read_share)).setOnClickListener(new ReadingMenuClickListener(this, 10));
        ((ImageButton) findViewById(R.id.imgBookMark)).setOnClickListener(new ReadingMenuClickListener(this, 11));
        ((ImageButton) findViewById(R.id.imgMarker)).setOnClickListener(new ReadingMenuClickListener(this, 12));
        ((ImageButton) findViewById(R.id.img_marker1)).setOnClickListener(new ReadingMenuClickListener(this, 13));
        ((ImageButton) findViewById(R.id.img_marker2)).setOnClickListener(new ReadingMenuClickListener(this, 0));
        ((ImageButton) findViewById(R.id.img_marker3)).setOnClickListener(new ReadingMenuClickListener(this, 1));
        ((ImageButton) findViewById(R.id.img_marker4)).setOnClickListener(new ReadingMenuClickListener(this, 2));
        ((ImageButton) findViewById(R.id.img_marker5)).setOnClickListener(new ReadingMenuClickListener(this, 3));
        ((ImageButton) findViewById(R.id.img_marker6)).setOnClickListener(new ReadingMenuClickListener(this, 4));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_read, menu);
        // Stored so `onOptionsItemSelected` can reach the prev/next items when the reading toolbar
        // is toggled.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The result of `super` is ignored and the method returns true for every item, so each item
     * counts as handled here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem mItem) {
        super.onOptionsItemSelected(mItem);
        ActionBarHelper ab = getActionBarHelper();

        switch (mItem.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                onBackPressed();
                break;
            }

            // Go to the previous chapter
            case R.id.nav_prev_chapter: {
                // Only steps down while above 1, so `chapterNumber` stays in 1..`chapterCount`.
                // `clearSelection` runs first, on the old chapter's views, so the flags, the
                // selection list and the tools panel are reset before `displayChapter` replaces
                // those views.
                if (this.state.chapterNumber > 1) {
                    this.state.chapterNumber -= 1;
                    clearSelection();
                    displayChapter();
                    updateBookmarkState();
                    loadMarkers();
                }
                break;
            }

            // Go to the next chapter
            case R.id.nav_next_chapter: {
                // Mirrors the previous-chapter case with `chapterCount` as the upper bound.
                if (this.state.chapterNumber < this.state.chapterCount) {
                    this.state.chapterNumber += 1;
                    clearSelection();
                    displayChapter();
                    updateBookmarkState();
                    loadMarkers();
                }
                break;
            }

            // Show or hide the reading toolbar
            case R.id.nav_show_toolbar_reading: {
                ExpandableLayout lyt_reading_tools = (ExpandableLayout) findViewById(R.id.lyt_read_tools);

                // The two branches mirror each other. The branch that collapses them shows the
                // prev/next items and puts the chapter number in the title ("Book Chapter 3" in
                // landscape, "Book 3" otherwise). The other hides them and shows the book name
                // alone, as displayChapter does.
                if (lyt_reading_tools.isExpanded()) {
                    mItem.setIcon(R.drawable.ic_pocket);
                    lyt_reading_tools.setExpanded(false);

                    // Uses the stored `menu` field, so this needs `onCreateOptionsMenu` to have
                    // run.
                    menu.findItem(R.id.nav_prev_chapter).setVisible(true);
                    menu.findItem(R.id.nav_next_chapter).setVisible(true);

                    if (ab != null) {
                        ab.setTitle(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? this.state.bookName + " " + getString(R.string.lbl_chapter) + " " + this.state.chapterNumber : this.state.bookName + " " + this.state.chapterNumber);
                    }
                } else {
                    mItem.setIcon(R.drawable.ic_pocket_up);
                    lyt_reading_tools.setExpanded(true);

                    menu.findItem(R.id.nav_prev_chapter).setVisible(false);
                    menu.findItem(R.id.nav_next_chapter).setVisible(false);

                    if (ab != null) {
                        ab.setTitle(this.state.bookName);
                    }
                }

                break;
            }

        }
        return true;
    }


    /**
     * Scans every bookmark for one whose `bookId` and chapter match the current ones; the last
     * match wins, and -1 means none was found. Sends 1 (marked) or 0 to `updateBookmarkIcon`.
     */
    public final void updateBookmarkState() {
        int bookmarked_id_temp = -1;
        for (int i = 0; i < this.state.bookmarks.size(); i++) {
            if (this.state.bookmarks.get(i).bookId == this.state.bookId && this.state.bookmarks.get(i).chapter == this.state.chapterNumber) {
                bookmarked_id_temp = i;
            }
        }
        boolean is_marked = (bookmarked_id_temp >= 0) ? true : false;
        updateBookmarkIcon((is_marked) ? 1 : 0);
    }

    /**
     * State 0 shows the outlined icon tinted blue-grey; any other value shows the filled icon
     * tinted green. MULTIPLY combines the colour with the icon's pixels.
     */
    public final void updateBookmarkIcon(int mBookmarkState) {
        ImageButton imgBookmark;
        int ColorResource;
        imgBookmark = (ImageButton) findViewById(R.id.imgBookMark);
        if (mBookmarkState == 0) {
            imgBookmark.setImageResource(R.drawable.ic_bookmark_border);
            ColorResource = R.color.blue_grey_400;
        } else {
            imgBookmark.setImageResource(R.drawable.ic_bookmark);
            ColorResource = R.color.green_500;
        }
        imgBookmark.setColorFilter(ContextCompat.getColor(this, ColorResource), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * State 0 shows the outlined heart in blue-grey; any other value shows the filled heart in
     * red; the background is always cleared to transparent.
     */
    public final void updateFavoriteIcon(int mFavoriteState) {
        ImageButton imgFavorite;
        int ColorResource;
        imgFavorite = (ImageButton) findViewById(R.id.img_read_favorite);
        if (mFavoriteState == 0) {
            imgFavorite.setImageResource(R.drawable.ic_favorite_border);
            ColorResource = R.color.blue_grey_400;
        } else {
            imgFavorite.setImageResource(R.drawable.ic_favorite);
            ColorResource = R.color.red_800;
        }
        imgFavorite.setColorFilter(ContextCompat.getColor(this, ColorResource), android.graphics.PorterDuff.Mode.MULTIPLY);
        imgFavorite.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Expands the extra-functions panel when at least one verse is selected and collapses it at
     * zero, calling `setExpanded` only when the state actually changes. The colour-marker panel is
     * collapsed in every case. `countSelectedVerses` also updates the favorite icon as a side
     * effect.
     */
    public final void updateToolsLayout () {
        int selected_verses_count = countSelectedVerses();

        ExpandableLayout lyt_other_functions = (ExpandableLayout) findViewById(R.id.lyt_other_functions);

        if (selected_verses_count == 0) {
            if (lyt_other_functions.isExpanded()) {
                lyt_other_functions.setExpanded(false);
            }
        } else {
            if (! lyt_other_functions.isExpanded()) {
                lyt_other_functions.setExpanded(true);
            }
        }

        ExpandableLayout lyt_markers = (ExpandableLayout) findViewById(R.id.lyt_read_colormarkers);
        if (lyt_markers.isExpanded()) {
            lyt_markers.setExpanded(false);
        }
    }

    /**
     * Counts the verse views whose background colour equals `colorSelection`, rather than using
     * `selectedVerses`. A view with no background counts as `colorBackground`. The cast assumes
     * every background present is a `ColorDrawable`, as `setBackgroundColor` produces. Sets the
     * favorite icon to filled when the count is above zero.
     */
    public final int countSelectedVerses() {
        int count = 0;
        LinearLayout vers_layout = (LinearLayout) findViewById(R.id.lyt_display_versiculos);

        for (int m = 0; m < vers_layout.getChildCount(); m++) {
            int VerseState = ContextCompat.getColor(getApplicationContext(), R.color.colorSelection);
            int VerseState2 = ContextCompat.getColor(getApplicationContext(), R.color.colorBackground);
            if (vers_layout.getChildAt(m).getBackground() != null) VerseState2 = ((ColorDrawable)vers_layout.getChildAt(m).getBackground()).getColor();
            if (VerseState == VerseState2) {
                count = count + 1;
            }
        }

        if (count > 0) {
            updateFavoriteIcon(1);
        } else {
            updateFavoriteIcon(0);
        }
        return count;
    }

    /**
     * Resets every verse view whose background differs from `colorMainRead` back to it; this
     * removes marker colours as well as selection colours, while views with no background are left
     * alone. Setting the tag's `chapter` to 0 drops the marker colour that `loadMarkers` stores
     * there. That is why callers run `loadMarkers` again afterwards.
     */
    public final void clearSelection () {
        LinearLayout vers_layout = (LinearLayout) findViewById(R.id.lyt_display_versiculos);
        for (int m = 0; m < vers_layout.getChildCount(); m++) {
            int VerseDefaultState = ContextCompat.getColor(getApplicationContext(), R.color.colorMainRead);
            int VerseState = ContextCompat.getColor(getApplicationContext(), R.color.colorMainRead);
            ChapterPosition mChapterPosition = (ChapterPosition)vers_layout.getChildAt(m).getTag();
            if (vers_layout.getChildAt(m).getBackground() != null) {
                VerseState = ((ColorDrawable)vers_layout.getChildAt(m).getBackground()).getColor();
            }
            if (VerseDefaultState != VerseState) {
                int cWhite = ContextCompat.getColor(getApplicationContext(), R.color.colorMainRead);
                vers_layout.getChildAt(m).setBackgroundColor(cWhite);
                vers_layout.getChildAt(m).invalidate();
            }
            mChapterPosition.chapter = 0;
            vers_layout.getChildAt(m).setTag(mChapterPosition);
        }
        this.selectedVerses.clear();

        this.markedVersesActive = false;
        this.selectionActive = false;
        // With no verses selected now, this collapses both tool panels and empties the favorite
        // icon.
        updateToolsLayout();
    }

    /**
     * Needs a non-empty `selectedVerses`, since `get(0)` throws on an empty list. For example, [7,
     * 3, 9] gives 9.
     */
    public final int getMaxSelectedVerse () {
        int max = this.selectedVerses.get(0);
        for (int val : this.selectedVerses) {
            max = (max <= val) ? val : max;
        }
        return max;
    }

    /**
     * Same precondition as `getMaxSelectedVerse`; [7, 3, 9] gives 3.
     */
    public final int getMinSelectedVerse () {
        int min = this.selectedVerses.get(0);
        for (int val : this.selectedVerses) {
            min = (min >= val) ? val : min;
        }
        return min;
    }

    /**
     * Builds "book chapter, verses" from the selection. Chapter 3 with verses [5, 2, 4] gives
     * "<book> 3, 2-5", and a single verse 4 gives "<book> 3, 4". The book name comes from
     * `getBookName(bookId)`, not from `state.bookName`, and the selection must be non-empty.
     */
    public final String buildTitle () {
        String title = "";
        String verse_text;

        int min = getMinSelectedVerse();
        int max = getMaxSelectedVerse();
        verse_text = (max != min) ? min + "-" + max : Integer.toString(min);
        title = this.state.getBookName(this.state.bookId) + " " + this.state.chapterNumber + ", " + verse_text;

        return title;
    }

    /**
     * Clears the image on all six marker buttons, then shows the marker icon on the one chosen by
     * `mMarker` 1–6; any other value falls back to `img_marker6`. Its background colour comes from
     * `state.markerColor`, not from `mMarker`, so `markerColor` must be at least 1.
     */
    public static void highlightMarker(ReadBibleActivity activity, int mMarker) {
        ((ImageButton) activity.findViewById(R.id.img_marker1)).setImageResource(android.R.color.transparent);
        ((ImageButton) activity.findViewById(R.id.img_marker2)).setImageResource(android.R.color.transparent);
        ((ImageButton) activity.findViewById(R.id.img_marker3)).setImageResource(android.R.color.transparent);
        ((ImageButton) activity.findViewById(R.id.img_marker4)).setImageResource(android.R.color.transparent);
        ((ImageButton) activity.findViewById(R.id.img_marker5)).setImageResource(android.R.color.transparent);
        ((ImageButton) activity.findViewById(R.id.img_marker6)).setImageResource(android.R.color.transparent);
        ImageButton mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker6));
        if (mMarker == 1) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker1));
        if (mMarker == 2) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker2));
        if (mMarker == 3) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker3));
        if (mMarker == 4) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker4));
        if (mMarker == 5) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker5));
        if (mMarker == 6) mPreSelectedMarker = ((ImageButton) activity.findViewById(R.id.img_marker6));

        mPreSelectedMarker.setImageResource(R.drawable.ic_marker_alt);
        // markerColors is indexed from 0, so the 1-based markerColor is reduced by one.
        mPreSelectedMarker.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), activity.state.markerColors.get(activity.state.markerColor -1)));
    }

    /**
     * Shows a long snackbar anchored on the chapter button, with a primary-colour background and
     * white text behind an `ic_remove` icon. Text alignment is set only on API 23 (M) and above;
     * vertical gravity is set on every version.
     */
    public static void showNoMarkersMessage(ReadBibleActivity activity)
    {
        Snackbar snackbar = Snackbar.make((Button) activity.findViewById(R.id.sel_chapter),
                R.string.msg_no_markers_saved, Snackbar.LENGTH_LONG);

        int backgroundColor = ContextCompat.getColor(activity, R.color.colorPrimary);

        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin,
                params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);

        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove, 0, 0, 0);
        textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.abc_text_size_small_material));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        textView.setGravity(Gravity.CENTER_VERTICAL);

        snackbar.show();
    }

    /**
     * While a selection or marking is active, the first Back clears it and repaints the stored
     * markers that `clearSelection` wiped; only a Back with nothing active leaves the activity.
     */
    @Override
    public final void onBackPressed() {
        if (this.markedVersesActive || this.selectionActive) {
            clearSelection();
            loadMarkers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * `overridePendingTransition` is called right after `super.finish()`, so leaving by Back or by
     * Up (which calls `onBackPressed`) slides out.
     */
    @Override
    public final void finish() {
        super.finish();

        //set the slide out animation
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Opens `latinoamerica.db` from the app's database folder and reads every row of the current
     * book and chapter. Without a create flag, opening throws if either `latinoamerica.db` or
     * `config.db` is missing. Each row becomes one inflated verse view with its text, font and
     * coloured number. Finally the view scrolls to the top and the title is set.
     */
    public final void displayChapter() {
        String dbPath = getDatabasePath("latinoamerica.db").getParent() + "/";

        SQLiteDatabase db1 = SQLiteDatabase.openDatabase(dbPath + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE);
        SQLiteDatabase.openDatabase(dbPath + "config.db", null, SQLiteDatabase.OPEN_READWRITE).close();

        ActionBarHelper ab = getActionBarHelper();
        int mBookId = this.state.bookId;
        int mBookChapter = this.state.chapterNumber;
        // The query is built by joining the integer book id and chapter number into the SQL
        // string.
        String mQuery = "SELECT * FROM verses WHERE book_id = " + mBookId + " and chapter = " + mBookChapter;
        ArrayList<VerseEntry> mVerses = new ArrayList<VerseEntry>();
        mVerses.clear();

        Cursor Cverses = db1.rawQuery(mQuery, null);
        if (Cverses != null && Cverses.moveToFirst()) {
            do {
                VerseEntry mVerseEntry = new VerseEntry();
                mVerseEntry.number = 0;
                mVerseEntry.chapter = 0;
                mVerseEntry.text = "";

                Cverses.getInt(Cverses.getColumnIndex("id"));
                Cverses.getInt(Cverses.getColumnIndex("book_id"));
                Cverses.getInt(Cverses.getColumnIndex("chapter"));
                mVerseEntry.number = Cverses.getInt(Cverses.getColumnIndex("verse"));
                // `verse_alt` is stored in the entry's `chapter` field and later shown as the
                // second half of a verse range.
                mVerseEntry.chapter = Cverses.getInt(Cverses.getColumnIndex("verse_alt"));
                mVerseEntry.text = Cverses.getString(Cverses.getColumnIndex("text"));

                mVerses.add(mVerseEntry);
            } while (Cverses.moveToNext());
        }
        Cverses.close();
        db1.close();

        ((Button) findViewById(R.id.sel_chapter)).setText(Integer.toString(mBookChapter));

        LinearLayout mVerseLayout = (LinearLayout) findViewById(R.id.lyt_display_versiculos);
        // Removing the previous chapter's views also discards their selection and marker colours.
        mVerseLayout.removeAllViews();

        for (int i = 0; i < mVerses.size(); i++) {
            final String mVerseText = mVerses.get(i).text.trim();
            final String mVerseTextHeader = Integer.toString(mVerses.get(i).number);
            final int mVerseNumber = mVerses.get(i).number;
            final int mAddChapter = mVerses.get(i).chapter;
            final String mVerseTextAdd = (mAddChapter > 0) ? Integer.toString(mAddChapter) : "";
            // For verse 12 with `verse_alt` 13 the label is "12-13"; a `verse_alt` of 0 or less
            // leaves just "12".
            final String mVerse = (mAddChapter > 0) ? mVerseTextHeader + "-" + mVerseTextAdd : mVerseTextHeader;

            LayoutInflater mInflater = LayoutInflater.from(ReadBibleActivity.this);
            View tView = mInflater.inflate(R.layout.item_read_verse, null, false);
            // The id is the row index `i`, not the verse number. Rows with empty text are skipped
            // below, so ids can have gaps and need not match child positions.
            tView.setId(i);
            TextView tVerse = (TextView) tView.findViewById(R.id.txt_verse_text);

            // The tag's `verse` is the verse number; `chapter` 0 means no marker, and
            // `loadMarkers` later stores the marker colour there and the marker row id in `book`.
            ChapterPosition mChapterPosition = new ChapterPosition();
            mChapterPosition.chapter = 0;
            mChapterPosition.verse = mVerseNumber;

            tView.setTag(mChapterPosition);

            tView.setOnLongClickListener(new VerseLongClickListener(this, tView, mVerseNumber, mAddChapter));
            tView.setOnClickListener(new VerseClickListener(this, tView, mVerseNumber, mAddChapter));
            // The font size is read as dip units.
            tVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.state.fontSize);

            // fontIndex 0 keeps the default typeface; other values index fontFiles directly.
            if (this.state.fontIndex > 0)
            {
                Typeface mCustomTypeface = Typeface.createFromAsset(getAssets(), this.state.fontFiles.get(this.state.fontIndex));
                tVerse.setTypeface(mCustomTypeface);
            }

            // Verses numbered above 0 get a bold coloured number prefix; other rows show their
            // text alone, parsed as HTML.
            if (mVerses.get(i).number > 0) {
                int mSetColor = this.state.verseNumberColor;
                int tid_color = 0;
                int currentId = 0;
                // verseNumberColor is a 1-based index into demo_colors. 0 or a value past the end leaves
                // the color 0 and so a black label.
                TypedArray colorsTypedArray = getApplicationContext().getResources().obtainTypedArray(R.array.demo_colors);
                while (currentId < colorsTypedArray.length()) {
                    if (currentId + 1 == mSetColor) {
                        tid_color = colorsTypedArray.getColor(currentId, 0);
                        break;
                    }
                    currentId++;
                }
                // The mask drops the alpha byte, so 0xFF1E88E5 becomes "#1E88E5".
                String mTextColor = String.format("#%06X", (0xFFFFFF & tid_color));
                String textFormated = "<font color='" + mTextColor + "'><b>" + mVerse + "</b></font> " + mVerseText;

                Spanned vText = HtmlUtils.fromHtml(textFormated);
                tVerse.setText(vText);
            } else {
                if (!mVerseText.isEmpty()) {
                    Spanned vText = HtmlUtils.fromHtml(mVerseText);
                    tVerse.setText(vText);
                }
            }

            // Rows with empty text get a view but are never added, so they cannot be clicked,
            // selected or marked.
            if (! mVerseText.isEmpty()) mVerseLayout.addView(tView);
        }

        ScrollView sv = (ScrollView) findViewById(R.id.lyt_read_bible_scroll);
        sv.scrollTo(0, 0);

        ExpandableLayout lyt_reading_tools = (ExpandableLayout) findViewById(R.id.lyt_read_tools);

        // The title shows the chapter only while the reading tools are collapsed, matching the
        // toggle in `onOptionsItemSelected`.
        if (ab != null) {
            if (! lyt_reading_tools.isExpanded()) {
                ab.setTitle(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? this.state.bookName + " " + getString(R.string.lbl_chapter) + " " + this.state.chapterNumber : this.state.bookName + " " + this.state.chapterNumber);
            }
        }

    }

    /**
     * Runs on every start, not only the first. `ScrollToVerseTask` is posted 800 ms later on the
     * main thread's looper, after the chapter has been laid out.
     */
    @Override
    public final void onStart() {
        super.onStart();

        Handler handler = new Handler();
        handler.postDelayed(new ScrollToVerseTask(this), 800);
    }

    /**
     * Reads the `markers` rows for the current book and chapter from `config.db` and paints each
     * marked verse view with its colour. Query errors are caught and printed, leaving no markers,
     * but opening `config.db` sits outside the try. Verse views without a marker are left as they
     * are, so old colours stay unless `clearSelection` ran first.
     */
    public final void loadMarkers() {
        String dbPath = getDatabasePath("latinoamerica.db").getParent() + "/";
        SQLiteDatabase.openDatabase(dbPath + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE).close();
        String dbPath2 = getDatabasePath("config.db").getParent() + "/";
        SQLiteDatabase db2 = SQLiteDatabase.openDatabase(dbPath2 + "config.db", null, SQLiteDatabase.OPEN_READWRITE);

        String mQuery;
        int mBookId = this.state.bookId;
        int mBookChapter = this.state.chapterNumber;
        mQuery = "SELECT * FROM markers WHERE book_id = " + mBookId + " AND chapter = " + mBookChapter;
        ArrayList<ChapterPosition> mMarkers = new ArrayList<>();
        mMarkers.clear();
        try {

            Cursor Cmarkers = db2.rawQuery(mQuery, null);
            if (Cmarkers != null && Cmarkers.moveToFirst()) {
                do {
                    ChapterPosition mChapterPosition = new ChapterPosition();
                    // `ChapterPosition` is reused here as a holder: `book` holds the marker row
                    // id, `chapter` holds the colour index, and `verse` holds the verse number.
                    mChapterPosition.book = Cmarkers.getInt(Cmarkers.getColumnIndex("id"));
                    mChapterPosition.chapter = Cmarkers.getInt(Cmarkers.getColumnIndex("color"));
                    mChapterPosition.verse = Cmarkers.getInt(Cmarkers.getColumnIndex("verse"));
                    Cmarkers.getString(Cmarkers.getColumnIndex("date"));

                    mMarkers.add(mChapterPosition);
                } while (Cmarkers.moveToNext());
            }
            Cmarkers.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db2.close();

        if (mMarkers.size() > 0) {
            LinearLayout vers_layout = (LinearLayout) findViewById(R.id.lyt_display_versiculos);
            for (int m = 0; m < vers_layout.getChildCount(); m++) {
                // Assumes the root of `item_read_verse` is a `LinearLayout` and that
                // `displayChapter` has set a `ChapterPosition` tag on it.
                LinearLayout mLytVerses = (LinearLayout) vers_layout.getChildAt(m);
                ChapterPosition mPosition = (ChapterPosition)mLytVerses.getTag();
                int mPositionVerse = mPosition.verse;
                int mMakerResult = 0;
                int mColorResult = 0;
                // If several markers name the same verse, the last one wins. For example, (id 4,
                // colour 2) then (id 9, colour 5) for verse 3 leaves id 9 and colour 5.
                for (int i = 0; i < mMarkers.size(); i++) {
                    if (mMarkers.get(i).verse == mPositionVerse) {
                        mMakerResult = mMarkers.get(i).book;
                        mColorResult = mMarkers.get(i).chapter;
                    }
                }

                if (mColorResult > 0) {
                    mPosition.book = mMakerResult;
                    mPosition.chapter = mColorResult;
                    mLytVerses.setTag(mPosition);
                    // The colour index is 1-based, so colour 5 reads `markerColors.get(4)`; a
                    // colour of 0 or less was skipped above.
                    mLytVerses.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), this.state.markerColors.get(mColorResult - 1)));
                    mLytVerses.invalidate();
                }
            }
        }
    }
}
