// Stand-in for AppCompat's ActionBarDrawerToggle.DelegateProvider: an activity that can hand
// the drawer toggle its action bar delegate.
package support;

/**
 * Empty, unlike AppCompat's.
 */
public interface IndicatorHost {
}
