/*
 * Builds the main reading screen in onCreate. It installs the layout's toolbar as the action bar
 * through the app's delegate and wires the navigation drawer. It then makes sure two databases,
 * chosen by the helper arguments 1 and 0, exist on the device, and loads the book list and reading
 * preferences into the shared ReaderSettings.defaults. Last, it links the testament tabs to a
 * ViewPager2. The books and preferences are stored before the pager adapter is set, and the
 * mediator's attach checks run before any tab or page listener is registered.
 */
package com.zendaro.biblia_latinoamerica;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.bible.BibleStore;

import ui.AppCompatDelegateImpl;
import ui.ToolbarActionBar;
import ui.WindowDecorActionBar;
import ui.NavigationItemListener;
import ui.ActivityHost;
import ui.TabConfigurator;

import observers.TabsAdapterObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import tabs.TabLayoutPageChangeListener;
import tabs.ViewPagerOnTabSelectedListener;
import tabs.TabLayoutMediator;

import app.bible.ui.BibleDatabaseHelper;
import app.bible.ui.BookEntry;
import app.bible.ui.NavigationDrawerToggle;
import app.bible.ui.ReaderSettings;
import app.bible.ui.TestamentPagerAdapter;

import actionbar.ActionBarHelper;

// Main read layout.
public class MainActivity extends ActivityHost {
	/**
	 * Assigned in onCreate from getActionBarHelper after the toolbar bar has been installed.
	 */
	public ActionBarHelper actionBar;
	/**
	 * The same static instance that the bookmarks and favorites screens read and write, so values
	 * stored here are visible to them.
	 */
	public final ReaderSettings appState = ReaderSettings.defaults;
		
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
                
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Use the toolbar as the action bar
        AppCompatDelegateImpl delegate = getDelegate();
        // The toolbar swap happens only when the delegate's host is an Activity; otherwise the
        // existing action bar is left as is.
        if (delegate.host instanceof Activity) {
            // The window decor bar is initialised first so that a theme-supplied decor bar is
            // detected and rejected instead of coexisting with the toolbar.
            delegate.initWindowDecorActionBar();
            ActionBarHelper previousBar = delegate.actionBar;
            if (previousBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.menuInflater = null;
            if (previousBar != null) {
                // Any earlier non-decor bar is destroyed before it is replaced.
                previousBar.destroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host;
                ToolbarActionBar toolbarBar = new ToolbarActionBar(toolbar,
                        (host = delegate.host) instanceof Activity ? ((Activity) host).getTitle() : delegate.title, delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                // Routes the window callback's menu events to the new toolbar bar; without a
                // toolbar the route is cleared instead.
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu against whichever bar is now installed.
            delegate.invalidateOptionsMenu();
        }

		// Setup the action bar
		actionBar = getActionBarHelper();
		actionBar.setHomeAsUpEnabled(true);
		actionBar.enableHomeButton();
		actionBar.setTitle(getString(R.string.action_main));
		
		// The toggle listens to drawer open and close events on this toolbar.
		drawer.addDrawerListener(new NavigationDrawerToggle(this, drawer, toolbar));

        // This activity has a navigation drawer
		DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        int mMenuIds[] = {
        		R.id.nav_search,
        		R.id.nav_bookmarks,
        		R.id.nav_favorites,
        		R.id.nav_settings,
        		R.id.nav_about,
        		R.id.nav_quit};
			Set<Integer> mTopLevelMenuIds = new HashSet<>();
			for (int id : mMenuIds) {
				mTopLevelMenuIds.add(id);
			}

			// Set navigation drawer behavior base on the ID
			mNavigationView.setNavigationItemSelectedListener(new NavigationItemListener(MainActivity.this, mDrawerLayout));

		// Copy initial resource data to user's device
        BibleDatabaseHelper bibleDbHelper = new BibleDatabaseHelper(getApplicationContext(), 1);
        // Each database is copied from assets only when it is absent; an existing copy gets
        // checkVersion instead. The helper with argument 1 is handled before the one with argument
        // 0.
        if (!bibleDbHelper.databaseExists()) {
			bibleDbHelper.copyFromAssets();
        } else {
            bibleDbHelper.checkVersion();                
		}

        bibleDbHelper = new BibleDatabaseHelper(getApplicationContext(), 0);
        if (!bibleDbHelper.databaseExists()) {
			bibleDbHelper.copyFromAssets();
        } else {
        	bibleDbHelper.checkVersion();
		}
        
        // Open database in user's phone
        BibleStore m_Db = new BibleStore(this);
		// database is ready.
        
        ArrayList<BookEntry> loaded_book_list = new ArrayList<BookEntry>();
        loaded_book_list.clear();
        
        // If the query fails, the exception is printed and appState.books gets whatever rows were
        // read, possibly none.
        try {
        	String query = "SELECT * FROM books";
            // Reads the books table through the store's primary handle, cast to SQLiteDatabase.
            Cursor cursor = ((SQLiteDatabase) m_Db.primary).rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
            	// There are books
            	do {
            		BookEntry item = new BookEntry();
            		// Defaults are set before the columns are read, so each field has a value even
            		// before its column is read.
            		item.bookId = 0;
            		item.chapterCount = 0;
            		item.name = "";
            		
            		int cursorIndex = cursor.getColumnIndex("book_id");
            		item.bookId = cursor.getInt(cursorIndex);
            		cursorIndex = cursor.getColumnIndex("long_name");
            		item.name = cursor.getString(cursorIndex);
            		cursorIndex = cursor.getColumnIndex("short_name");
            		cursor.getString(cursorIndex);
            		cursorIndex = cursor.getColumnIndex("chapters_count");
            		item.chapterCount = cursor.getInt(cursorIndex);
            		loaded_book_list.add(item);
            	} while (cursor.moveToNext());
            }
            // End of query
            cursor.close();
        } catch (Exception e) {
            // On failure the stack trace is printed and the list keeps whatever rows were added
            // before the error.
            e.printStackTrace();
        }

        // The shared book list is replaced on every create, even when the list is empty.
        appState.books = loaded_book_list;

		m_Db.getPreference("reading_mode", 0);
		// get font size
		appState.fontSize = m_Db.getPreference("reading_font_size", 16); 
		appState.fontIndex = m_Db.getPreference("reading_font_index", 0);  // font index
		appState.verseNumberColor = m_Db.getPreference("reading_verse_num_font_color", 1);	// view num. color
		appState.copyFormat = m_Db.getPreference("citation_position", 1);

		ViewPager2 bookListPager = (ViewPager2) findViewById(R.id.pag_book_list);
		TabLayout tabsView = (TabLayout) findViewById(R.id.tab_books);
		// Set up testament tabs adapter
		bookListPager.setAdapter(new TestamentPagerAdapter(this));
		// Link the tabs with the pager
		TabLayoutMediator mediator = new TabLayoutMediator(tabsView, bookListPager, new TabConfigurator(this));
		// Calling attach twice on one mediator is rejected.
		if (mediator.attached) {
			throw new IllegalStateException("TabLayoutMediator is already attached");
		}
		// The adapter must already be set, which is why setAdapter runs before the mediator is
		// built; reversing that order would throw here.
		if ((mediator.adapter = bookListPager.getAdapter()) == null) {
			throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
		}
		// Marked attached before the listeners are added, so a second attach attempt fails at the
		// first check.
		mediator.attached = true;
		TabLayoutPageChangeListener pageChangeListener = new TabLayoutPageChangeListener(tabsView);
		// Pager page changes move the tab indicator.
		bookListPager.pageChangeCallbacks.callbacks.add(pageChangeListener);
		ViewPagerOnTabSelectedListener tabSelectedListener = new ViewPagerOnTabSelectedListener(bookListPager, true);
		ArrayList selectedListeners = tabsView.selectedListeners;
		// The contains check keeps the same listener from being registered twice in the tab
		// layout's list.
		if (!selectedListeners.contains(tabSelectedListener)) {
			selectedListeners.add(tabSelectedListener);
		}
		TabsAdapterObserver adapterObserver = new TabsAdapterObserver(mediator);
		// The observer is registered on the adapter's observable, so the mediator is told about
		// adapter data changes.
		mediator.adapter.observable.registerObserver(adapterObserver);
		// Creates the tabs now from the adapter's current items.
		mediator.populateTabsFromPagerAdapter();
		// Puts the tab indicator on the pager's current page with zero scroll offset.
		tabsView.setScrollPosition(bookListPager.getCurrentItem(), 0.0F, true, true, true);
        
    }
    
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {		
		// Returning true tells the framework to show the options menu, though no items are added
		// here.
		return true;
	}

}
