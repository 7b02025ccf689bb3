// Stand-in for AppCompat's Toolbar: the platform Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform Toolbar has no back-invoked callback of its own to switch. */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
