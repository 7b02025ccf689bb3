// Stand-in for AndroidX Core's ResourcesCompat.ColorStateListCacheKey: resources and theme as a map key.
package res;

import android.content.res.Resources;

import java.util.Objects;

public final class CacheKey {
    final Resources resources;
    final Resources.Theme theme;

    public CacheKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        return resources.equals(other.resources) && Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resources, theme);
    }
}
