// Stand-in for AndroidX Core's ResourcesCompat colour state list cache (sColorStateCaches and its lock).
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Map;
import java.util.WeakHashMap;

public final class ColorStateListCache {
    public static final Object lock = new Object();
    public static final Map<CacheKey, SparseArray<CacheEntry>> entries = new WeakHashMap<>(0);
    public static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();

    private ColorStateListCache() {
    }

    public static void put(CacheKey key, int id, ColorStateList value, Resources.Theme theme) {
        synchronized (lock) {
            SparseArray<CacheEntry> ids = entries.get(key);
            if (ids == null) {
                ids = new SparseArray<>();
                entries.put(key, ids);
            }
            // A copy, so later changes to the live configuration make the entry stale.
            Configuration configuration = new Configuration(key.resources.getConfiguration());
            ids.append(id, new CacheEntry(value, configuration, theme == null ? 0 : theme.hashCode()));
        }
    }
}
