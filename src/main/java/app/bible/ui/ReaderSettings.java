/*
 * Holds the mutable state of the reading screen: the current book and chapter, font and colour
 * choices, bookmarks, highlights and the marker colour in use. A static block builds one shared
 * `defaults` instance with starting values, the parallel font name and font file lists, and the
 * marker colour resources. getBookName and removeBookmark scan the book and bookmark lists by id,
 * and isDarkTheme reads the night-mode bits of the resource configuration.
 */
package app.bible.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.zendaro.biblia_latinoamerica.R;

import java.util.ArrayList;

import reader.FavoriteEntry;

/**
 * Mutable state of the reading screen. Each list is typed with the element type it is filled with.
 */
public final class ReaderSettings {
    /**
     * Built once when the class loads and shared by every caller, so changing its lists changes
     * them for all code that reads defaults.
     */
    public static final ReaderSettings defaults;

    public int bookId;
    public int chapterNumber;
    public int chapterCount;
    public int bookPosition;
    public String bookName;
    public ArrayList<BookEntry> books;
    public float fontSize;
    public int fontIndex;
    public int verseNumberColor;
    public int copyFormat;
    public ArrayList<FavoriteEntry> highlights;
    /**
     * Six marker colour resources, marker1 to marker6; markerColorIds holds a separate set of ten
     * colour ids.
     */
    public ArrayList<Integer> markerColors;
    public int[] markerColorIds;
    public ArrayList<BookmarkEntry> bookmarks;
    /**
     * fontNames and fontFiles are parallel lists, matched by index: index 1 pairs "Crimson" with
     * fonts/CrimsonText-Regular.ttf.
     */
    public ArrayList<String> fontNames;
    public ArrayList<String> fontFiles;
    public int scrollToVerse;
    /**
     * Starts at 1; ReadingMenuClickListener sets it to a value from 1 to 6.
     */
    public int markerColor;

    static {
        ReaderSettings settings = new ReaderSettings();
        settings.fontSize = 15.0f;
        settings.fontIndex = 0;
        settings.verseNumberColor = 0;
        settings.copyFormat = 1;
        settings.markerColor = 1;
        settings.fontNames = new ArrayList<String>();
        settings.fontFiles = new ArrayList<String>();
        settings.markerColors = new ArrayList<Integer>();
        settings.bookId = 0;
        settings.bookPosition = 0;
        settings.chapterNumber = 0;
        settings.chapterCount = 0;
        settings.bookName = "";
        settings.scrollToVerse = 0;
        settings.books = new ArrayList<BookEntry>();
        settings.bookmarks = new ArrayList<BookmarkEntry>();
        settings.highlights = new ArrayList<>();
        settings.markerColorIds = new int[]{
                R.color.red_800, R.color.orange_400, R.color.green_400,
                R.color.teal_500, R.color.brown_500, R.color.blue_800,
                R.color.pink_A200, R.color.light_blue_600, R.color.deep_orange_600,
                R.color.purple_600
        };
        settings.fontNames.add("Fuente del sistema");
        settings.fontNames.add("Crimson");
        settings.fontNames.add("Enriqueta");
        settings.fontNames.add("Neris");
        settings.fontNames.add("Patrick Hand");
        settings.fontNames.add("Encoded Sans");
        settings.fontNames.add("Maiandra GD");
        settings.fontNames.add("KG Primary Italics");
        // Index 0 pairs the system font entry with the marker "System" instead of an asset path.
        settings.fontFiles.add("System");
        settings.fontFiles.add("fonts/CrimsonText-Regular.ttf");
        settings.fontFiles.add("fonts/Enriqueta-Regular.otf");
        settings.fontFiles.add("fonts/Neris-Light.otf");
        settings.fontFiles.add("fonts/PatrickHand-Regular.ttf");
        settings.fontFiles.add("fonts/EncodeSansCondensed-Regular.ttf");
        settings.fontFiles.add("fonts/Maian.ttf");
        settings.fontFiles.add("fonts/KG Primary Italics 400.ttf");
        settings.markerColors.add(Integer.valueOf(R.color.marker1));
        settings.markerColors.add(Integer.valueOf(R.color.marker2));
        settings.markerColors.add(Integer.valueOf(R.color.marker3));
        settings.markerColors.add(Integer.valueOf(R.color.marker4));
        settings.markerColors.add(Integer.valueOf(R.color.marker5));
        settings.markerColors.add(Integer.valueOf(R.color.marker6));
        defaults = settings;
    }

    /**
     * Scans every book with no early exit, so if two entries share the id the later name wins;
     * returns "" when no entry matches or the list is empty.
     */
    public final String getBookName(int bookId) {
        String text = "";
        for (int i = 0; i < this.books.size(); i++) {
            if (bookId == this.books.get(i).bookId) {
                text = this.books.get(i).name;
            }
        }
        return text;
    }

    /**
     * Removes at most one bookmark, the last one matching both book and chapter; idx always equals
     * i. With no match the list is left unchanged.
     */
    public final void removeBookmark(int bookId, int chapter) {
        int removeIdx = -1;
        int idx = 0;
        for (int i = 0; i < this.bookmarks.size(); i++) {
            if (this.bookmarks.get(i).bookId == bookId
                    && this.bookmarks.get(i).chapter == chapter) {
                removeIdx = idx;
            }
            idx++;
        }
        if (removeIdx >= 0) {
            this.bookmarks.remove(removeIdx);
        }
    }

    /**
     * Returns true when the resource configuration uses the night-mode qualifier.
     */
    public static boolean isDarkTheme(Context context) {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits. Only
        // UI_MODE_NIGHT_YES yields true; NO, UNDEFINED and any other value give false.
        int nightModeFlags = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return false;
        }
        return false;
    }

}
