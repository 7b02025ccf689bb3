package app.bible.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zendaro.biblia_latinoamerica.R;

import drawable.ArrowDrawable;
import drawer.DrawerCallback;
import support.ActivityIndicator;
import support.DelegateIndicator;
import support.DrawerIndicator;
import support.IndicatorHost;
import support.NavigationClickListener;
import support.ToolbarIndicator;
import ui.ActivityHost;
import ui.AppCompatDelegateImpl;

/**
 * Drawer listener that animates the navigation arrow indicator and updates
 * its description when the drawer opens or closes.
 */
public final class NavigationDrawerToggle implements DrawerCallback {
    /**
     * Always true, so slide offsets are always clamped and passed through rather than replaced by
     * 0.
     */
    public final boolean animateSlide = true;
    public final DrawerIndicator indicator;
    /**
     * Always true, so the indicator description is updated on every settle.
     */
    public final boolean announceState = true;
    public final int openDescription;
    public final int closeDescription;
    public final DrawerLayout drawerLayout;
    public final ArrowDrawable arrowDrawable;

    /**
     * The indicator source is chosen in this order: a non-null toolbar wins, then an IndicatorHost
     * activity, then the plain activity.
     */
    public NavigationDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            this.indicator = new ToolbarIndicator(toolbar);
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        } else if (activity instanceof IndicatorHost) {
            // The cast assumes every IndicatorHost is also an ActivityHost; any other host throws
            // ClassCastException here.
            AppCompatDelegateImpl delegate = ((ActivityHost) activity).getDelegate();
            this.indicator = new DelegateIndicator(delegate);
        } else {
            this.indicator = new ActivityIndicator(activity);
        }
        this.drawerLayout = drawerLayout;
        this.openDescription = R.string.navigation_drawer_open;
        this.closeDescription = R.string.navigation_drawer_close;
        // Needs indicator already assigned, since the drawable is built from its themed context.
        this.arrowDrawable = new ArrowDrawable(indicator.getThemedContext());
        indicator.loadUpIndicator();
    }

    /** Called when the drawer motion state changes. */
    @Override
    public final void onDrawerStateChanged() {
    }

    /**
     * Called when a drawer's position changes.
     * @param slideOffset The new offset of this drawer; float value from 0 to 1.
     */
    @Override
    public final void onDrawerSlide(float slideOffset) {
        // Clamps the offset to [0, 1]: 1.2 becomes 1 and -0.1 becomes 0.
        float position = animateSlide ? Math.min(1.0f, Math.max(0.0f, slideOffset)) : 0;
        setPosition(position);
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public final void onDrawerOpened(View drawerView) {
        setPosition(1);
        if (announceState) {
            // Once open, the description names the next action, closing.
            this.indicator.setDescription(closeDescription);
        }
    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public final void onDrawerClosed(View drawerView) {
        setPosition(0);
        if (announceState) {
            this.indicator.setDescription(openDescription);
        }
    }

    /**
     * flipped changes only at exactly 0 or 1. During a slide it keeps its last value, so the arrow
     * direction holds until the drawer settles. invalidateSelf runs only when flipped actually
     * changes.
     */
    public final void setPosition(float position) {
        if (position == 1) {
            ArrowDrawable drawerArrow = arrowDrawable;
            if (!drawerArrow.flipped) {
                drawerArrow.flipped = true;
                drawerArrow.invalidateSelf();
            }
        } else if (position == 0) {
            ArrowDrawable drawerArrow = arrowDrawable;
            if (drawerArrow.flipped) {
                drawerArrow.flipped = false;
                drawerArrow.invalidateSelf();
            }
        }
        arrowDrawable.setProgress(position);
    }
}
