// Stand-in for Material's Snackbar: a bar with a message at the bottom of the screen, shown for
// its duration.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        TextView message = new TextView(parent.getContext());
        message.setId(parent.getResources().getIdentifier("snackbar_text", "id", parent.getContext().getPackageName()));
        message.setPadding(padding, padding, padding, padding);
        message.setText(text);
        view.addView(message);
    }

    /** Finds the screen's content frame above the given view and makes a bar for it. */
    public static Snackbar make(View view, int resId, int duration) {
        // Ignores any CoordinatorLayout, which Material's make would prefer as the parent.
        View content = view.getRootView().findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content : (ViewGroup) view.getRootView();
        return new Snackbar(parent, view.getResources().getText(resId), duration);
    }

    public View getView() {
        return view;
    }

    public void show() {
        // Adds the bar at once with no queue or animation, unlike Material, whose manager shows
        // one bar at a time.
        parent.addView(view);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
