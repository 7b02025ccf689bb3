/*
 * Turns a color state list XML resource into a ColorStateList, reading each direct item child of a
 * selector as one color plus one state set. parse skips to the first start tag and hands off to
 * parseSelector. For each item, parseSelector resolves the color, recursing through parse when the
 * color points at another XML list. It then applies an optional alpha factor and L* target through
 * extractAlphaAndLStar, and gathers colors and state sets in parallel growable arrays.
 * extractAlphaAndLStar keeps the hue while it uses nested bisection to find a color whose
 * lightness matches the requested L*.
 */
package app.bible;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.zendaro.biblia_latinoamerica.R;

import app.attrs.color.ColorStateAttrIds;

import util.HtmlUtils;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListParser {
    /**
     * One TypedValue per thread, created on first use in parseSelector and reused for every later
     * resource lookup on that thread, so repeated and recursive parses do not allocate a new
     * holder each time.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * Expects a parser positioned before the root element; throws XmlPullParserException when the
     * document ends before any start tag.
     */
    public static ColorStateList parse(Resources resources, final XmlResourceParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        // The attribute view follows the parser, so it reflects whichever element the parser
        // currently sits on; parseSelector reads it once per item tag.
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return parseSelector(resources, parser, attrs, theme);
    }

    /**
     * Requires the parser to be on a selector start tag and consumes events up to that selector's
     * end tag. Items keep document order, and ColorStateList matches state sets in that order, so
     * an item with an empty state set placed early shadows every item after it.
     */
    public static ColorStateList parseSelector(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid color state list tag " + name);
        }

        float alpha;
        float lStar;
        int baseColor;

        // Items are the selector's direct children: a selector at depth 1 gives innerDepth 2,
        // start tags at depth 3 or deeper are skipped, and the first end tag above depth 2, the
        // selector's own, ends the loop.
        final int innerDepth = parser.getDepth() + 1;

        // Parallel arrays: stateSpecs[k] and colors[k] describe the same item, and only the first
        // listSize entries are filled.
        int[][] stateSpecs = new int[20][];
        int[] colors = new int[20];
        int listSize = 0;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            final int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }

            if (type != XmlPullParser.START_TAG || depth > innerDepth) {
                continue;
            }

            if (parser.getName().equals("item")) {
                final TypedArray ta;
                // Without a theme, plain resource attributes are read, so theme attribute
                // references in the item are not resolved through a theme.
                if (theme == null) {
                    ta = r.obtainAttributes(attrs, ColorStateAttrIds.colorStateListItem);
                } else {
                    ta = theme.obtainStyledAttributes(attrs, ColorStateAttrIds.colorStateListItem, 0, 0);
                }

                // -1 means index 0 holds no resource reference, for example a literal color, which
                // the last branch reads directly.
                final int baseColorResId = ta.getResourceId(0, -1);
                if (baseColorResId != -1) {
                    boolean isColorInt = false;

                    final ThreadLocal<TypedValue> typedValueTL = typedValueCache;
                    TypedValue baseColorValue = typedValueTL.get();
                    if (baseColorValue == null) {
                        baseColorValue = new TypedValue();
                        typedValueTL.set(baseColorValue);
                    }

                    // Passing true resolves references fully, so an alias to a color reaches the
                    // final value and the type check below sees the color int rather than the
                    // reference.
                    r.getValue(baseColorResId, baseColorValue, true);
                    if (baseColorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                            baseColorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                        isColorInt = true;
                    }
                    if (!isColorInt) {
                        // Not a color int, so the resource is read as another selector file and
                        // only its default color is kept; any failure, including a malformed
                        // nested file, falls back to reading index 0 as a color, with magenta if
                        // that also yields nothing.
                        try (XmlResourceParser baseColorXmlParser = r.getXml(baseColorResId)) {
                            baseColor = parse(r, baseColorXmlParser, theme).getDefaultColor();
                        } catch (Exception e) {
                            // Fallback to magenta if we can't read the base color
                            baseColor = ta.getColor(0, Color.MAGENTA);
                        }
                    } else {
                        // It's not actually a color state list, so treat the resource ID as a color.
                        baseColor = ta.getColor(0, Color.MAGENTA);
                    }
                } else {
                    // Getting a regular color
                    baseColor = ta.getColor(0, Color.MAGENTA);
                }

                // Index 1 takes precedence over index 3; when neither is present alpha is 1.0,
                // which leaves the color's alpha untouched.
                if (ta.hasValue(1)) {
                    alpha = ta.getFloat(1, 1.0f);
                } else if (ta.hasValue(3)) {
                    alpha = ta.getFloat(3, 1.0f);
                } else {
                    alpha = 1.0f;
                }

                // Index 2 is read only from Android S onward; otherwise index 4 is used, and a
                // missing value gives -1, which falls outside 0..100 and so means no L* change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ta.hasValue(2)) {
                    lStar = ta.getFloat(2, -1f);
                } else {
                    lStar = ta.getFloat(4, -1f);
                }

                // Recycled after its last read and before the next item obtains a new TypedArray.
                ta.recycle();

                int numAttrs = attrs.getAttributeCount();
                int[] stateSet = new int[numAttrs];
                int i = 0;
                // Each state attribute becomes its id when true and the negated id when false;
                // e.g. pressed=true, enabled=false gives {pressed, -enabled}. i counts only the
                // kept attributes, so the array is trimmed to length i.
                for (int j = 0; j < numAttrs; ++j) {
                    final int stateResId = attrs.getAttributeNameResource(j);
                    // Color, alpha and L* are extracted above; every other attribute is a state.
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                            && stateResId != R.attr.alpha && stateResId != R.attr.lStar) {
                        stateSet[i++] = attrs.getAttributeBooleanValue(j, false)
                                ? stateResId : -stateResId;
                    }
                }
                stateSet = StateSet.trimStateSet(stateSet, i);

                // L* is applied only in the inclusive range 0..100; e.g. lStar 50 with alpha 1.0
                // still goes through extractAlphaAndLStar, while -1 with alpha 1.0 keeps the color
                // as is.
                boolean hasLStar = (lStar >= 0f && lStar <= 100f);
                if (alpha != 1.0f || hasLStar) {
                    baseColor = extractAlphaAndLStar(baseColor, alpha, lStar, hasLStar);
                }

                // Parsed item, expand arrays.
                int cap = colors.length;
                // Capacity starts at 20; the 21st item grows colors to 40 (listSize * 2) after
                // copying the existing listSize entries.
                if (listSize + 1 > cap) {
                    int[] nc = new int[listSize <= 4 ? 8 : listSize * 2];
                    System.arraycopy(colors, 0, nc, 0, listSize);
                    colors = nc;
                }
                colors[listSize] = baseColor;

                cap = stateSpecs.length;
                // Same growth rule as colors, so both arrays keep equal capacity; the new array's
                // component type is int[].
                if (listSize + 1 > cap) {
                    int[][] ns = (int[][]) Array.newInstance(
                            stateSpecs.getClass().getComponentType(), (listSize <= 4 ? 8 : listSize * 2));
                    System.arraycopy(stateSpecs, 0, ns, 0, listSize);
                    stateSpecs = ns;
                }
                stateSpecs[listSize] = stateSet;
                listSize++;
            }
        }

        // Exact-size copies give ColorStateList exactly listSize entries; a selector with no items
        // yields empty arrays.
        final int[] colorArray = new int[listSize];
        final int[][] stateSpecArray = new int[listSize][];
        System.arraycopy(colors, 0, colorArray, 0, listSize);
        System.arraycopy(stateSpecs, 0, stateSpecArray, 0, listSize);

        return new ColorStateList(stateSpecArray, colorArray);
    }

    /**
     * Applies the given alpha and, if requested, the given L* value to the color
     */
    private static int extractAlphaAndLStar(int color, float alpha, float lStar,
                                            boolean hasLStarComponent) {
        // Scales the existing alpha by the factor and rounds half up; e.g. alpha 255 with factor
        // 0.5 gives 127.5 + 0.5 = 128. This byte replaces the alpha on every return path.
        int newAlpha = HtmlUtils.clamp((int) (Color.alpha(color) * alpha + 0.5f), 0, 255);
        if (hasLStarComponent) {
            WhitePointHolder whitePoint = WhitePointHolder.DEFAULT;
            LabColor rgbLab = LabColor.fromColor(color);
            float c = rgbLab.chroma;
            // e.g. lStar 99.6 rounds to 100 and takes this branch even for a strongly colored
            // input.
            if (c < 1.0f || Math.round(lStar) <= 0.0f || Math.round(lStar) >= 100.0f) {
                // Achromatic, black or white: the color follows from L* alone
                color = LabConverter.intFromLStar(lStar);
            } else {
                float h = rgbLab.hue;
                // The hue is clamped to 0..360 once and reused for every candidate.
                if (h < 0.0f) {
                    h = 0.0f;
                } else if (h > 360.0f) {
                    h = 360.0f;
                }

                // Bisect the chroma between transform_c and chroma; for each chroma,
                // bisect the lightness for a color with the wanted L* and hue.
                float chroma = c;
                float currentChroma = c;
                float transform_c = 0;

                boolean firstPass = true;
                LabColor candidate = null;

                // Ends once the chroma bounds are within 0.4; transform_c only rises to chromas
                // that produced a match, and chroma only falls to ones that did not.
                while (Math.abs(transform_c - chroma) >= 0.4f) {
                    // diff and dih start above any accepted value and are reset on each chroma
                    // pass, so the early break below only fires for a match found in the current
                    // pass.
                    float diff = 1000;
                    float dih = 1000;
                    float min = 0.0f;
                    float max = 100.0f;
                    LabColor exactMatch = null;
                    // Bisects the lightness input over 0..100 until the interval is 0.01 wide or
                    // narrower.
                    while (Math.abs(min - max) > 0.01f) {
                        float linear = (max - min) / 2.0f + min;
                        int candidateColor = LabColor.fromJch(linear, currentChroma, h).toColor(WhitePointHolder.DEFAULT);

                        // Only the RGB channels are taken; the masks discard the candidate's alpha
                        // byte.
                        int candR = candidateColor >> 16 & 0xff;
                        int candG = candidateColor >> 8 & 0xff;
                        int candB = candidateColor & 0xff;

                        float fL = LabConverter.linearized(candR);
                        float fA = LabConverter.linearized(candG);
                        float fB = LabConverter.linearized(candB);

                        // Luminance Y is the linearized channels weighted by row 1 of srgbToXyz;
                        // L* then follows from Y/100, using the cube-root form above the small
                        // threshold and a linear scale below it.
                        float candY = (fL * LabConverter.srgbToXyz[1][0] + fA * LabConverter.srgbToXyz[1][1] + fB * LabConverter.srgbToXyz[1][2]);
                        float yNorm = candY / 100.0f;
                        float actualLStar = (yNorm > 0.008856452f) ?
                                ((float) Math.cbrt(yNorm) * 116.0f - 16.0f) :
                                ((903.2963f * yNorm));

                        float diffLStar = Math.abs(lStar - actualLStar);
                        // A candidate counts only when its L* is within 0.2 of the target and its
                        // scaled difference from a color rebuilt at the requested hue is at most
                        // 1.0; a later qualifying candidate in the same pass replaces an earlier
                        // one.
                        if (diffLStar < 0.2f) {
                            LabColor actualLab = LabColor.fromColor(candidateColor);
                            LabColor aimedLab = LabColor.fromJch(actualLab.lightness, actualLab.chroma, h);
                            float difC = actualLab.jStar - aimedLab.jStar;
                            float difCh = actualLab.aStar - aimedLab.aStar;
                            float difCf = actualLab.bStar - aimedLab.bStar;

                            float delta = (float) (Math.pow(Math.sqrt(difCf * difCf + (difCh * difCh + difC * difC)), 0.63) * 1.41);

                            if (delta <= 1.0f) {
                                dih = delta;
                                diff = diffLStar;
                                exactMatch = actualLab;
                            }
                        }
                        if (diff == 0.0f && dih == 0.0f) {
                            break;
                        }
                        // A candidate darker than the target raises min, otherwise max falls; e.g.
                        // target 50 with actual 42 moves min up to the current midpoint.
                        if (actualLStar < lStar) {
                            min = linear;
                        } else {
                            max = linear;
                        }
                    }

                    // The first pass tries the original chroma and returns at once on a match;
                    // otherwise it starts the chroma search at the midpoint, e.g. chroma 40 and
                    // transform_c 0 give 20.
                    if (firstPass) {
                        if (exactMatch != null) {
                            return (newAlpha << 24) | (exactMatch.toColor(whitePoint) & 0x00ffffff);
                        }
                        currentChroma = (chroma - transform_c) / 2 + transform_c;
                        firstPass = false;
                    } else {
                        // A miss makes the current chroma the new upper bound; a hit stores the
                        // match and makes it the lower bound, so candidate holds the most recent
                        // hit, which is also the highest chroma that matched.
                        if (exactMatch == null) {
                            chroma = currentChroma;
                        } else {
                            candidate = exactMatch;
                            transform_c = currentChroma;
                        }
                        currentChroma = (chroma - transform_c) / 2 + transform_c;
                    }
                }

                // If no reduced chroma ever matched, the color comes from L* alone, as in the
                // achromatic case.
                if (candidate != null) {
                    color = candidate.toColor(whitePoint);
                } else {
                    color = LabConverter.intFromLStar(lStar);
                }
            }
        }
        // Keeps the RGB of the chosen color and replaces its alpha with newAlpha.
        return (newAlpha << 24) | (color & 0x00ffffff);
    }
}
