// Stand-in for Material's MaterialCalendar: the month shown, within its bounds, and whether the
// year grid (0) or the day grid (1) is shown.
package com.google.android.material.datepicker;

public class k_2 {
    public final c_2 c;
    /** The month shown. */
    public o_2 d;
    public int selector;

    public k_2(c_2 bounds, o_2 current) {
        this.c = bounds;
        this.d = current;
    }

    /** Shows the month. */
    public void h(o_2 month) {
        this.d = month;
    }

    /** Shows the year grid (0) or the day grid (1). */
    public void i(int selector) {
        this.selector = selector;
    }
}
