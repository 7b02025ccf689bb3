// Stand-in for AndroidX Core's ResourcesCompat.Api23Impl: the themed framework getColorStateList.
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ResourcesApi23 {
    private ResourcesApi23() {
    }

    public static ColorStateList loadColorStateList(Resources resources, int id, Resources.Theme theme) {
        return resources.getColorStateList(id, theme);
    }
}
