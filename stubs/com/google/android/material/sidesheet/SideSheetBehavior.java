// Stand-in for Material's SideSheetBehavior: settles its sheet view as expanded (shown) or
// hidden (gone).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** The sheet view, once there is one. */
    public WeakReference<View> viewRef;
    public int state = STATE_HIDDEN;

    /** Settles the sheet to the state. */
    public void startSettling(View view, int state, boolean isReleasingView) {
        this.state = state;
        // Switches visibility at once, unlike Material, which animates the slide.
        view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
