// Stand-in for Material's MaterialCalendar: the month shown, within its bounds, and whether the
// year grid (0) or the day grid (1) is shown.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public final CalendarConstraints calendarConstraints;
    public Month currentMonth;
    public int selector;

    public MaterialCalendar(CalendarConstraints calendarConstraints, Month currentMonth) {
        this.calendarConstraints = calendarConstraints;
        this.currentMonth = currentMonth;
    }

    /**
     * Only stores the month, where Material's MaterialCalendar also scrolls its month list to it.
     */
    public void setCurrentMonth(Month month) {
        this.currentMonth = month;
    }

    /** Shows the year grid (0) or the day grid (1). */
    public void setSelector(int selector) {
        this.selector = selector;
    }
}
