/*
 * A two-page ViewPager2 adapter: the page at position p is a new TestamentFragment given p as
 * "param1". Page 0 lists books from index 0 and page 1 lists them from index 46.
 */
package app.bible.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

final public class TestamentPagerAdapter extends FragmentStateAdapter {
	public TestamentPagerAdapter(FragmentActivity fm) {
		super(fm);
	}

	// Dos páginas: una por testamento
	@Override
	public int getItemCount() {
		return 2;
	}

	// La página del testamento: TestamentFragment lee "param1"
	@Override
	public Fragment createFragment(int position) {
		TestamentFragment fragment = new TestamentFragment();
		Bundle args = new Bundle();
		args.putInt("param1", position);
		fragment.setArguments(args);
		return fragment;
	}
}
