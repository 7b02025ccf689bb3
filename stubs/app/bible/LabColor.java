// Stand-in for AndroidX Core's CAM16 colour appearance model (Cam16): hue, chroma, J and CAM16-UCS J*, a*, b*.
package app.bible;

public final class LabColor {
    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float jStar;
    public final float aStar;
    public final float bStar;

    private LabColor(float hue, float chroma, float lightness, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /** The CAM16 colour of an sRGB colour under the default viewing conditions. */
    public static LabColor fromColor(int argb) {
        WhitePointHolder vc = WhitePointHolder.DEFAULT;
        float red = LabConverter.linearized((argb >> 16) & 0xff);
        float green = LabConverter.linearized((argb >> 8) & 0xff);
        float blue = LabConverter.linearized(argb & 0xff);
        float[][] m = LabConverter.srgbToXyz;
        float x = m[0][0] * red + m[0][1] * green + m[0][2] * blue;
        float y = m[1][0] * red + m[1][1] * green + m[1][2] * blue;
        float z = m[2][0] * red + m[2][1] * green + m[2][2] * blue;

        // Chromatic adaptation in the CAM16 cone space.
        float[][] c16 = WhitePointHolder.xyzToCam16Rgb;
        float rD = vc.rgbD[0] * (c16[0][0] * x + c16[0][1] * y + c16[0][2] * z);
        float gD = vc.rgbD[1] * (c16[1][0] * x + c16[1][1] * y + c16[1][2] * z);
        float bD = vc.rgbD[2] * (c16[2][0] * x + c16[2][1] * y + c16[2][2] * z);

        // Post-adaptation non-linear compression.
        float rA = compress(vc.fl, rD);
        float gA = compress(vc.fl, gD);
        float bA = compress(vc.fl, bD);

        // Opponent dimensions.
        float a = (11.0f * rA - 12.0f * gA + bA) / 11.0f;
        float b = (rA + gA - 2.0f * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        float hue = (float) Math.toDegrees(Math.atan2(b, a));
        if (hue < 0.0f) {
            hue += 360.0f;
        } else if (hue >= 360.0f) {
            hue -= 360.0f;
        }

        float ac = p2 * vc.nbb;
        float j = 100.0f * (float) Math.pow(ac / vc.aw, vc.c * vc.z);

        float huePrime = hue < 20.14f ? hue + 360.0f : hue;
        float eHue = 0.25f * ((float) Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8f);
        float p1 = 50000.0f / 13.0f * eHue * vc.nc * vc.ncb;
        float t = p1 * (float) Math.hypot(a, b) / (u + 0.305f);
        float alpha = (float) Math.pow(t, 0.9) * (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);

        return fromJchAndVc(j, chroma, hue, vc);
    }

    /** The CAM16 colour with the given J, chroma and hue (degrees) under the default viewing conditions. */
    public static LabColor fromJch(float j, float c, float h) {
        return fromJchAndVc(j, c, h, WhitePointHolder.DEFAULT);
    }

    private static LabColor fromJchAndVc(float j, float c, float h, WhitePointHolder vc) {
        float m = c * vc.flRoot;
        float hueRadians = (float) Math.toRadians(h);
        float jStar = (1.0f + 100.0f * 0.007f) * j / (1.0f + 0.007f * j);
        float mStar = 1.0f / 0.0228f * (float) Math.log1p(0.0228 * m);
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new LabColor(h, c, j, jStar, aStar, bStar);
    }

    /** The opaque sRGB colour of this CAM16 colour under the given viewing conditions. */
    public int toColor(WhitePointHolder vc) {
        float alpha = (chroma == 0.0f || lightness == 0.0f)
                ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        float hRad = (float) Math.toRadians(hue);

        float eHue = 0.25f * ((float) Math.cos(hRad + 2.0) + 3.8f);
        float ac = vc.aw * (float) Math.pow(lightness / 100.0, 1.0 / vc.c / vc.z);
        float p1 = eHue * (50000.0f / 13.0f) * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;

        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        float rF = expand(vc.fl, rA) / vc.rgbD[0];
        float gF = expand(vc.fl, gA) / vc.rgbD[1];
        float bF = expand(vc.fl, bA) / vc.rgbD[2];

        float[][] m = WhitePointHolder.cam16RgbToXyz;
        float x = m[0][0] * rF + m[0][1] * gF + m[0][2] * bF;
        float y = m[1][0] * rF + m[1][1] * gF + m[1][2] * bF;
        float z = m[2][0] * rF + m[2][1] * gF + m[2][2] * bF;
        return LabConverter.intFromXyz(x, y, z);
    }

    private static float compress(float fl, float component) {
        float af = (float) Math.pow(fl * Math.abs(component) / 100.0, 0.42);
        return Math.signum(component) * 400.0f * af / (af + 27.13f);
    }

    private static float expand(float fl, float adapted) {
        float base = Math.max(0.0f, 27.13f * Math.abs(adapted) / (400.0f - Math.abs(adapted)));
        return Math.signum(adapted) * (100.0f / fl) * (float) Math.pow(base, 1.0 / 0.42);
    }
}
