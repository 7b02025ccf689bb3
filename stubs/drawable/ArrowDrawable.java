// Stand-in for AppCompat's DrawerArrowDrawable: three bars that turn into an arrow as the
// progress goes from 0 to 1; flipped points the arrow the other way.
package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean flipped;
    public float progress;

    public ArrowDrawable(Context context) {
        // Colour and stroke are fixed here, where AppCompat reads them from the theme's
        // drawerArrowStyle.
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), cx = b.exactCenterX(), cy = b.exactCenterY();
        float dir = flipped ? -1 : 1;
        float tip = cx - dir * w / 3;
        // the middle bar shortens; the outer bars swing towards the arrow head
        canvas.drawLine(cx - w / 3, cy, cx + w / 3, cy, paint);
        for (int side = -1; side <= 1; side += 2) {
            float y = cy + side * h / 4;
            float x0 = lerp(cx - w / 3, tip, progress);
            float y0 = lerp(y, cy, progress);
            float x1 = lerp(cx + w / 3, tip + dir * w / 4, progress);
            canvas.drawLine(x0, y0, x1, y, paint);
        }
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
