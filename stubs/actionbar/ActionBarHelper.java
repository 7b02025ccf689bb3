// Stand-in for AppCompat's ActionBar: hands on to the platform ActionBar it wraps.
package actionbar;

import android.app.ActionBar;

public abstract class ActionBarHelper {
    public final ActionBar bar;

    protected ActionBarHelper(ActionBar bar) {
        this.bar = bar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void enableHomeButton() {
        bar.setHomeButtonEnabled(true);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void destroy() {
    }
}
