// Stand-in for AndroidX Core's CAM16 viewing conditions (ViewingConditions): values derived once from the environment.
package app.bible;

public final class WhitePointHolder {
    // XYZ to the CAM16 cone space (M16).
    static final float[][] xyzToCam16Rgb = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    // Inverse of xyzToCam16Rgb.
    static final float[][] cam16RgbToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}
    };

    /**
     * sRGB D65 white, adapting luminance 200/pi * Y(L* 50) / 100 (about 11.72 cd/m2), background
     * L* 50, average surround, no discounting. Declared after the matrices its constructor reads.
     */
    public static final WhitePointHolder DEFAULT = new WhitePointHolder(
            new float[] {95.047f, 100.0f, 108.883f},
            (float) (200.0 / Math.PI * LabConverter.yFromLStar(50.0f) / 100.0),
            50.0f, 2.0f, false);

    final float aw;
    final float nbb;
    final float ncb;
    final float c;
    final float nc;
    final float n;
    final float[] rgbD;
    final float fl;
    final float flRoot;
    final float z;

    private WhitePointHolder(float[] whitePoint, float adaptingLuminance, float backgroundLStar,
                             float surround, boolean discountingIlluminant) {
        float rW = whitePoint[0] * xyzToCam16Rgb[0][0] + whitePoint[1] * xyzToCam16Rgb[0][1]
                + whitePoint[2] * xyzToCam16Rgb[0][2];
        float gW = whitePoint[0] * xyzToCam16Rgb[1][0] + whitePoint[1] * xyzToCam16Rgb[1][1]
                + whitePoint[2] * xyzToCam16Rgb[1][2];
        float bW = whitePoint[0] * xyzToCam16Rgb[2][0] + whitePoint[1] * xyzToCam16Rgb[2][1]
                + whitePoint[2] * xyzToCam16Rgb[2][2];

        // Surround 0 (dark) .. 2 (average) maps to F 0.8 .. 1.0.
        float f = 0.8f + surround / 10.0f;
        float cValue = f >= 0.9f
                ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f)
                : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float d = discountingIlluminant
                ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = Math.max(0.0f, Math.min(1.0f, d));

        float[] rgbDValue = {
                d * (100.0f / rW) + 1.0f - d,
                d * (100.0f / gW) + 1.0f - d,
                d * (100.0f / bW) + 1.0f - d
        };

        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float flValue = k4 * adaptingLuminance
                + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);

        float nValue = LabConverter.yFromLStar(backgroundLStar) / whitePoint[1];
        float zValue = 1.48f + (float) Math.sqrt(nValue);
        float nbbValue = 0.725f / (float) Math.pow(nValue, 0.2);

        float rAF = (float) Math.pow(flValue * rgbDValue[0] * rW / 100.0, 0.42);
        float gAF = (float) Math.pow(flValue * rgbDValue[1] * gW / 100.0, 0.42);
        float bAF = (float) Math.pow(flValue * rgbDValue[2] * bW / 100.0, 0.42);
        float rA = 400.0f * rAF / (rAF + 27.13f);
        float gA = 400.0f * gAF / (gAF + 27.13f);
        float bA = 400.0f * bAF / (bAF + 27.13f);

        this.aw = (2.0f * rA + gA + 0.05f * bA) * nbbValue;
        this.nbb = nbbValue;
        this.ncb = nbbValue;
        this.c = cValue;
        this.nc = f;
        this.n = nValue;
        this.rgbD = rgbDValue;
        this.fl = flValue;
        this.flRoot = (float) Math.pow(flValue, 0.25);
        this.z = zValue;
    }
}
