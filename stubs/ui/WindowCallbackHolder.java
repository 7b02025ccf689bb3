// Stand-in for AppCompat's AppCompatWindowCallback: holds the Toolbar action bar's menu callback.
package ui;

import android.view.Window;

public class WindowCallbackHolder {
    public Window.Callback actionBarCallback;
}
