// Stand-in for AndroidX Core's ResourcesCompat.ColorStateListCacheEntry: a cached list with its configuration and theme hash.
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;

public final class CacheEntry {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    public final int themeHash;

    CacheEntry(ColorStateList colorStateList, Configuration configuration, int themeHash) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        this.themeHash = themeHash;
    }
}
