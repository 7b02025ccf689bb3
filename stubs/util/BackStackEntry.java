// Stand-in for AndroidX Fragment's back stack record, which only a listener interface names.
package util;

public class BackStackEntry {
}
