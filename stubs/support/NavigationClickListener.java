// Stand-in for the drawer toggle's navigation-button listener: opens the drawer when it is
// closed and closes it when it is open.
package support;

import android.view.Gravity;
import android.view.View;

import app.bible.ui.NavigationDrawerToggle;

public class NavigationClickListener implements View.OnClickListener {
    public final NavigationDrawerToggle toggle;

    public NavigationClickListener(NavigationDrawerToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // Lock modes are ignored here, unlike AppCompat's toggle.
        if (toggle.drawerLayout.isDrawerOpen(Gravity.START)) {
            toggle.drawerLayout.closeDrawer(Gravity.START);
        } else {
            toggle.drawerLayout.openDrawer(Gravity.START);
        }
    }
}
