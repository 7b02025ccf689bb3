/*
 * Either builds a drawable color from a color XML resource or wraps two SQLite databases for
 * reading verses and integer preferences, and the same two fields serve both roles. fromXml parses
 * a gradient into a Shader stored in primary, or parses a selector into a ColorStateList stored in
 * secondary. The Context constructor instead puts the verse database in primary and the config
 * database in secondary. hasStatefulColor and updateColor apply only to the selector case, where
 * lastColor caches the color chosen for the latest state.
 */
package app.bible;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import attr.ColorStateAttrIds;
import gradient.GradientStops;
import util.HtmlUtils;

public final class BibleStore
{
  // MEMBER VARIABLE DEFINITIONS ////////////////////////////
  public final Object   secondary;
  public int            lastColor;
  public final Object   primary;
  
  // MEMBER METHOD DEFINITIONS //////////////////////////////
  /**
   * Creates a color from a color XML resource: a gradient or a selector.
   * @param r Resources to read the XML from
   * @param parser Resource id of the color XML
   * @param t Theme used to resolve attributes
   * @return A new instance holding a shader or a color state list
   */
  public static BibleStore fromXml(
    final Resources      r,
    final int parser,
    final Resources.Theme     t)
  throws IOException, XmlPullParserException
  {
    XmlResourceParser parser1 = r.getXml (parser);
    AttributeSet attrset = Xml.asAttributeSet (parser1);
    int ch;
    // skip to the first start tag or the end of the document
    do
      ch = parser1.next ();
    while (ch != XmlPullParser.START_TAG && ch != XmlPullParser.END_DOCUMENT);
    // Reaching END_DOCUMENT without any start tag means the resource is empty, so parsing stops
    // here.
    if (ch != XmlPullParser.START_TAG)
      throw new XmlPullParserException ("No start tag found");
    String name = parser1.getName ();
    // Only two root tags are accepted: any name other than gradient must be selector or an
    // exception is thrown.
    if (!name.equals ("gradient")) {
      if (!name.equals ("selector"))
	throw new XmlPullParserException (parser1.getPositionDescription () +
	  ": unsupported complex color tag " +
	  name);
      ColorStateList list =
	ColorStateListParser.parseSelector (r, parser1, attrset, t);
      // A selector result has no shader, and lastColor starts at the list's default color so that
      // updateColor can detect the first real change.
      return new BibleStore (null, list, list.getDefaultColor ());
    }
    if (!(name = parser1.getName ()).equals ("gradient"))
      throw new XmlPullParserException (parser1.getPositionDescription () +
	": invalid gradient color tag " +
	name);
    // Each attribute is read only when the raw XML declares it, so a missing attribute yields 0 or
    // 0.0. The numeric arguments are positions in ColorStateAttrIds.gradientColor.
    TypedArray attrs = HtmlUtils.obtainAttributes (r, t, attrset, 
      ColorStateAttrIds.gradientColor);
    float cx = !HtmlUtils.hasAttribute (parser1, "startX") ? 0.0F : attrs
      .getFloat (8, 0.0F);
    float cy = !HtmlUtils.hasAttribute (parser1, "startY") ? 0.0F : attrs
      .getFloat (9, 0.0F);
    float endX = !HtmlUtils.hasAttribute (parser1, "endX") ? 0.0F : attrs
      .getFloat (10, 0.0F);
    float endY = !HtmlUtils.hasAttribute (parser1, "endY") ? 0.0F : attrs
      .getFloat (11, 0.0F);
    float centerX = !HtmlUtils.hasAttribute (parser1, "centerX") ? 0.0F : attrs
      .getFloat (3, 0.0F);
    float centerY = !HtmlUtils.hasAttribute (parser1, "centerY") ? 0.0F : attrs
      .getFloat (4, 0.0F);
    int   type  = !HtmlUtils.hasAttribute (parser1, "type") ? 0 : attrs
      .getInt (2, 0);
    int   startColor  = !HtmlUtils.hasAttribute (parser1, "startColor") ? 0 : attrs
      .getColor (0, 0);
    // This flag decides below whether the fallback stops use two colors or three, because a
    // declared centerColor of 0 cannot be told apart from a missing one by value.
    boolean hasCenterColor = (HtmlUtils.hasAttribute (parser1, "centerColor"));
    int    centerColor  = !HtmlUtils.hasAttribute (parser1, "centerColor") ? 0 : attrs
      .getColor (7, 0);
    int   endColor  = !HtmlUtils.hasAttribute (parser1, "endColor") ? 0 : attrs
      .getColor (1, 0);
    int  tileMode   = !HtmlUtils.hasAttribute (parser1, "tileMode") ? 0 : attrs
      .getInt (6, 0);
    float radius  = !HtmlUtils.hasAttribute (parser1, "gradientRadius") ? 0.0F : attrs
      .getFloat (5, 0.0F);
    attrs.recycle ();
    // Item tags must sit exactly one level below gradient to count as stops.
    int innerDepth = parser1.getDepth () + 1;
    ArrayList offsets = new ArrayList(20);
    ArrayList colors = new ArrayList(20);
    // collect the <item> color stops directly inside <gradient>
    while (true) {
      int event = parser1.next();
      if (event == XmlPullParser.END_DOCUMENT) {
        break;
      }
      int depth = parser1.getDepth();
      // An end tag above the item level is the closing gradient tag, which ends the stop loop.
      if (depth < innerDepth && event == XmlPullParser.END_TAG) {
        break;
      }
      if (event != XmlPullParser.START_TAG) continue;
      // Tags nested inside an item or deeper are skipped, so only direct children are considered.
      if (depth > innerDepth) continue;
      if (!parser1.getName().equals("item")) continue;
      TypedArray typedArray = HtmlUtils.obtainAttributes(r, t, attrset, ColorStateAttrIds.gradientColorItem);
      boolean hasColor = typedArray.hasValue(0);
      boolean hasOffset = typedArray.hasValue(1);
      // Both color and offset are mandatory on every item. A missing one aborts the whole parse
      // instead of skipping that stop.
      if (!hasColor || !hasOffset) {
        throw new XmlPullParserException(parser1.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
      }
      int color = typedArray.getColor(0, 0);
      float offset = typedArray.getFloat(1, 0.0f);
      typedArray.recycle();
      colors.add(color);
      offsets.add(Float.valueOf(offset));
    }
    GradientStops stops = null;
    // Explicit items take priority over the start, center and end attributes. For example, a
    // gradient with no items, startColor and endColor, and no centerColor gets the two-color
    // GradientStops.
    if (colors.size () > 0)
      stops = new GradientStops (colors, offsets);
    if (stops == null)
      stops = hasCenterColor ? new GradientStops (startColor, centerColor, endColor)
      : new GradientStops (startColor, endColor);
    Shader shader;
    // type is compared with the GradientDrawable constants. Any other value, including 0 when the
    // attribute is absent, produces a linear gradient from the start point to the end point.
    switch (type) {
      default:
	shader =
	  new LinearGradient (cx, cy, endX, endY,
	  stops.colors,
	  stops.offsets,
	  ((tileMode != 1) ? ((tileMode != 2) ? Shader.TileMode.CLAMP
	    : Shader.TileMode.MIRROR)
	    : Shader.TileMode.REPEAT));
	break;

      case GradientDrawable.RADIAL_GRADIENT:
	// A missing gradientRadius reads as 0.0, so a radial gradient without it fails here.
	if (radius <= 0.0F)
	  throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
	shader =
	  new RadialGradient (centerX, centerY, radius,
	  stops.colors,
	  stops.offsets,
	  (tileMode != 1) ? ((tileMode != 2) ? Shader.TileMode.CLAMP
	  : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT);
	break;

      case GradientDrawable.SWEEP_GRADIENT:
	shader =
	  new SweepGradient (centerX, centerY,
	  stops.colors,
	  stops.offsets);

    }
    // A shader result has a null color list, so hasStatefulColor is false for it and updateColor
    // never changes lastColor.
    return new BibleStore (shader, null, 0);
  }
    
  // constructor
  public BibleStore(Context activity)
  {
    this.lastColor = 100;

    // Only the directory of the app's database path is taken, and the file name is appended again.
    // OPEN_READWRITE without CREATE_IF_NECESSARY makes opening fail when either file does not
    // already exist.
    String DB_PATH = activity.getDatabasePath("latinoamerica.db").getParent() + "/";

    SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + "latinoamerica.db", null, SQLiteDatabase.OPEN_READWRITE);

    DB_PATH = activity.getDatabasePath("config.db").getParent() + "/";

    SQLiteDatabase express = SQLiteDatabase.openDatabase(DB_PATH + "config.db", null, SQLiteDatabase.OPEN_READWRITE);

    // getVerseRange casts primary and the preference methods cast secondary, so these assignments
    // fix which database each method reads.
    this.primary = db;
    this.secondary = express;
  }
  
  public final String getVerseRange(int book_id, int chapter, int start, int end) {
    String verses = "";
    // BETWEEN is inclusive, so start 3 and end 5 return verses 3, 4 and 5. The query has no ORDER
    // BY, so rows arrive in whatever order the database returns them.
    String query = "SELECT * FROM verses WHERE book_id = " + book_id + " AND chapter = " + chapter + " AND verse BETWEEN " + Integer.toString(start) + " AND " + Integer.toString(end);
    
    Cursor cursor = ((SQLiteDatabase) this.primary).rawQuery(query, null);
    if (cursor != null){
      // looping through all rows and appending their text
      if (cursor.moveToFirst()) {
        do {
          String text_data = cursor.getString(cursor.getColumnIndex("text"));
          // Empty verse texts are skipped entirely and add no separator.
          if (text_data.length() > 0){
            
            String last_char = text_data.substring(text_data.length() - 1);
            // A verse ending in a comma or semicolon is joined to the next verse with a space. For
            // example, "In the beginning," followed by "God created" yields "In the beginning, God
            // created\n".
            if (last_char.equals(",") || last_char.equals(";")){
                verses += text_data + " ";
            }else{
                verses += text_data + "\n";
            }
            
          }
        } while (cursor.moveToNext());
      }
    }      
    cursor.close();
    
    return verses;
  }
  
  public final int getPreference(String key, int valueDefault) {
    int value = valueDefault;
    // ifnull turns a stored NULL into 0, so a matching row with no value returns 0 rather than
    // valueDefault. valueDefault is returned only when no row matches.
    String query = "SELECT ifnull(value_int, 0) value FROM preferences WHERE key = ?";
        
    Cursor cursor = ((SQLiteDatabase) this.secondary).rawQuery(query, new String[]{String.valueOf(key)});
    
    if (cursor != null){
      // looping through all rows, the last one wins
      if (cursor.moveToFirst()) {
        do {
          value = cursor.getInt(cursor.getColumnIndex("value"));
        } while (cursor.moveToNext());
      }
    }else {
      value = 0;
    }
    cursor.close();
    
    return value;
  }

  public final void setPreference(String key, int value) {
    int id = 0;
    String query = "SELECT id FROM preferences WHERE key = ?";
        
    SQLiteDatabase db = (SQLiteDatabase) this.secondary;
    
    Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
    
    // Only the first matching row's id is used.
    if (cursor != null && cursor.moveToFirst()) {
      id = cursor.getInt(cursor.getColumnIndex("id"));
    }else {
      id = 0;
    }
    cursor.close();

    // Only an existing row with a positive id is updated. When the key has no row, nothing is
    // written, and getPreference keeps returning its default for that key.
    if (id > 0) {
      ContentValues data = new ContentValues();
      data.put("value_int", value);
      db.update("preferences", data, "id=?", new String[]{Integer.toString(id)});
    }

  }

  /**
   * fromXml uses this constructor, so primary holds a Shader and secondary holds a ColorStateList.
   * Either may be null.
   */
  public BibleStore(Shader s, ColorStateList c, int i) {
    this.primary = s;
    this.secondary = c;
    this.lastColor = i;
  }
  
  public final boolean	hasStatefulColor()
  {
    // For a database instance, primary is the non-null verse database, so the check stops before
    // the cast to ColorStateList is reached.
    return 
      (this.primary == null) &&
        (this.secondary != null) &&
        (((ColorStateList) this.secondary).isStateful());
  }

  
  /** Updates the cached color for the given state; returns true if it changed. */
  public final boolean updateColor(int[] anInt1)
  {
      if (this.hasStatefulColor()) {
          ColorStateList componentcolorstatelist = (ColorStateList) this.secondary;
          // A state set that no selector entry matches falls back to the default color. For
          // example, if lastColor holds the default and the pressed state maps to a different
          // color, lastColor takes that color and the method returns true. A repeat call with the
          // same state returns false.
          int i = componentcolorstatelist.getColorForState(anInt1,
                  componentcolorstatelist.getDefaultColor());
          if (i != this.lastColor) {
              this.lastColor = i;
              return true;
          }
      }
      return false;
  }
}
