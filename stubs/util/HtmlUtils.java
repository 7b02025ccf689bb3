// Stand-in for small AndroidX Core helpers (HtmlCompat.fromHtml, TypedArrayUtils, MathUtils.clamp).
package util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public final class HtmlUtils {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private HtmlUtils() {
    }

    /**
     * Always uses legacy mode, where HtmlCompat takes the flags as an argument.
     */
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue(ANDROID_NS, name) != null;
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
