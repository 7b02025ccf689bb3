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

import app.bible.BibleStore;

import ui.ActivityHost;

import java.util.ArrayList;

import app.bible.ui.FavoriteDeleteListener;
import reader.FavoriteEntry;
import app.bible.ui.ItemActionListener;
import app.bible.ui.ReaderSettings;

import actionbar.ActionBarHelper;

// Favorites activity
public class FavoritesActivity extends ActivityHost {

    public static final int DEFAULT_POSITION = 0;
	/**
	 * This is the shared ReaderSettings.defaults object. Its highlights list is replaced below
	 * with the rows read here.
	 */
	public final ReaderSettings appState = ReaderSettings.defaults;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Setup the action bar
        ActionBarHelper actionBar = getActionBarHelper();
        if(actionBar != null) {
			actionBar.setHomeAsUpEnabled(true);
        	actionBar.setTitle(getString(R.string.title_activity_favorites));
        }
        
		// Open bible database copy in user's phone
		String path = FavoritesActivity.this.getDatabasePath("latinoamerica.db").getParent() + "/";
		SQLiteDatabase.openDatabase(path + "latinoamerica.db", null,
                SQLiteDatabase.OPEN_READWRITE).close();
		
		// Open configuration database copy in user's phone
		String path2 = FavoritesActivity.this.getDatabasePath("config.db").getParent() + "/";
		// The favorites table is read from config.db in the app's own databases folder.
		SQLiteDatabase m_appDb = SQLiteDatabase.openDatabase(path2 + "config.db", null, 
                SQLiteDatabase.OPEN_READWRITE);
		
		ArrayList<FavoriteEntry> favorites = new ArrayList<FavoriteEntry>();
		favorites.clear();
		
		// On any exception the rows read so far are kept. Nothing is shown beyond those rows.
		try {
			// query favorites
			String query = "SELECT * FROM favorites";
			Cursor cursor = m_appDb.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				// There are favorites
				do {
					FavoriteEntry item = new FavoriteEntry();
					// retrieve favorite data
					item.id = 0;
					item.name = "";
					item.title = "";
					item.bookId = 0;
					item.chapter = 0;
					item.verseStart = 0;
					item.verseEnd = 0;
					item.date = "";
					
					int cursorIndex = cursor.getColumnIndex("id");
					item.id = cursor.getInt(cursorIndex);
					cursorIndex = cursor.getColumnIndex("name");
					item.name = cursor.getString(cursorIndex);
					cursorIndex = cursor.getColumnIndex("title");
					item.title = cursor.getString(cursorIndex);
					cursorIndex = cursor.getColumnIndex("book_id");
					item.bookId = cursor.getInt(cursorIndex);	
					cursorIndex = cursor.getColumnIndex("chapter");
					item.chapter = cursor.getInt(cursorIndex);
					cursorIndex = cursor.getColumnIndex("verse_start");
					item.verseStart = cursor.getInt(cursorIndex);
					cursorIndex = cursor.getColumnIndex("verse_end");
					item.verseEnd = cursor.getInt(cursorIndex);
					cursorIndex = cursor.getColumnIndex("date");
					item.date = cursor.getString(cursorIndex);

					// Add new item to the list of favorites
					favorites.add(item);
				} while (cursor.moveToNext());
			}
			// End of query
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_appDb.close();

		// populateFavorites reads appState.highlights, so this assignment must come first.
		this.appState.highlights = favorites;

