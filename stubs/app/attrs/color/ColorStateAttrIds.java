// Stand-in for AndroidX Core's styleable array ColorStateListItem: attribute ids of a selector <item>.
package app.attrs.color;

import com.zendaro.biblia_latinoamerica.R;

public final class ColorStateAttrIds {
    private ColorStateAttrIds() {
    }

    // Indices: 0 android:color, 1 android:alpha, 2 android:lStar, 3 app:alpha, 4 app:lStar
    // (ascending ids: framework ids come before app ids).
    public static final int[] colorStateListItem = {
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            R.attr.alpha,
            R.attr.lStar
    };
}
