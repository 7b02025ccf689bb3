// Stand-in for AndroidX's ViewPager2: a FrameLayout that shows the adapter's fragment for the
// current page through the activity's FragmentManager; pages change without swiping.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.adapter.d_2;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    /** The registered page-change callbacks. */
    public static class CompositeCallback {
        public final List<OnPageChangeCallback> b = new ArrayList<>();
    }

    public final CompositeCallback c = new CompositeCallback();
    private d_2 adapter;
    private int current;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(d_2 adapter) {
        this.adapter = adapter;
        current = 0;
        showPage();
    }

    public d_2 getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item == current || item < 0 || item >= adapter.a()) {
            return;
        }
        current = item;
        showPage();
        for (OnPageChangeCallback callback : new ArrayList<>(c.b)) {
            callback.onPageSelected(item);
        }
    }

    private void showPage() {
        adapter.activity.getFragmentManager().beginTransaction()
                .replace(getId(), adapter.createFragment(current)).commit();
    }
}
