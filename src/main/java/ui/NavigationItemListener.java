/*
 * Maps a drawer item id to its screen class and starts that screen with the slide animation. The
 * drawer always closes afterwards. The quit item finishes MainActivity instead of starting
 * anything.
 */
package ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zendaro.biblia_latinoamerica.AboutActivity;
import com.zendaro.biblia_latinoamerica.BookmarksActivity;
import com.zendaro.biblia_latinoamerica.FavoritesActivity;
import com.zendaro.biblia_latinoamerica.MainActivity;
import com.zendaro.biblia_latinoamerica.R;
import com.zendaro.biblia_latinoamerica.SearchActivity;
import com.zendaro.biblia_latinoamerica.SettingsActivity;

/**
 * Handles the drawer items of MainActivity: each opens its screen with the slide transition,
 * quit finishes the activity, and the drawer closes.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

	public final MainActivity activity;
	public final DrawerLayout drawer;

	public NavigationItemListener(MainActivity activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		// This stays null for quit and for any id not listed, so no activity is started in those
		// cases.
		Class<?> screen = null;
		if (id == R.id.nav_search) {
			screen = SearchActivity.class;
		} else if (id == R.id.nav_bookmarks) {
			screen = BookmarksActivity.class;
		} else if (id == R.id.nav_favorites) {
			screen = FavoritesActivity.class;
		} else if (id == R.id.nav_settings) {
			screen = SettingsActivity.class;
		} else if (id == R.id.nav_about) {
			screen = AboutActivity.class;
		} else if (id == R.id.nav_quit) {
			activity.finish();
		}
		if (screen != null) {
			activity.startActivity(new Intent(activity, screen));
			// Called right after startActivity, so the slide replaces the default transition for
			// this start.
			activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		}
		// This runs for every item, quit included.
		drawer.closeDrawer(Gravity.START);
		// Returning true reports the selection as handled, so the NavigationView marks the item as
		// selected.
		return true;
	}
}
