/*
 * Drives MainActivity's main screen. The testament tabs and the pager stay in step both ways, and
 * the toolbar button opens and closes the drawer. Every drawer item starts its screen with the
 * slide animation, except quit, which finishes the activity.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Counts only VISIBLE children across all rows, so a cell hidden in a row is not counted as a
     * book.
     */
    private static int visibleBooks(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.lyt_bookslist);
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (row.getChildAt(k).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void tabsSwitchTestamentsAndFollowThePager() {
        MainActivity activity = AppData.startMain();
        TabLayout tabs = activity.findViewById(R.id.tab_books);
        ViewPager2 pager = activity.findViewById(R.id.pag_book_list);
        // All 46 Old Testament books show at start, with the first tab selected.
        assertEquals(46, visibleBooks(activity));
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the second tab moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(27, visibleBooks(activity));
        // Numbering starts over in the New Testament, so view id 1 is its first book.
        assertEquals("Mateo", ((Button) activity.findViewById(R.id.lyt_bookslist).findViewById(1)).getText().toString());

        pager.setCurrentItem(0, true);
        ShadowLooper.idleMainLooper();
        // Moving the pager selects the matching tab, which shows the link runs both ways.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(46, visibleBooks(activity));
    }

    @Test
    public void toolbarShowsTitleAndItsButtonTogglesTheDrawer() {
        MainActivity activity = AppData.startMain();
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals("Biblia Latinoamericana", toolbar.getTitle().toString());
        View navigation = AppData.navigationButton(toolbar);

        navigation.performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Once the drawer is open, the button's description names the next action, which is
        // closing the drawer.
        assertEquals(activity.getString(R.string.navigation_drawer_close), toolbar.getNavigationContentDescription());

        navigation.performClick();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // After the drawer closes, the description names opening again.
        assertEquals(activity.getString(R.string.navigation_drawer_open), toolbar.getNavigationContentDescription());
    }

    private static void tapDrawerItem(MainActivity activity, String title) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened first, so the assertion below shows that the item tap closed it.
        drawer.openDrawer(Gravity.START);
        DrawerItem.tap(activity, title);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndQuitFinishes() {
        MainActivity activity = AppData.startMain();
        String[] titles = {"Buscar", "Marcadores", "Favoritos", "Configuración", "Acerca de"};
        Class<?>[] screens = {SearchActivity.class, BookmarksActivity.class, FavoritesActivity.class,
                SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < titles.length; i++) {
            tapDrawerItem(activity, titles[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The recorded enter animation shows that each start used the slide transition.
            assertEquals(R.anim.slide_from_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
        // None of the five screen items finishes the main activity.
        assertFalse(activity.isFinishing());
        tapDrawerItem(activity, "Salir");
        // Quit marks the activity as finishing.
        assertTrue(activity.isFinishing());
    }
}
