// Stand-in for Material's datepicker Month: a month of a year.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public class Month {
    /** The first day of the month, in UTC. */
    public final Calendar firstOfMonth;
    /** The month, 0 for January. */
    public final int month;

    private Month(Calendar firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
        this.month = firstOfMonth.get(Calendar.MONTH);
    }

    public static Month create(int year, int month) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }
}
