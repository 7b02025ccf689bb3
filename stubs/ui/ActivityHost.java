// Stand-in for AppCompat's AppCompatActivity: a platform Activity with a delegate that holds its
// action bar (the window's, or a Toolbar put in its place).
package ui;

import actionbar.ActionBarHelper;
import androidx.fragment.app.h0_2;
import support.IndicatorHost;

public class ActivityHost extends h0_2 implements IndicatorHost {
    private AppCompatDelegateImpl delegate;

    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this);
        }
        return delegate;
    }

    public ActionBarHelper getActionBarHelper() {
        AppCompatDelegateImpl delegate = getDelegate();
        delegate.C();
        return delegate.o;
    }
}