		// The empty-state view is added without clearing the layout first. Only populateFavorites
		// calls removeAllViews.
		if (favorites.size() == 0) {
            // No favorite verses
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
            // Display an icon to show there are no favorites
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
            tv.setTextColor(ColorResources.getColor2(this, R.color.colorPrimary));
            imgclr = ReaderSettings.isDarkTheme(getApplicationContext()) ? ColorResources.getColor2(this, R.color.colorPrimaryLight)
                    : ColorResources.getColor2(this, R.color.colorPrimary);
            tv.setTextColor(imgclr);
            tv.setText(getString(R.string.msg_favorite_no_verses));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // Add the text view to the layout container
            imgTxtBlock.addView(tv);

            // Add the layout container to the display layout
			LinearLayout displayLayout = findViewById(R.id.lyt_favorites_list);
			displayLayout.addView(imgTxtBlock);

		} else {
			populateFavorites();
		}
	}

	// Load all favorited verses into a vertical list
	public final void populateFavorites() {
		// Declare variables
		ArrayList<LinearLayout> favoriteList = new ArrayList<LinearLayout>();

		// Displays the favorites.
		LinearLayout displayLayout = findViewById(R.id.lyt_favorites_list);
		// Clearing first means a repeat call rebuilds the list instead of duplicating rows.
		displayLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout
				.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Add list of favorites
		for (int i = 0; i < appState.highlights.size(); i++) {
			// Inflate favorite item template.
			View subView = LayoutInflater.from(this).inflate(R.layout.item_favorite, null, false);
			// Set layout id
			LinearLayout ll = new LinearLayout(this);
			// Each item view takes its list position as its id, so ids run from 0 to size-1.
			subView.setId(i);
			favoriteList.add(ll);
			
			TextView tv = subView.findViewById(R.id.lbl_fav_verse_date);
			// The date needs at least 14 characters. For example, "abcdefghijklmn" becomes
			// "abcd-ef-gh ij:kl:mn". A shorter value throws StringIndexOutOfBoundsException.
			String strNew = appState.highlights.get(i).date.substring(0, 4) + "-"
					+ appState.highlights.get(i).date.substring(4, 6) + "-"
					+ appState.highlights.get(i).date.substring(6, 8) + " "
					+ appState.highlights.get(i).date.substring(8, 10) + ":"
					+ appState.highlights.get(i).date.substring(10, 12) + ":"
					+ appState.highlights.get(i).date.substring(12, 14);
			tv.setText(strNew);
			
			
			TextView tv2 = subView.findViewById(R.id.lbl_fav_verse_title);
			tv2.setText(appState.highlights.get(i).title);
			// Show favorite name
			TextView tvn = subView.findViewById(R.id.lbl_fav_verse_name);
			// An empty name hides the label instead of leaving a blank line.
			if (appState.highlights.get(i).name.length() > 0)
				tvn.setText(appState.highlights.get(i).name);
			else
				tvn.setVisibility(View.GONE);

			TextView textView = subView.findViewById(R.id.txt_fav_verse_text);
			// Get the verses in the verse range.
			// Open bible database copy in user's phone
			BibleStore mDb = new BibleStore(this);
			// The range runs from verseStart to verseEnd within one book and chapter.
			String text = mDb.getVerseRange(
				appState.highlights.get(i).bookId,
				appState.highlights.get(i).chapter,
				appState.highlights.get(i).verseStart,
				appState.highlights.get(i).verseEnd);

			// add text to view
			textView.setText(text);
			int favoriteId = appState.highlights.get(i).id;

			// Add action to copy verse
            FrameLayout btn = (FrameLayout) subView.findViewById(R.id.btn_fav_copy);
            // The copy and share buttons get the same text that is displayed, so what the user
            // sees is what is copied or shared.
            btn.setOnClickListener(new ItemActionListener(FavoritesActivity.this, i, text, 0));

            // Add action to share verse
		    btn = (FrameLayout) subView.findViewById(R.id.btn_fav_share);
            btn.setOnClickListener(new ItemActionListener(FavoritesActivity.this, i, text, 1));

            // Add action to delete favorite		    
		    btn = (FrameLayout) subView.findViewById(R.id.btn_fav_delete);
            // The delete listener gets both the list position and the value from the id column.
            btn.setOnClickListener(new FavoriteDeleteListener(FavoritesActivity.this, i, favoriteId));
		    
			favoriteList.get(i).addView(subView);

			// favoriteList.get(i) is the ll added in this pass, because one row is added per
			// iteration.
			displayLayout.addView(favoriteList.get(i), params);
		}
	}

	@Override
    public final void finish() {
        super.finish();
        // This runs after super.finish, so the home arrow and the back button both slide out the
        // same way.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
	
	// Handle back button arrow
	@Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
