// Stand-in for the ExpandableLayout library: a FrameLayout that is either expanded (shown) or
// collapsed (gone), at once; it starts as app:el_expanded says.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean expanded = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("el_expanded".equals(attrs.getAttributeName(i))) {
                expanded = attrs.getAttributeBooleanValue(i, false);
            }
        }
        setExpanded(expanded);
    }

    /** Whether it is expanded. */
    public boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    /** Expands or collapses it. */
    public void setExpanded(boolean expand) {
        // Changes at once, where the library animates the height.
        setVisibility(expand ? VISIBLE : GONE);
    }
}
