// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child laid out at "start" is the
// drawer, hidden until opened; it opens and closes at once, without a slide animation.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import drawer.DrawerCallback;

public class DrawerLayout extends FrameLayout {
    private final List<DrawerCallback> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == findDrawer()) {
            child.setVisibility(View.GONE);
        }
    }

    public void addDrawerListener(DrawerCallback listener) {
        listeners.add(listener);
    }

    /**
     * The gravity argument is ignored and only the drawer laid out at start counts, unlike
     * AndroidX, which looks up the drawer with the gravity asked for.
     */
    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer();
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /**
     * With no start drawer this returns quietly, where AndroidX's openDrawer and closeDrawer throw
     * IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer == null || isDrawerOpen(gravity)) {
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
        for (DrawerCallback listener : listeners) {
            listener.onDrawerSlide(1f);
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer();
        if (drawer == null || !isDrawerOpen(gravity)) {
            return;
        }
        drawer.setVisibility(View.GONE);
        for (DrawerCallback listener : listeners) {
            listener.onDrawerSlide(0f);
            listener.onDrawerClosed(drawer);
        }
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != -1 && Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) == Gravity.getAbsoluteGravity(Gravity.START, getLayoutDirection())) {
                return child;
            }
        }
        return null;
    }
}
