// Stand-in for Material's datepicker CalendarConstraints: the first and last months allowed.
package com.google.android.material.datepicker;

public class c_2 {
    public final o_2 a;
    public final o_2 b;

    public c_2(o_2 start, o_2 end) {
        this.a = start;
        this.b = end;
    }
}
