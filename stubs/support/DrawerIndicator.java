// Stand-in for AppCompat's ActionBarDrawerToggle.Delegate: where the drawer toggle shows its
// navigation indicator and its description.
package support;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawerIndicator {
    Context getThemedContext();

    Drawable loadUpIndicator();

    void setDescription(int resId);
}
