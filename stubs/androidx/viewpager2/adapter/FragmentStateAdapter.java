// Stand-in for AndroidX ViewPager2's FragmentStateAdapter: one fragment per page, made on demand.
package androidx.viewpager2.adapter;

import android.database.DataSetObservable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentStateAdapter {
    /** Told when the pages change. */
    public final DataSetObservable observable = new DataSetObservable();
    public final FragmentActivity activity;

    public FragmentStateAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The number of pages. */
    public abstract int getItemCount();

    public abstract Fragment createFragment(int position);
}
