/*
 * Checks the colour parsing entry points against small test colour files. It covers gradient XML
 * turned into Shader objects, malformed files rejected with a reason, selector items turned into
 * stateful colours, and the cached ColorStateList lookup. Private shader fields are read through
 * reflection so the test can compare what was built.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import app.bible.BibleStore;
import app.bible.ColorStateListParser;
import app.bible.LabColor;
import app.ui.compat.ColorResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParserException;

/** The colour calls no screen uses, over the test-only colour XMLs in src/test/res/color. */
@RunWith(RobolectricTestRunner.class)
public class ColorCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Test colours are looked up by name at run time; getIdentifier returns 0 when the name is not
     * found.
     */
    private int color(String name) {
        return res.getIdentifier(name, "color", app.getPackageName());
    }

    private BibleStore fromXml(String name) throws Exception {
        return BibleStore.fromXml(res, color(name), app.getTheme());
    }

    /**
     * Converts each stored colour long into a packed ARGB int, so it compares with literal hex
     * values.
     */
    private static int[] colors(Shader shader) {
        long[] longs = ReflectionHelpers.getField(shader, "mColorLongs");
        int[] colors = new int[longs.length];
        for (int i = 0; i < longs.length; i++) {
            colors[i] = Color.toArgb(longs[i]);
        }
        return colors;
    }

    private static float[] offsets(Shader shader) {
        return ReflectionHelpers.getField(shader, "mPositions");
    }

    @Test
    public void gradientXmlGivesTheShaderItsTypeNamesWithItemsOverStartAndEnd() throws Exception {
        Shader linear = (Shader) fromXml("test_linear").primary;
        assertTrue(linear instanceof LinearGradient);
        // The start point and the tile mode come from the gradient's attributes.
        assertEquals(30f, (float) ReflectionHelpers.getField(linear, "mX1"), 0f);
        assertEquals(40f, (float) ReflectionHelpers.getField(linear, "mY1"), 0f);
        assertEquals(Shader.TileMode.MIRROR, ReflectionHelpers.getField(linear, "mTileMode"));
        assertArrayEquals(new int[] {0xFFFF0000, 0xFF00FF00, 0xFF0000FF}, colors(linear));
        // Three items give the colours and their offsets in file order.
        assertArrayEquals(new float[] {0f, 0.5f, 1f}, offsets(linear), 0f);

        Shader radial = (Shader) fromXml("test_radial").primary;
        assertTrue(radial instanceof RadialGradient);
        assertEquals(10f, (float) ReflectionHelpers.getField(radial, "mRadius"), 0f);
        assertEquals(6f, (float) ReflectionHelpers.getField(radial, "mY"), 0f);
        assertArrayEquals(new int[] {0xFF111111, 0xFF222222, 0xFF333333}, colors(radial));
        assertArrayEquals(new float[] {0f, 0.3f, 1f}, offsets(radial), 0f);

        BibleStore sweep = fromXml("test_sweep");
        assertTrue(sweep.primary instanceof SweepGradient);
        assertEquals(7f, (float) ReflectionHelpers.getField(sweep.primary, "mCx"), 0f);
        assertArrayEquals(new int[] {0xFFFF0000, 0xFF0000FF}, colors((Shader) sweep.primary));
        // A gradient has no state-dependent colour, so a state change reports no change.
        assertFalse(sweep.updateColor(new int[] {android.R.attr.state_pressed}));
    }

    @Test
    public void badColorXmlThrows() {
        // Three inputs each fail with their own message: a radial gradient without a radius, an
        // item without an offset, and a layout whose root tag is not a colour tag.
        int[] ids = {color("test_radial_no_radius"), color("test_item_no_offset"), R.layout.activity_about};
        String[] reasons = {"requires 'gradientRadius'", "requires a 'color' attribute and a 'offset'", "unsupported complex color tag"};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            String message = assertThrows(XmlPullParserException.class, () -> BibleStore.fromXml(res, id, null)).getMessage();
            // The message is passed as the assertion text, so a failure shows what was actually
            // thrown.
            assertTrue(message, message.contains(reasons[i]));
        }
    }

    @Test
    public void selectorXmlReportsAChangeOnlyWhenTheStateColourDiffers() throws Exception {
        BibleStore store = fromXml("test_pressed");
        assertTrue(store.hasStatefulColor());
        int[] pressed = {android.R.attr.state_pressed};
        // The first call returns false, which shows the store starts on the colour for the empty
        // state.
        assertFalse(store.updateColor(new int[0]));
        assertTrue(store.updateColor(pressed));
        assertEquals(0xFFFF0000, store.lastColor);
        // Asking again with the same state returns false because the colour did not change.
        assertFalse(store.updateColor(pressed));
        assertTrue(store.updateColor(new int[0]));
        assertEquals(0xFF0000FF, store.lastColor);
    }

    @Test
    public void selectorItemsKeepStatesAlphaLStarAndANestedSelectorsDefault() throws Exception {
        ColorStateList list = ColorStateListParser.parse(res, res.getXml(color("test_states")), app.getTheme());

        // Item order is kept. A negative id means the state must be absent, and the empty array is
        // the catch-all last item.
        assertArrayEquals(new int[][] {
                {android.R.attr.state_enabled, android.R.attr.state_pressed},
                {-android.R.attr.state_checked},
                {android.R.attr.state_selected},
                {}}, list.getStates());
        int[] colors = list.getColors();
        // android:alpha wins over app:alpha: 0x80 * 0.5; app:alpha alone: 0xFF * 0.25
        assertEquals(0x40FF0000, colors[1]);
        assertEquals(0x4000FF00, colors[2]);
        // The last item takes the default colour of the nested selector.
        assertEquals(0xFF0000FF, colors[3]);

        // app:lStar 80: indigo made light, same hue
        int light = colors[0];
        assertEquals(0xFF, Color.alpha(light));
        // L* is recomputed from relative luminance as 116 times its cube root minus 16, and must
        // be within one unit of the requested 80.
        assertEquals(80f, 116f * (float) Math.cbrt(Color.luminance(light)) - 16f, 1f);
        // Hue is compared in Lab space within five degrees, so only the lightness moved.
        assertEquals(LabColor.fromColor(0xFF3F51B5).hue, LabColor.fromColor(light).hue, 5f);
    }

    @Test
    public void colorStateListIsCachedUntilTheConfigurationOrThemeChanges() {
        int id = color("test_pressed");
        ColorStateList first = ColorResources.getColorStateList(app, id);
        assertEquals(0xFFFF0000, first.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        // A repeated lookup returns the same cached instance.
        assertSame(first, ColorResources.getColorStateList(app, id));

        // Adding the landscape qualifier changes the configuration, which drops the cached entry.
        RuntimeEnvironment.setQualifiers("+land");
        ColorStateList landscape = ColorResources.getColorStateList(app, id);
        assertNotSame(first, landscape);
        assertSame(landscape, ColorResources.getColorStateList(app, id));

        // Applying a style changes the theme, so the next lookup builds a new list again.
        app.getTheme().applyStyle(R.style.MyAlertDialogTheme, true);
        assertNotSame(landscape, ColorResources.getColorStateList(app, id));

        // colorPrimary resolves to the same value through both calls.
        assertEquals(0xFF3F51B5, ColorResources.getColorStateList(app, R.color.colorPrimary).getDefaultColor());
        assertEquals(0xFF3F51B5, ColorResources.getColor2(app, R.color.colorPrimary));
    }
}
