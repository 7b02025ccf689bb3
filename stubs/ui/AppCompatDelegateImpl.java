// Stand-in for AppCompat's AppCompatDelegateImpl: keeps the activity's action bar.
package ui;

import android.app.Activity;
import android.view.MenuInflater;

import actionbar.ActionBarHelper;

public class AppCompatDelegateImpl {
    /** The host activity. */
    public final Object host;
    /** The action bar, once made. */
    public ActionBarHelper actionBar;
    /** The menu inflater; dropped when the bar changes. */
    public MenuInflater menuInflater;
    /** The title, for hosts that are not activities. */
    public CharSequence title;
    /** Holds the window callback of a Toolbar action bar. */
    public final WindowCallbackHolder windowCallback = new WindowCallbackHolder();

    public AppCompatDelegateImpl(Activity host) {
        this.host = host;
        this.title = host.getTitle();
    }

    /** Gives the window's action bar a helper when the theme provides one and none is set yet. */
    public void initWindowDecorActionBar() {
        if (actionBar == null && ((Activity) host).getActionBar() != null) {
            actionBar = new WindowDecorActionBar(((Activity) host).getActionBar());
        }
    }

    /** Invalidates the options menu. */
    public void invalidateOptionsMenu() {
        ((Activity) host).invalidateOptionsMenu();
    }
}
