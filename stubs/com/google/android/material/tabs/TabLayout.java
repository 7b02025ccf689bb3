// Stand-in for Material's TabLayout: a row of tabs; tapping one marks it and tells the
// selected listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    public static class Tab {
        final TextView view;
        int position;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return view.isSelected();
        }
    }

    /** The tab-selected listeners. */
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        return new Tab(view);
    }

    /**
     * Unlike Material, adding the first tab does not select it here.
     */
    public void addTab(final Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /** Marks the tab and tells the listeners, unless it is already the selected one. */
    public void selectTab(Tab tab) {
        // A tap on the selected tab is ignored here, where Material tells its listeners it was
        // reselected.
        if (tab == null || tab.isSelected()) {
            return;
        }
        mark(tab.position);
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onTabSelected(tab);
        }
    }

    /** Scroll position: marks the tab at position without telling the listeners. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView, boolean updateIndicator, boolean alsoUpdateTabView) {
        mark(position);
    }

    private void mark(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
        }
    }
}
