// Stand-in for Material's datepicker YearGridAdapter: the year grid of a calendar.
package com.google.android.material.datepicker;

public class x_2 {
    public final k_2 c;

    public x_2(k_2 calendar) {
        this.c = calendar;
    }
}
