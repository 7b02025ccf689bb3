// Stand-in for AppCompat's drawer-toggle delegate taken from an AppCompatDelegate: the home
// button of the delegate's activity.
package support;

import android.app.Activity;

import ui.AppCompatDelegateImpl;

public class DelegateIndicator extends ActivityIndicator {
    public DelegateIndicator(AppCompatDelegateImpl delegate) {
        super((Activity) delegate.host);
    }
}
