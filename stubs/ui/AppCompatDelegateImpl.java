// Stand-in for AppCompat's AppCompatDelegateImpl: keeps the activity's action bar.
package ui;

import android.app.Activity;
import android.view.MenuInflater;

import actionbar.ActionBarHelper;

public class AppCompatDelegateImpl {
    /** The host activity. */
    public final Object j;
    /** The action bar, once made. */
    public ActionBarHelper o;
    /** The menu inflater; dropped when the bar changes. */
    public MenuInflater p;
    /** The title, for hosts that are not activities. */
    public CharSequence q;
    /** Holds the window callback of a Toolbar action bar. */
    public final WindowCallbackHolder m = new WindowCallbackHolder();

    public AppCompatDelegateImpl(Activity host) {
        this.j = host;
        this.q = host.getTitle();
    }

    /** Gives the window's action bar a helper when the theme provides one and none is set yet. */
    public void C() {
        if (o == null && ((Activity) j).getActionBar() != null) {
            o = new WindowDecorActionBar(((Activity) j).getActionBar());
        }
    }

    /** Invalidates the options menu. */
    public void b() {
        ((Activity) j).invalidateOptionsMenu();
    }
}
