// Stand-in for Material's datepicker CalendarConstraints: the first and last months allowed.
package com.google.android.material.datepicker;

public class CalendarConstraints {
    public final Month start;
    public final Month end;

    public CalendarConstraints(Month start, Month end) {
        this.start = start;
        this.end = end;
    }
}
