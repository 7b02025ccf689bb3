// Stand-in for Material's TabLayoutMediator.PagerAdapterObserver: a change of the pager's
// pages rebuilds the tabs.
package observers;

import android.database.DataSetObserver;

import tabs.TabLayoutMediator;

public class TabsAdapterObserver extends DataSetObserver {
    public final TabLayoutMediator mediator;

    public TabsAdapterObserver(TabLayoutMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.populateTabsFromPagerAdapter();
    }
}
