// Stand-in for AndroidX Core's CAM16 colour utilities (CamUtils): sRGB, XYZ and L* conversions.
package app.bible;

public final class LabConverter {
    // Linear sRGB (0..100) to XYZ, D65; rows X, Y, Z. White gives Y = 100.
    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}
    };

    // Inverse of srgbToXyz.
    static final float[][] xyzToSrgb = {
            {3.2413774792388685f, -1.5376652402851851f, -0.49885366846268053f},
            {-0.9691452513005321f, 1.8758853451067872f, 0.04156585616912061f},
            {0.05562093689691305f, -0.20395524564742123f, 1.0571799111220335f}
    };

    private LabConverter() {
    }

    /** An 8-bit sRGB channel as a linear value on a 0..100 scale. */
    public static float linearized(int channel) {
        float normalized = channel / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** A linear value on a 0..100 scale as an 8-bit sRGB channel. */
    static int delinearized(float linear) {
        float normalized = linear / 100.0f;
        float encoded;
        if (normalized <= 0.0031308f) {
            encoded = normalized * 12.92f;
        } else {
            encoded = 1.055f * (float) Math.pow(normalized, 1.0 / 2.4) - 0.055f;
        }
        return Math.max(0, Math.min(255, Math.round(encoded * 255.0f)));
    }

    /** Relative luminance Y (0..100) for a CIE L* value. */
    static float yFromLStar(float lStar) {
        if (lStar > 8.0f) {
            float f = (lStar + 16.0f) / 116.0f;
            return f * f * f * 100.0f;
        }
        return lStar / 903.2963f * 100.0f;
    }

    /** The opaque grey with the given CIE L*. */
    public static int intFromLStar(float lStar) {
        // The grey comes from Y alone, with no clamping; AndroidX returns black below L* 1 and
        // white above 99, so L* 99.5 gives channel 254 here against 255 there.
        int c = delinearized(yFromLStar(lStar));
        return 0xFF000000 | (c << 16) | (c << 8) | c;
    }

    /** An opaque sRGB colour from XYZ on a 0..100 scale. */
    static int intFromXyz(float x, float y, float z) {
        int r = delinearized(xyzToSrgb[0][0] * x + xyzToSrgb[0][1] * y + xyzToSrgb[0][2] * z);
        int g = delinearized(xyzToSrgb[1][0] * x + xyzToSrgb[1][1] * y + xyzToSrgb[1][2] * z);
        int b = delinearized(xyzToSrgb[2][0] * x + xyzToSrgb[2][1] * y + xyzToSrgb[2][2] * z);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
