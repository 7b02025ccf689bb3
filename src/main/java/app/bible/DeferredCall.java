package app.bible;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import ui.ActionBarHelper;

/**
 * Runs one of two deferred actions on target, chosen by action when constructed.
 */
public final class DeferredCall implements Runnable
{

  // Constructor(s)
  public DeferredCall(int value, int action, Object target) {
    this.action = action;
    this.target = target;
    this.value = value;
  }

  // action 0 hands the value to the helper; any other action settles the side sheet
  @Override
  public final void
  run()
  {
    switch(this.action) {
      case 0:
        ((ActionBarHelper) this.target).apply(this.value);
        return;
      default:
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        View view = behavior.viewRef.get();
        // When viewRef yields no view, the run does nothing.
        if (view != null) {
          behavior.startSettling(view, this.value, false);
        }
    }
  }

  // Member Variables
  public final int action;
  public final Object target;
  public final int value;
}
