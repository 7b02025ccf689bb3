package com.zendaro.biblia_latinoamerica;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.compat.ColorResources;

import ui.ActivityHost;

import java.util.ArrayList;

import app.bible.ui.BookmarkEntry;
import app.bible.ui.ItemActionListener;
import app.bible.ui.ReaderClickListener;
import app.bible.ui.ReaderSettings;

import actionbar.ActionBarHelper;

// Loads bookmarks out of the database and puts them in a layout.
public class BookmarksActivity extends ActivityHost {

    /**
     * Every activity takes the same ReaderSettings.defaults object. The list assigned below
     * replaces whatever bookmarks it held before.
     */
    public final ReaderSettings appState = ReaderSettings.defaults;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        // Setup the action bar
        ActionBarHelper actionBar = getActionBarHelper();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_bookmark));
        }

        // Open bible database copy in user's phone
        String path = BookmarksActivity.this.getDatabasePath("latinoamerica.db").getParent() + "/";
        SQLiteDatabase.openDatabase(path + "latinoamerica.db", null,
                SQLiteDatabase.OPEN_READWRITE).close();

        // Open configuration database copy in user's phone
        String path2 = BookmarksActivity.this.getDatabasePath("config.db").getParent() + "/";
        // The bookmarks table lives in config.db under the app's own databases folder, which is
        // found through getDatabasePath.
        SQLiteDatabase m_appDb = SQLiteDatabase.openDatabase(path2 + "config.db", null,
                SQLiteDatabase.OPEN_READWRITE);

        ArrayList<BookmarkEntry> bookmarks = new ArrayList<BookmarkEntry>();
        bookmarks.clear();

        // On any exception the rows read so far are kept, and the screen still builds from them.
        try {
            // query bookmarks
            String query = "SELECT * FROM bookmarks";
            Cursor cursor = m_appDb.rawQuery(query, null);
            // An empty table makes moveToFirst return false. The list stays empty and the
            // empty-state view is shown.
            if (cursor != null && cursor.moveToFirst()) {
                // There are bookmarks
                do {
                    BookmarkEntry item = new BookmarkEntry();
                    // retrieve bookmark data
                    int cursorIndex = cursor.getColumnIndex("id");
                    cursor.getInt(cursorIndex);
                    cursorIndex = cursor.getColumnIndex("book_id");
                    item.bookId = cursor.getInt(cursorIndex);
                    cursorIndex = cursor.getColumnIndex("chapter");
                    item.chapter = cursor.getInt(cursorIndex);
                    cursorIndex = cursor.getColumnIndex("date");
                    // The date column must hold at least 14 characters, because populateBookmarks
                    // slices it by fixed positions.
                    item.label = cursor.getString(cursorIndex);

                    // Add new item to the list of bookmarks
                    bookmarks.add(item);
                } while (cursor.moveToNext());
            }
            // End of query
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_appDb.close();

        // This must be set before populateBookmarks, which reads appState.bookmarks.
        appState.bookmarks = bookmarks;
        // Add Bookmarks
        populateBookmarks();

    }

    // Create a vertical list of bookmarks
    public final void populateBookmarks() {
        // Declare variables
        String label;
        String notes;
        ArrayList<LinearLayout> bookmarkList = new ArrayList<LinearLayout>();

        // Displays the bookmarks.
        LinearLayout displayLayout = (LinearLayout) findViewById(R.id.lyt_bookmark_display);
        // Clearing first means a repeat call rebuilds the list instead of appending to it.
        displayLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        if (appState.bookmarks.size() == 0) {
            // No bookmarks have been created.
            LinearLayout.LayoutParams ivpar1;			// vertical block layout
            LinearLayout.LayoutParams ivpar;			// image layout
            // Get screen width and height
            int scrWid = Resources.getSystem().getDisplayMetrics().widthPixels;
            int scrHei = Resources.getSystem().getDisplayMetrics().heightPixels;
            // Set the image layout parameters
            ivpar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivpar.gravity = Gravity.CENTER_HORIZONTAL;
            ivpar.width = scrWid / 2;
            ivpar.height = scrHei / 3;
            // Set the vertical layout for the message
            ivpar1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ivpar1.height = scrHei / 2;
            ivpar1.setMargins(0, ivpar.height / 3, 0, 0);

            // Create the vertical container for the icon and message
            LinearLayout imgTxtBlock = new LinearLayout(this);
            imgTxtBlock.setLayoutParams(ivpar1);
            imgTxtBlock.setOrientation(LinearLayout.VERTICAL);
            // Display an icon to show there are no bookmarks
            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.ic_bible_vector);
            // Check for dark theme and get the icon color
            int imgclr = ReaderSettings.isDarkTheme(getApplicationContext()) ? ColorResources.getColor2(this, R.color.colorPrimaryLight)
                    : ColorResources.getColor2(this, R.color.colorPrimary);
            // set icon color to primary color
            img.setColorFilter(imgclr, PorterDuff.Mode.SRC_IN);
            img.setBackgroundColor(Color.TRANSPARENT);

            // Set the scale type and apply layout parameters
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgTxtBlock.addView(img, ivpar);

            // Create the text view to display the message
            TextView tv = new TextView(this);
            imgclr = ReaderSettings.isDarkTheme(getApplicationContext()) ? ColorResources.getColor2(this, R.color.colorPrimaryLight)
                    : ColorResources.getColor2(this, R.color.colorPrimary);
            tv.setTextColor(imgclr);
            tv.setText(getString(R.string.msg_bookmark_no_bookmarks));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // Add the text view to the layout container
            imgTxtBlock.addView(tv);

            // Add the layout container to the display layout
            displayLayout.addView(imgTxtBlock);

        } else {
            for (int i = 0; i < appState.bookmarks.size(); i++) {
                // Inflating with a null parent ignores the root layout params in the XML. The row
                // gets params only when it is added below.
                View subView = LayoutInflater.from(this).inflate(R.layout.item_bookmark, null, false);
                // Get the marker color based on the position of the bookmark
                int seed = i % 10;

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);

                // An example of the slicing below: a 14-char "abcdefghijklmn" becomes "abcd-ef-gh
                // ij:kl:mn". A shorter string throws StringIndexOutOfBoundsException.
                label = appState.getBookName(appState.bookmarks.get(i).bookId) + " " + appState.bookmarks.get(i).chapter;
                notes = appState.bookmarks.get(i).label;
                // convert date format
                notes = notes.substring(0, 4) + "-"
                        + notes.substring(4, 6) + "-"
                        + notes.substring(6, 8) + " "
                        + notes.substring(8, 10) + ":"
                        + notes.substring(10, 12) + ":"
                        + notes.substring(12, 14);

                bookmarkList.add(ll);

                TextView itemLabel = (TextView) subView.findViewById(R.id.lbl_bookmark_title);
                itemLabel.setText(label);
                TextView txtView = (TextView) subView.findViewById(R.id.txt_bookmark_datetime);
                txtView.setText(notes);
                ImageView cpyImg = (ImageView) subView.findViewById(R.id.img_bookmark_image);
                cpyImg.setColorFilter(ColorResources.getColor2(this, appState.markerColorIds[seed]),
                        PorterDuff.Mode.MULTIPLY);
                // Go to bookmarked location:
                FrameLayout frm = (FrameLayout) subView.findViewById(R.id.lyt_bookmark_info);
                // The listener holds the list position i. appState.bookmarks has to keep the same
                // order as these views.
                frm.setOnClickListener(new ReaderClickListener(i, 0, this));
                // Delete bookmark
                frm = (FrameLayout) subView.findViewById(R.id.lyt_bookmark_delete);
                frm.setOnClickListener(new ItemActionListener(this, i, label, 2));
                frm.setContentDescription(getString(R.string.content_descrip_delete_bookmark) + " " + label);

                bookmarkList.get(i).addView(subView);

                // bookmarkList.get(i) is the ll added in this pass, because exactly one row is
                // added per iteration.
                displayLayout.addView(bookmarkList.get(i), params);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // This runs after super.finish, so the slide animation applies to every exit, including
        // the home arrow below.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    // Handle back button arrow
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
