// Stand-in for AndroidX ViewPager2's FragmentStateAdapter: one fragment per page, made on demand.
package androidx.viewpager2.adapter;

import android.database.DataSetObservable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h0_2;

public abstract class d_2 {
    /** Told when the pages change. */
    public final DataSetObservable a = new DataSetObservable();
    public final h0_2 activity;

    public d_2(h0_2 activity) {
        this.activity = activity;
    }

    /** The number of pages. */
    public abstract int a();

    public abstract Fragment createFragment(int position);
}
