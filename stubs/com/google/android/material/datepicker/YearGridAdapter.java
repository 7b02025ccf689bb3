// Stand-in for Material's datepicker YearGridAdapter: the year grid of a calendar.
package com.google.android.material.datepicker;

public class YearGridAdapter {
    public final MaterialCalendar materialCalendar;

    public YearGridAdapter(MaterialCalendar materialCalendar) {
        this.materialCalendar = materialCalendar;
    }
}
