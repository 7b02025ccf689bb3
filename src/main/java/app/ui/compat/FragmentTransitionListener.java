/*
 * Callback contract for added back stack entries and attached fragments.
 */
package app.ui.compat;

import androidx.fragment.app.Fragment;

import util.BackStackEntry;

public interface FragmentTransitionListener {
    void onBackStackEntryAdded(BackStackEntry backStackEntry);

    void onFragmentAttached(Fragment fragment);
}
