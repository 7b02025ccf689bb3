// Stand-in for AndroidX Core's gradient colour stops (GradientColorInflaterCompat.ColorStops): colours with their offsets.
package gradient;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] offsets;

    public GradientStops(List<Integer> colors, List<Float> offsets) {
        int size = colors.size();
        this.colors = new int[size];
        this.offsets = new float[size];
        for (int i = 0; i < size; i++) {
            this.colors[i] = colors.get(i);
            this.offsets[i] = offsets.get(i);
        }
    }

    public GradientStops(int start, int end) {
        this.colors = new int[] {start, end};
        this.offsets = new float[] {0f, 1f};
    }

    public GradientStops(int start, int center, int end) {
        this.colors = new int[] {start, center, end};
        this.offsets = new float[] {0f, 0.5f, 1f};
    }
}
