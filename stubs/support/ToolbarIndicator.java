// Stand-in for AppCompat's ActionBarDrawerToggle.ToolbarCompatDelegate: the Toolbar's navigation
// button.
package support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ToolbarIndicator implements DrawerIndicator {
    public final Toolbar toolbar;

    public ToolbarIndicator(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Context getThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public Drawable loadUpIndicator() {
        return toolbar.getNavigationIcon();
    }

    @Override
    public void setDescription(int resId) {
        // Zero passes on; AppCompat restores the saved default instead.
        toolbar.setNavigationContentDescription(resId);
    }
}
