// Stand-in for AndroidX's ViewPager2: a FrameLayout that shows the adapter's fragment for the
// current page through the activity's FragmentManager; pages change without swiping.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    /** The registered page-change callbacks. */
    public static class CompositeCallback {
        public final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    }

    public final CompositeCallback pageChangeCallbacks = new CompositeCallback();
    private FragmentStateAdapter adapter;
    private int current;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        showPage();
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored, and an item out of range is dropped, unlike ViewPager2, which
        // animates the change and clamps the item into range.
        if (adapter == null || item == current || item < 0 || item >= adapter.getItemCount()) {
            return;
        }
        current = item;
        showPage();
        for (OnPageChangeCallback callback : new ArrayList<>(pageChangeCallbacks.callbacks)) {
            callback.onPageSelected(item);
        }
    }

    private void showPage() {
        adapter.activity.getFragmentManager().beginTransaction()
                .replace(getId(), adapter.createFragment(current)).commit();
    }
}
