// Stand-in for AppCompat's ToolbarActionBar: makes the Toolbar the activity's action bar.
package ui;

import android.app.Activity;
import android.view.Window;

import actionbar.ActionBarHelper;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActionBar extends ActionBarHelper {
    /** The window callback that the Toolbar's menu items go to. */
    public final Window.Callback menuCallback;

    /**
     * The holder is unused here, where AppCompat stores the menu callback in it.
     */
    public ToolbarActionBar(Toolbar toolbar, CharSequence title, WindowCallbackHolder holder) {
        super(attach(toolbar));
        this.menuCallback = ((Activity) toolbar.getContext()).getWindow().getCallback();
        bar.setTitle(title);
    }

    private static android.app.ActionBar attach(Toolbar toolbar) {
        Activity activity = (Activity) toolbar.getContext();
        activity.setActionBar(toolbar);
        return activity.getActionBar();
    }
}
