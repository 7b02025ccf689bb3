/*
 * Calls the app's thin wrappers the way their callers do and checks the platform or library
 * objects they act on. WindowInsetsHelper sets and clears single appearance flags and builds
 * insets objects; DeferredCall passes its value either to an ActionBarHelper or to a
 * SideSheetBehavior; ReaderClickListener moves a MaterialCalendar to a tapped year within its
 * bounds; and the drawer toggle found behind the toolbar's navigation button drives its arrow
 * drawable from drawer events.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;

import app.bible.DeferredCall;
import app.bible.ui.NavigationDrawerToggle;
import app.bible.ui.ReaderClickListener;
import app.ui.insets.WindowInsetsHelper;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;
import com.google.android.material.datepicker.YearGridAdapter;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.NavigationClickListener;
import ui.ActionBarHelper;

/** The insets, deferred-call, calendar and drawer-arrow calls, each as its caller uses it. */
@RunWith(RobolectricTestRunner.class)
public class ViewCallsTest {

    @Test
    public void insetsWrappersSetAndClearOnlyTheirAppearanceFlagAndBuildTheirObjects() throws Exception {
        // Both light flags are cleared first, so each later step shows exactly which flag a helper
        // touches; the mask keeps other appearance bits out of the comparison.
        WindowInsetsController controller = AppData.startMain().getWindow().getInsetsController();
        int lightNav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        int lightStatus = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(0, lightNav | lightStatus);

        WindowInsetsHelper.setLightNavigationBars(controller);
        assertEquals(lightNav, controller.getSystemBarsAppearance() & (lightNav | lightStatus));
        WindowInsetsHelper.setLightStatusBars(controller);
        assertEquals(lightNav | lightStatus, controller.getSystemBarsAppearance() & (lightNav | lightStatus));
        WindowInsetsHelper.clearLightNavigationBars(controller);
        assertEquals(lightStatus, controller.getSystemBarsAppearance() & (lightNav | lightStatus));

        // The builders must pass their arguments through unchanged: lower and upper bounds, type
        // mask, the same interpolator object and a duration of 250.
        Insets lower = Insets.of(1, 2, 3, 4);
        Insets upper = Insets.of(5, 6, 7, 8);
        WindowInsetsAnimation.Bounds bounds = WindowInsetsHelper.createBounds(lower, upper);
        assertEquals(lower, bounds.getLowerBound());
        assertEquals(upper, bounds.getUpperBound());
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        WindowInsetsAnimation animation = WindowInsetsHelper.createInsetsAnimation(WindowInsets.Type.ime(), interpolator, 250);
        assertEquals(WindowInsets.Type.ime(), animation.getTypeMask());
        assertSame(interpolator, animation.getInterpolator());
        assertEquals(250, animation.getDurationMillis());
        WindowInsets.Builder builder = new WindowInsets.Builder();
        WindowInsetsHelper.setBuilderInsets(builder, WindowInsets.Type.statusBars(), upper);
        assertEquals(upper, builder.build().getInsets(WindowInsets.Type.statusBars()));
    }

    @Test
    public void deferredCallHandsOnTheValueOrSettlesTheSideSheet() {
        // With second argument 0 the value goes to the ActionBarHelper, here a lambda writing it
        // into the array.
        int[] applied = {-1};
        new DeferredCall(7, 0, (ActionBarHelper) value -> applied[0] = value).run();
        assertEquals(7, applied[0]);

        // With second argument 1 the value is applied as a sheet state: hidden makes the
        // referenced view GONE, and expanded makes it VISIBLE and records the state.
        View sheet = new View(RuntimeEnvironment.getApplication());
        SideSheetBehavior behavior = new SideSheetBehavior();
        behavior.viewRef = new WeakReference<>(sheet);
        new DeferredCall(SideSheetBehavior.STATE_HIDDEN, 1, behavior).run();
        assertEquals(View.GONE, sheet.getVisibility());
        new DeferredCall(SideSheetBehavior.STATE_EXPANDED, 1, behavior).run();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(SideSheetBehavior.STATE_EXPANDED, behavior.state);

        // When the weak reference holds no view, the call leaves the recorded state as it was.
        behavior.viewRef = new WeakReference<>(null);
        new DeferredCall(SideSheetBehavior.STATE_HIDDEN, 1, behavior).run();
        assertEquals(SideSheetBehavior.STATE_EXPANDED, behavior.state);
    }

