// Stand-in for AppCompat's ActionBarDrawerToggle.FrameworkActionBarDelegate: the home button of
// the activity's platform action bar.
package support;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * loadUpIndicator reads homeAsUpIndicator from the theme alone, unlike AppCompat's delegate, which
 * also passes android.R.attr.actionBarStyle as the default style.
 */
public class ActivityIndicator implements DrawerIndicator {
    public final Activity activity;

    public ActivityIndicator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getThemedContext() {
        ActionBar bar = activity.getActionBar();
        return bar != null ? bar.getThemedContext() : activity;
    }

    @Override
    public Drawable loadUpIndicator() {
        TypedArray a = getThemedContext().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = a.getDrawable(0);
        a.recycle();
        return indicator;
    }

    @Override
    public void setDescription(int resId) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeActionContentDescription(resId);
        }
    }
}
