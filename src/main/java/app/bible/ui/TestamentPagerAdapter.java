package app.bible.ui;

import androidx.fragment.app.h0_2;

/**
 * Two pages because TestamentFragment treats testament 0 and any other value differently.
 */
final public class TestamentPagerAdapter extends androidx.viewpager2.adapter.d_2 {
	public TestamentPagerAdapter(h0_2 fm) {
		super(fm);
	}

	// Dos páginas: una por testamento
	@Override
	public int a() {
		return 2;
	}
}