    @Test
    public void tappedYearTakesTheCurrentMonthWithinTheBoundsAndShowsTheDays() {
        // The constraints run from month 3 of 2020 to month 8 of 2024, and the calendar starts on
        // month 5 of 2022.
        MaterialCalendar calendar = new MaterialCalendar(new CalendarConstraints(Month.create(2020, 3), Month.create(2024, 8)), Month.create(2022, 5));
        YearGridAdapter yearGrid = new YearGridAdapter(calendar);

        // Tapping year 2023 keeps the current month number 5, moves to that year and sets selector
        // to 1.
        new ReaderClickListener(2023, 2, yearGrid).onClick(null);
        assertEquals(2023, calendar.currentMonth.firstOfMonth.get(java.util.Calendar.YEAR));
        assertEquals(5, calendar.currentMonth.month);
        assertEquals(1, calendar.selector);

        // Month 1 with year 2020 would fall before the start bound at month 3, so the calendar
        // takes the start object itself.
        calendar.setCurrentMonth(Month.create(2022, 1));
        new ReaderClickListener(2020, 2, yearGrid).onClick(null);
        assertSame(calendar.calendarConstraints.start, calendar.currentMonth);
        // Month 11 with year 2024 passes the end bound at month 8, so the end object is taken.
        calendar.setCurrentMonth(Month.create(2022, 11));
        new ReaderClickListener(2024, 2, yearGrid).onClick(null);
        assertSame(calendar.calendarConstraints.end, calendar.currentMonth);
    }

    @Test
    public void drawerArrowFollowsTheClampedSlideAndFlipsOnlyWhenSettled() throws Exception {
        MainActivity activity = AppData.startMain();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View navButton = AppData.navigationButton(toolbar);
        // The toggle is reached through the click listener installed on the toolbar's navigation
        // button.
        NavigationDrawerToggle toggle = ((NavigationClickListener) shadowOf(navButton).getOnClickListener()).toggle;

        // An opened drawer flips the arrow, sets progress to 1 and switches the description to
        // "Cerrar menú".
        toggle.onDrawerOpened(null);
        assertTrue(toggle.arrowDrawable.flipped);
        assertEquals(1f, toggle.arrowDrawable.progress, 0f);
        assertEquals("Cerrar menú", toolbar.getNavigationContentDescription().toString());

        // Progress follows the slide clamped to 0..1, while the flip changes only at the ends:
        // -0.3 clamps to 0 and unflips, 0.6 leaves it unflipped, and 1.5 clamps to 1 and flips
        // again.
        toggle.onDrawerSlide(0.4f);
        assertEquals(0.4f, toggle.arrowDrawable.progress, 0f);
        assertTrue(toggle.arrowDrawable.flipped);
        toggle.onDrawerSlide(-0.3f);
        assertEquals(0f, toggle.arrowDrawable.progress, 0f);
        assertFalse(toggle.arrowDrawable.flipped);
        toggle.onDrawerSlide(0.6f);
        assertFalse(toggle.arrowDrawable.flipped);
        toggle.onDrawerSlide(1.5f);
        assertEquals(1f, toggle.arrowDrawable.progress, 0f);
        assertTrue(toggle.arrowDrawable.flipped);

        // Closing resets the flip and progress and switches the description back to "Abrir menú".
        toggle.onDrawerClosed(null);
        assertFalse(toggle.arrowDrawable.flipped);
        assertEquals(0f, toggle.arrowDrawable.progress, 0f);
        assertEquals("Abrir menú", toolbar.getNavigationContentDescription().toString());
    }
}
