// Stand-in for AndroidX DrawerLayout's DrawerListener: told of the drawer's slide, opening and
// closing.
package drawer;

import android.view.View;

public interface DrawerCallback {
    /**
     * Unlike AndroidX, gets no state.
     */
    void onDrawerStateChanged();

    void onDrawerSlide(float slideOffset);

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);
}
