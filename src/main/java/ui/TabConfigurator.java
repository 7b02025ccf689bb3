/*
 * The tab mediator calls onConfigureTab once for each pager position. The label comes from the
 * activity's string resources, so it follows their language.
 */
package ui;

import com.google.android.material.tabs.TabLayout;
import com.zendaro.biblia_latinoamerica.MainActivity;
import com.zendaro.biblia_latinoamerica.R;

import tabs.TabLayoutMediator;

/** Titles of the testament tabs: 0 the Old Testament, any other the New. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

	public final MainActivity activity;

	public TabConfigurator(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfigureTab(TabLayout.Tab tab, int position) {
		tab.setText(activity.getString(position == 0 ? R.string.tab_old_testament : R.string.tab_new_testament));
	}
}
