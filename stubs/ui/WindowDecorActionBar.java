// Stand-in for AppCompat's WindowDecorActionBar: the action bar the theme gives the window.
package ui;

import android.app.ActionBar;

import actionbar.ActionBarHelper;

public class WindowDecorActionBar extends ActionBarHelper {
    public WindowDecorActionBar(ActionBar bar) {
        super(bar);
    }
}
