// Stand-in for Material's TabLayoutMediator: keeps a TabLayout's tabs in step with a ViewPager2.
package tabs;

import androidx.viewpager2.adapter.d_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final TabConfigurationStrategy strategy;
    public boolean attached;
    public d_2 adapter;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.strategy = strategy;
    }

    /** Rebuilds the tabs from the adapter, one per page, and marks the current page's tab. */
    public void a() {
        tabLayout.removeAllTabs();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.a(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            strategy.onConfigureTab(tab, i);
            tabLayout.addTab(tab);
        }
        tabLayout.j(viewPager.getCurrentItem(), 0f, true, true, true);
    }
}
