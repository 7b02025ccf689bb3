/*
 * Resolves colors and color state lists for a context in a way that works across Android versions.
 * Single colors go straight to the framework, with the call chosen by API level. Color state lists
 * are first looked up in a shared cache keyed by resources and theme. On a miss they are inflated
 * from XML, and if that yields nothing the framework loads them. The cache is read and pruned only
 * under ColorStateListCache.lock, while loading runs outside it, so concurrent misses for one id
 * may each inflate it.
 */
package app.ui.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import res.CacheEntry;
import res.CacheKey;
import res.ColorStateListCache;
import app.bible.ColorStateListParser;
import res.ResourcesApi23;

public abstract class ColorResources {
    public static final Object LOCK = new Object();

    /**
     * On API 23 and later the color goes through ContextCompat. Older versions use
     * Resources.getColor(int), which takes no theme.
     */
    public static int getColor2(Context context, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, i);
        }
        return context.getResources().getColor(i);
    }

    // Uses the cached list when it matches the current configuration and theme, else inflates it from XML.
    public static ColorStateList getColorStateList(Context context, int i) {
        ColorStateList inflateColorStateListFromXml;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        CacheKey cacheKey = new CacheKey(resources, theme);
        // Lookup and stale-entry removal happen under the cache lock, and the lock is released
        // before any resource is loaded.
        synchronized (ColorStateListCache.lock) {
            SparseArray sparseArray = (SparseArray) ColorStateListCache.entries.get(cacheKey);
            inflateColorStateListFromXml = null;
            // A missing or empty per-key array counts as a miss, and the result stays null.
            if (sparseArray != null && sparseArray.size() > 0) {
                CacheEntry cacheEntry = (CacheEntry) sparseArray.get(i);
                if (cacheEntry != null) {
                    // An entry is reused only if its configuration equals the current one and its
                    // theme hash matches; a null theme matches only entries stored with hash 0, so
                    // rotating the device drops the cached list.
                    if (cacheEntry.configuration.equals(resources.getConfiguration()) && ((theme == null && cacheEntry.themeHash == 0) || (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        inflateColorStateListFromXml = cacheEntry.colorStateList;
                    } else {
                        // Stale entries are removed so the lookup falls through to a fresh load.
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (inflateColorStateListFromXml == null) {
            // The TypedValue is reused per thread because this code runs outside the lock.
            ThreadLocal threadLocal = ColorStateListCache.typedValues;
            TypedValue typedValue = (TypedValue) threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            // Passing true resolves references, so the type checked below is the final value's.
            resources.getValue(i, typedValue, true);
            int i2 = typedValue.type;
            // A literal color value skips XML parsing and leaves the result null, which routes it
            // to the framework below.
            if (i2 < TypedValue.TYPE_FIRST_COLOR_INT || i2 > TypedValue.TYPE_LAST_COLOR_INT) {
                XmlResourceParser xml = resources.getXml(i);
                try {
                    inflateColorStateListFromXml = ColorStateListParser.parse(resources, xml, theme);
                } catch (Exception e) {
                    // A parse failure is logged and not rethrown, so the framework path still
                    // produces a result.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    xml.close();
                }
            }
            if (inflateColorStateListFromXml != null) {
                // Only lists inflated here are cached; framework-loaded lists are not.
                ColorStateListCache.put(cacheKey, i, inflateColorStateListFromXml, theme);
                return inflateColorStateListFromXml;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return ResourcesApi23.loadColorStateList(resources, i, theme);
            } else {
                return resources.getColorStateList(i);
            }
        }
        return inflateColorStateListFromXml;
    }
}
