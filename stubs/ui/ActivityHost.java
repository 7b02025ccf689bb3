// Stand-in for AppCompat's AppCompatActivity: a platform Activity with a delegate that holds its
// action bar (the window's, or a Toolbar put in its place).
package ui;

import actionbar.ActionBarHelper;
import androidx.fragment.app.FragmentActivity;
import support.IndicatorHost;

public class ActivityHost extends FragmentActivity implements IndicatorHost {
    private AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this);
        }
        return delegate;
    }

    public ActionBarHelper getActionBarHelper() {
        AppCompatDelegateImpl delegate = getDelegate();
        delegate.initWindowDecorActionBar();
        return delegate.actionBar;
    }
}
