/*
 * Test helper that clicks a drawer entry by its shown title. Through open, it also checks which
 * activity was started and builds that activity from the started intent.
 */
package com.zendaro.biblia_latinoamerica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Opens a screen from MainActivity's drawer as a user does: taps the item's row, then builds the started activity. */
final class DrawerItem {
    private DrawerItem() {
    }

    static void tap(MainActivity main, String title) {
        ViewGroup items = main.findViewById(R.id.nav_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Every child must be a TextView. All children with the exact title are clicked, and
            // none are clicked if no title matches.
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
            }
        }
    }

    static <T extends Activity> T open(MainActivity main, String title, Class<T> screen) {
        tap(main, title);
        // Takes the intent that the click queued, so each call sees only its own start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // The same intent is used, so the new screen gets any extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
