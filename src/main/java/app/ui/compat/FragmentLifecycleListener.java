package app.ui.compat;

import androidx.fragment.app.o0_2;

/**
 * Implementers get a call whenever a fragment is paused or resumed.
 */
public interface FragmentLifecycleListener {
    void onFragmentPaused(o0_2 fragment);

    void onFragmentResumed(o0_2 fragment);
}
