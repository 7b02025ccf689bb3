/*
 * Callback contract for learning when a fragment pauses or resumes.
 */
package app.ui.compat;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener {
    void onFragmentPaused(Fragment fragment);

    void onFragmentResumed(Fragment fragment);
}
