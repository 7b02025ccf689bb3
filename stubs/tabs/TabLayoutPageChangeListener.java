// Stand-in for Material's TabLayoutOnPageChangeCallback: a page change selects its tab.
package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Selects with no position bounds or already-selected check, unlike Material's callback.
 */
public class TabLayoutPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabLayoutPageChangeListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }
}
