// Stand-in for Material's datepicker Month: a month of a year.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public class o_2 {
    /** The first day of the month, in UTC. */
    public final Calendar a;
    /** The month, 0 for January. */
    public final int b;

    private o_2(Calendar firstDay) {
        this.a = firstDay;
        this.b = firstDay.get(Calendar.MONTH);
    }

    public static o_2 a(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new o_2(calendar);
    }
}
